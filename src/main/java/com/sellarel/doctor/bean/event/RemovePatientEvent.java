package com.sellarel.doctor.bean.event;

/**
 * Posted to take a patient out of the current team.
 */
public class RemovePatientEvent {
    private final String patientId;

    public RemovePatientEvent(String patientId) {
        this.patientId = patientId;
    }

    public String getPatientId() {
        return patientId;
    }
}
