package com.sellarel.doctor.kidney;

/**
 * Ids of the data binding variables, as the data binding compiler would generate them.
 */
public class BR {
    public static final int _all = 0;
    public static final int bean = 1;
    public static final int content = 2;
    public static final int item = 3;
    public static final int patient = 4;
    public static final int scenario = 5;
    public static final int scheduleRemark = 6;
    public static final int serviceInfo = 7;
    public static final int title = 8;
    public static final int weekSchedule = 9;
}
