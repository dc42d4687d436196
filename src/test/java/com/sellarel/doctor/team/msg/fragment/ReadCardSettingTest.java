/*
 * One test on the read-card setting page. It selects the second reader, clears that reader's
 * stored card number, and then checks the auto-start switch. A change to the switch is dropped
 * when the page is left by the left action-bar button and kept when it is left by the right one.
 * The card number is seeded straight into the "card_reader" shared preferences.
 */
package com.sellarel.doctor.team.msg.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.sellarel.cloud.comp.cardreader.CardReaderManager;
import com.sellarel.doctor.kidney.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The read-card setting: which reader is used, the card number it read last, and whether the
 * reader starts by itself (kept only when confirmed).
 */
@RunWith(RobolectricTestRunner.class)
public class ReadCardSettingTest {

    @Test
    public void theSecondReaderIsChosenItsCardClearedAndTheSwitchKeptOnConfirm() {
        Context app = RuntimeEnvironment.getApplication();
        // the card number the second reader read (the device is not part of the build)
        app.getSharedPreferences("card_reader", Context.MODE_PRIVATE).edit().putString("card_number_2", "6222000011112222").commit();

        ReadCardSettingActivity screen = open();
        // White text marks the selected reader, which is the first one when the page opens.
        assertEquals(Color.WHITE, ((TextView) screen.findViewById(R.id.tv_card1)).getCurrentTextColor());
        screen.findViewById(R.id.ll_card_2).performClick();
        assertEquals(2, CardReaderManager.getReaderType(app, 1));
        // The number seeded under "card_number_2" is shown once the second reader is chosen.
        assertEquals("6222000011112222", ((TextView) screen.findViewById(R.id.tv_card_number)).getText().toString());

        screen.findViewById(R.id.tv_clear).performClick();
        assertEquals("", ((TextView) screen.findViewById(R.id.tv_card_number)).getText().toString());
        // Clearing empties the field and also leaves CardReaderManager with no card number.
        assertEquals(null, CardReaderManager.getInstance().getCardNumber());

        // The switch is toggled and the page is then left by the left button, so the stored flag
        // stays false.
        screen.findViewById(R.id.rb).performClick();
        screen.findViewById(R.id.actionbar_left).performClick();
        assertFalse(CardReaderManager.isChecked(app));

        // Reopened, the page still has reader 2 selected and the switch unchecked, since the
        // earlier toggle was not kept.
        ReadCardSettingActivity again = open();
        assertEquals(Color.WHITE, ((TextView) again.findViewById(R.id.tv_card2)).getCurrentTextColor());
        assertFalse(((CompoundButton) again.findViewById(R.id.rb)).isChecked());
        again.findViewById(R.id.rb).performClick();
        // The right button both closes the page and stores the toggled switch.
        again.findViewById(R.id.actionbar_right).performClick();
        assertTrue(again.isFinishing());
        assertTrue(CardReaderManager.isChecked(app));
    }

    private static ReadCardSettingActivity open() {
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        ReadCardSettingActivity.start(launcher);
        return Robolectric.buildActivity(ReadCardSettingActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
    }
}
