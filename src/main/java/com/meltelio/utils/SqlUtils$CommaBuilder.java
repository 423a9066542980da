package com.meltelio.utils;

public class SqlUtils$CommaBuilder {
    private boolean first = true;
    private StringBuilder builder = new StringBuilder();

    public SqlUtils$CommaBuilder append(CharSequence text) {
        if (!this.first) {
            this.builder.append(", ");
        }
        this.first = false;
        this.builder.append(text);
        return this;
    }

    @Override
    public String toString() {
        return this.builder.toString();
    }
}
