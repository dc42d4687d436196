package com.sellarel.doctor.team.home.model;

import com.sellarel.mcloud.data.bean.java.Patient;

/**
 * A list item that can be shown or opened as a {@link Patient}.
 */
public interface PatientConvertible {

    Patient toPatient();
}
