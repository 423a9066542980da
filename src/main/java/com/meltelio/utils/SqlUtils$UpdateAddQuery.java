package com.meltelio.utils;

public class SqlUtils$UpdateAddQuery {
    public final String[] bindArgs;
    public final String query;

    public SqlUtils$UpdateAddQuery(String query, String[] bindArgs) {
        this.query = query;
        this.bindArgs = bindArgs;
    }
}
