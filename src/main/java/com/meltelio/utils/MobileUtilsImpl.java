package com.meltelio.utils;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.google.common.base.Strings;

import java.util.Locale;

import javax.annotation.Nullable;

/**
 * What the phone network and the SIM tell about where the device is and whose network it uses: the SIM's
 * operator (code and name) and country, and the country the device is in, which a debug setting can override.
 */
public class MobileUtilsImpl {
    private static final String PREFS_NAME = "mobile_utils";
    private static final String DEBUG_COUNTRY_KEY = "debug_country";

    private final Context context;

    public MobileUtilsImpl(Context context) {
        this.context = context;
    }

    @Nullable
    private TelephonyManager getTelephonyManager() {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    private SharedPreferences getPreferences() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The SIM operator's code, its MCC followed by its MNC ("" when there is no SIM). */
    public String getCarrierId() {
        TelephonyManager telephonyManager = getTelephonyManager();
        return telephonyManager != null ? Strings.nullToEmpty(telephonyManager.getSimOperator()) : "";
    }

    /** The SIM operator's name ("" when there is no SIM). */
    public String getCarrierName() {
        TelephonyManager telephonyManager = getTelephonyManager();
        return telephonyManager != null ? Strings.nullToEmpty(telephonyManager.getSimOperatorName()) : "";
    }

    /** The ISO code of the SIM operator's country, lower case ("" when there is no SIM). */
    public String getCarrierCountry() {
        TelephonyManager telephonyManager = getTelephonyManager();
        return telephonyManager != null ? Strings.nullToEmpty(telephonyManager.getSimCountryIso()).toLowerCase(Locale.US) : "";
    }

    /**
     * The ISO code of the country the device is in, lower case: the debug country when one is set, else the
     * country of the network the device is on, else that of its SIM, else that of its locale.
     */
    public String getLocalCountryIso() {
        String country = getPreferences().getString(DEBUG_COUNTRY_KEY, null);
        if (Strings.isNullOrEmpty(country)) {
            TelephonyManager telephonyManager = getTelephonyManager();
            if (telephonyManager != null) {
                country = telephonyManager.getNetworkCountryIso();
                if (Strings.isNullOrEmpty(country)) {
                    country = telephonyManager.getSimCountryIso();
                }
            }
        }
        if (Strings.isNullOrEmpty(country)) {
            country = Locale.getDefault().getCountry();
        }
        return country.toLowerCase(Locale.US);
    }

    /** The name of the country the device is in, in the device's language. */
    public String getLocalCountryName() {
        return new Locale("", getLocalCountryIso()).getDisplayCountry();
    }

    /** Makes getLocalCountryIso() answer countryCode (internal settings); null or "" goes back to the network's. */
    public void setCountryForDebug(@Nullable String countryCode) {
        getPreferences().edit().putString(DEBUG_COUNTRY_KEY, countryCode).apply();
    }

    /** The device's IMEI, or null when the app may not read it (it needs READ_PHONE_STATE, and newer Androids refuse it). */
    @Nullable
    @SuppressWarnings({"deprecation", "MissingPermission"})
    public String getDeviceImei() {
        TelephonyManager telephonyManager = getTelephonyManager();
        if (telephonyManager == null
                || context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        try {
            return telephonyManager.getDeviceId();
        } catch (SecurityException e) {
            return null;
        }
    }
}
