package com.meltelio.utils;

import org.a.a.b_2;
import org.a.a.k;
import org.a.a.m;
import org.a.a.s;
import org.a.a.t;
import org.a.a.e.c_2;
import org.a.a.e.z;

public final class DateTimeHelper {
    private static final c_2 dateTimeFormatter;
    public static final k losAngelesZone;
    
    public static String format(final b_2 dateTime) {
        return DateTimeHelper.dateTimeFormatter.a(dateTime);
    }
    
    public static b_2 parse(final String s) {
        return DateTimeHelper.dateTimeFormatter.b(s);
    }

    public static m today() {
        return  m.e(k.a().a(s.a()));
    }

    public static t currentInterval() {
        b_2 now = b_2.n();
        return new t(now.o(), now);
    }

    static {
        losAngelesZone = (k.b().contains("America/Los_Angeles") ? k.a("America/Los_Angeles") : k.a(-8));
        dateTimeFormatter = z.b();
    }
}
