package com.sellarel.doctor.team.extraneal.util;

/**
 * The dialysis fluids of a peritoneal dialysis recipe: the server numbers them from 1, the app
 * shows their names.
 */
public class ValueTypeMapper {

    public static final String[] NAMES = {"百特1.5%生理钙", "百特2.5%生理钙", "百特4.25%生理钙", "百特1.5%低钙", "百特2.5%低钙", "百特4.25%低钙"};

    /** The name of the server's type number (1 = first). */
    public static String getName(int type) {
        return NAMES[type - 1];
    }

    /** The index of a name (0 = first), -1 for an unknown one. */
    public static int getType(String name) {
        for (int i = 0; i < NAMES.length; i++) {
            if (NAMES[i].equals(name)) {
                return i;
            }
        }
        return -1;
    }
}
