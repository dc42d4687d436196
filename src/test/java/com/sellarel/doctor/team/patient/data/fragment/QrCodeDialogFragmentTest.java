/*
 * Shows the QR code dialog fragment inside a bare FragmentActivity under Robolectric. It checks
 * that the dialog is up with its image view, then taps the close button and checks that the
 * fragment has left the fragment manager.
 */
package com.sellarel.doctor.team.patient.data.fragment;

import android.support.v4.app.FragmentActivity;

import com.sellarel.doctor.kidney.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * A patient's QR code is shown in a dialog that its close button dismisses.
 */
@RunWith(RobolectricTestRunner.class)
public class QrCodeDialogFragmentTest {

    @Test
    public void thePatientsQrCodeIsShownAndClosed() {
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        QrCodeDialogFragment.newInstance("http://127.0.0.1/qr/9701.png").show(page.getSupportFragmentManager(), "qrcode");
        // show() only commits a fragment transaction, and running the main looper applies it, so
        // the tag lookup below can find the fragment.
        ShadowLooper.idleMainLooper();
        QrCodeDialogFragment dialog = (QrCodeDialogFragment) page.getSupportFragmentManager().findFragmentByTag("qrcode");
        assertTrue(dialog.getDialog().isShowing());
        assertNotNull(dialog.getView().findViewById(R.id.iv_qrcode));

        dialog.getView().findViewById(R.id.ibtn_dialog_close).performClick();
        // The dismissal is queued too, so the looper runs again before the check that the tag no
        // longer resolves.
        ShadowLooper.idleMainLooper();
        assertNull(page.getSupportFragmentManager().findFragmentByTag("qrcode"));
    }
}
