package com.meltelio.utils;

import java.util.Locale;

final class JodaDateTimeFormatter extends ThreadLocal<org.a.a.e.c_2> {
    JodaDateTimeFormatter() {
    }

    @Override
    protected final org.a.a.e.c_2 initialValue() {
        return createDateTimeFormatter();
    }

    private static org.a.a.e.c_2 createDateTimeFormatter() {
        return org.a.a.e.b_2.a("yyyy-MM-dd HH:mm:ss").a(Locale.US);
    }
}
