package com.sellarel.doctor.team.invite;

import android.app.Activity;

import com.sellarel.cloud.base.account.AccountProxy;

/**
 * Invites patients to a service: loads the doctor's account again, whose AccountEvent lets the
 * screen share the doctor's QR code.
 */
public class InvitePatientHandler {

    public InvitePatientHandler(Activity activity, int serviceId) {
    }

    public void invite() {
        AccountProxy.getInstance().refreshAccount();
    }
}
