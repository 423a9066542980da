package com.meltelio.utils;

import com.google.gson.c_2;
import com.google.gson.p;
import com.google.gson.t;
import com.google.gson.x;

import java.lang.reflect.Type;

import org.a.a.b_2;

public final class DateTimeGsonAdapter implements c_2, x {

    private static com.google.gson.g toJsonElement(final b_2 dateTime) {
        return new t(dateTime.l());
    }

    @Override
    public final com.google.gson.g a(final Object o) {
        return toJsonElement((b_2)o);
    }

    private static b_2 toDateTime(final com.google.gson.g g) {
        return new b_2(g.m());
    }

    @Override
    public final Object a(final com.google.gson.g g, final Type type, final p p2) {
        return toDateTime(g);
    }
}
