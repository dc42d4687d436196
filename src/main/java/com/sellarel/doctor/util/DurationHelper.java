/*
 * Turns a duration in milliseconds into an integer score starting at 60, adding 10 points per
 * second above 2 seconds up to 10 seconds, and 1 point per second beyond that.
 */
package com.sellarel.doctor.util;

public class DurationHelper {
    public static int calculateDurationScore(long duration) {
        float durationSeconds = duration / 1000.0f;
        int score = 0;
        if (durationSeconds > 10) {
            // The float result is truncated into the int score; e.g. 15000 ms adds 5 here, then 80
            // below for the capped 10 seconds, giving 145, while 2150 ms gives 61.
            score += ((durationSeconds - 10) / 10.0f) * 10;
            durationSeconds = 10;
        }
        if (durationSeconds > 2) {
            score += ((durationSeconds - 2) / 1.0f) * 10;
            durationSeconds -= 2;
        }
        return score + 60;
    }
}
