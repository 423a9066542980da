package com.meltelio.spaceship.app.researchnux;

import android.content.Context;
import android.content.SharedPreferences;

import javax.annotation.Nullable;

/**
 * What the research wizard keeps between its steps: the VPN certificate that registration brought and whether
 * the user installed it.
 */
final class ResearchNuxSettings {
    private static final String PREFS = "research_nux";
    private static final String CERTIFICATE = "certificate";
    private static final String CERTIFICATE_INSTALLED = "certificate_installed";

    private final SharedPreferences preferences;

    ResearchNuxSettings(Context context) {
        this.preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    @Nullable
    String getCertificate() {
        return preferences.getString(CERTIFICATE, null);
    }

    void setCertificate(@Nullable String certificate) {
        preferences.edit().putString(CERTIFICATE, certificate).apply();
    }

    boolean isCertificateInstalled() {
        return preferences.getBoolean(CERTIFICATE_INSTALLED, false);
    }

    void setCertificateInstalled() {
        preferences.edit().putBoolean(CERTIFICATE_INSTALLED, true).apply();
    }
}
