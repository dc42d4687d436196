/*
 * Passes every argument, create included, straight to AddPatientLoader; a caller still has to give
 * true to have a new patient created.
 */
package com.sellarel.doctor.loader;

import android.content.Context;

import com.sellarel.mcloud.data.bean.java.Patient;

/**
 * The AddPatientLoader of the create screen.
 */
public class CreatePatientLoader extends AddPatientLoader {

    public CreatePatientLoader(Context context, String accessToken, Patient patient, boolean create) {
        super(context, accessToken, patient, create);
    }
}
