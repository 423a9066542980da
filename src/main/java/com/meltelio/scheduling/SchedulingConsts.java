package com.meltelio.scheduling;

final public class SchedulingConsts {
    public static final String SPACESHIP_ACTION = "spaceship_scheduled_wakeup";
    public static final String REQUEST_ID_EXTRA = "request_id";

    private SchedulingConsts() {
    }
}
