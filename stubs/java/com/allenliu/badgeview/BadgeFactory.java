/*
 * Stand-in for the BadgeView library's BadgeFactory (com.allenliu.badgeview), written from this
 * app's calls: makes BadgeViews with preset looks.
 */
package com.allenliu.badgeview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;

public class BadgeFactory {

    private BadgeFactory() {
    }

    /** A 16dp red circle with white text at the target's top right; callers set the rest. */
    public static BadgeView create(Context context) {
        return new BadgeView(context);
    }

    /** A small red dot with no text at the target's top right. */
    public static BadgeView createDot(Context context) {
        return new BadgeView(context)
                .setWidthAndHeight(8, 8)
                .setBadgeBackground(Color.RED)
                .setBadgeGravity(Gravity.TOP | Gravity.RIGHT)
                .setShape(BadgeView.SHAPE_CIRCLE);
    }
}
