package com.sellarel.doctor.kidney;

/**
 * Ids of the data binding variables, as the data binding compiler would generate them.
 */
public class BR {
    public static final int _all = 0;
    public static final int weekSchedule = 101;
    public static final int scheduleRemark = 102;
    public static final int bean = 203;
    public static final int item = 202;
    public static final int scenario = 201;
    public static final int serviceInfo = 200;
    public static final int patient = 100;
    public static final int content = 2;
    public static final int title = 1;
}
