package com.meltelio.spaceship.event;

public class EventConstants {

    public final static org.a.a.n INFINITE_TIMEOUT = org.a.a.n.a(10000L);
}
