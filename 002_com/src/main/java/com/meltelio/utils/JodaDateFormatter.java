package com.meltelio.utils;

import java.util.Locale;

final class JodaDateFormatter extends ThreadLocal<org.a.a.e.c_2> {
    JodaDateFormatter() {
    }

    @Override
    protected final org.a.a.e.c_2 initialValue() {
        return createDateFormatter();
    }

    private static org.a.a.e.c_2 createDateFormatter() {
        return org.a.a.e.b_2.a("yyyy-MM-dd").a(Locale.US);
    }
}
