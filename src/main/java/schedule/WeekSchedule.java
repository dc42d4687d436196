package schedule;

/**
 * A week's schedule table: one value for each day and time scope (morning, noon, evening), all
 * starting at the same value.
 */
public class WeekSchedule {

    private final int[][] values;

    public WeekSchedule(int days, int scopes, int initial) {
        values = new int[days][scopes];
        for (int[] day : values) {
            java.util.Arrays.fill(day, initial);
        }
    }

    public void set(int day, int scope, int value) {
        values[day][scope] = value;
    }

    public int get(int day, int scope) {
        return values[day][scope];
    }
}
