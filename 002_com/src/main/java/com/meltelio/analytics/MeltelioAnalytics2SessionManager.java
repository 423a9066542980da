package com.meltelio.analytics;

import com.facebook.analytics2.logger.cu;

public class MeltelioAnalytics2SessionManager extends cu {
    @Override
    protected final String c() {
        return "0";
    }
}
