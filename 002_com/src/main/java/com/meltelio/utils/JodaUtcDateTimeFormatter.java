package com.meltelio.utils;

import java.util.Locale;

final class JodaUtcDateTimeFormatter extends ThreadLocal<org.a.a.e.c_2> {
    JodaUtcDateTimeFormatter() {
    }

    @Override
    protected final org.a.a.e.c_2 initialValue() {
        return createUtcDateTimeFormatter();
    }

    private static org.a.a.e.c_2 createUtcDateTimeFormatter() {
        return org.a.a.e.b_2.a("yyyy-MM-dd HH:mm:ss").a(Locale.US).a(org.a.a.k.a);
    }
}
