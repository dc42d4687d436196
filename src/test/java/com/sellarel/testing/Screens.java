package com.sellarel.testing;

import android.app.Activity;
import android.content.Intent;

import static org.robolectric.Shadows.shadowOf;

/**
 * The screens a screen has opened, as the tests follow them.
 */
public final class Screens {

    private Screens() {
    }

    /** The next screen opened, permission requests aside. */
    public static Intent nextScreen(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        while (next.getComponent() == null) {
            next = shadowOf(from).getNextStartedActivity();
        }
        return next;
    }
}
