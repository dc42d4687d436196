/*
 * EventBus message carrying a success or failure result. EducationFragment reloads its first
 * article page on success.
 */
package com.sellarel.doctor.team.education.event;

/**
 * 宣教事件
 */
public class EducationEvent {
    private EventResult result;

    public EducationEvent(EventResult result) {
        this.result = result;
    }

    public EventResult getResult() {
        return result;
    }

    public enum EventResult {
        Successfully,
        Failure
    }
}
