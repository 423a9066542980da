package com.meltelio.scheduling;

import org.a.a.m;

final class WakeupIntervals {
    static final m halfDay = new m(12 * 60 * 60 * 1000);
    static final m hourly = new m(60 * 60 * 1000);
    static final m halfHour = new m(30 * 60 * 1000);
    static final m quarterHour = new m(15 * 60 * 1000);

    private WakeupIntervals(){}
}
