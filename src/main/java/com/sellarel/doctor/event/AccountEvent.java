package com.sellarel.doctor.event;

/**
 * Posted on EventBus when the logged-in account has been loaded again from the server.
 */
public class AccountEvent {

    public enum Status {
        OK, FAIL
    }

    /**
     * The same statuses under their longer name.
     */
    public static final class AccountEventStatus {
        public static final Status OK = Status.OK;
        public static final Status FAIL = Status.FAIL;

        private AccountEventStatus() {
        }
    }

    private final Status status;

    public AccountEvent(Status status) {
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }
}
