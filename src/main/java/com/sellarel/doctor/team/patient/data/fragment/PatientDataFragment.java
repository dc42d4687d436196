package com.sellarel.doctor.team.patient.data.fragment;

import com.sellarel.framework.fragment.ContentFragment;

/**
 * A tab of a patient's data pages; the message details tell it from the message tab by its type.
 */
public class PatientDataFragment extends ContentFragment {
}
