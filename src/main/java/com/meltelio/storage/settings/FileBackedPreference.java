/*
 * Stores one preference value per private app file, named with an onv_pref_ prefix, and reads or
 * writes it as a string through PreferenceReader and PreferenceWriter. Every typed getter and
 * setter is layered on getString and setString: numbers, booleans and dates go through their
 * string forms and objects through a shared Gson instance. Read failures surface as absent values
 * while write failures are silently dropped. The static factories bind fixed names, so two
 * instances with the same name share state only through the same file, with no in-memory cache
 * between them.
 */
package com.meltelio.storage.settings;

import android.content.Context;

import com.google.common.io.Files;
import com.google.common.base.Optional;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.Date;

@Deprecated
public class FileBackedPreference {

    final Context context;
    final String filename;
    private static final Gson gson = new Gson();

    public FileBackedPreference(Context context, String filename) {
        this.context = context;
        // The prefix is added only here; rename does not add it, so callers must pass the full
        // prefixed names that getFilename returns.
        this.filename = "onv_pref_" + filename;
    }

    public String getFilename() {
        return this.filename;
    }

    /**
     * Rename a file backed preference by moving the underlying file.
     * @param context Context used to resolve the file path
     * @param oldname Original filename
     * @param newname New filename
     * @throws IOException
     */
    public static void rename(Context context, String oldname, String newname) throws IOException {
        // The old file is resolved in the app's private file directory and the new one is placed
        // in that same parent directory.
        File oldfile = context.getFileStreamPath(oldname);
        File newfile = new File(oldfile.getParent(), newname);
        // A failed move surfaces as an IOException passed to the caller, unlike write errors,
        // which are swallowed.
        Files.move(oldfile, newfile);
    }

    /**
     * Deletes a file backed preference permanently.
     */
    public void delete() {
        // Deletes by the prefixed filename held by this instance, so it removes the same file the
        // getters and setters use.
        this.context.deleteFile(filename);
    }

    /**
     * Reads a file as a String preference.
     */
    public Optional<String> getString() {
        try {
            // Any IOException from the reader yields absent, so an unreadable file and an unset
            // preference look the same to callers.
            String val = new PreferenceReader(this).read();
            return Optional.of(val);
        } catch (IOException e) {
            return Optional.absent();
        }
    }

    /**
     * Writes a string to a file.
     */
    public void setString(String val) {
        try {
            // The exception is swallowed, so callers get no signal that the value was not stored.
            new PreferenceWriter(this).write(val);
        } catch (IOException e) {
            // ignored
        }
    }

    /**
     * Reads a file as a Long preference.
     */
    public Optional<Long> getLong() {
        try {
            // Missing files and unparsable text both give absent; for example "42" gives 42 while
            // "4.2" or "abc" gives absent.
            Optional<String> result = getString();
            if (result.isPresent()) {
                return Optional.of(Long.parseLong(result.get()));
            } else {
                return Optional.absent();
            }
        } catch (NumberFormatException e) {
            return Optional.absent();
        }
    }

    /**
     * Write a Long to a file.
     */
    public void setLong(long value) {
        // Stored as decimal text, so getLong reads it back; a long beyond the int range written
        // here gives absent from getInt.
        setString(Long.toString(value));
    }

    public void setInt(int value) {
        setString(Integer.toString(value));
    }

    public Optional<Integer> getInt() {
        try {
            // getString is called twice, reading the file twice; parsing follows getLong's rules,
            // except that values outside the int range, such as "3000000000", give absent.
            return getString().isPresent()
                    ? Optional.of(Integer.parseInt(getString().get()))
                            : Optional.<Integer>absent();
        } catch (NumberFormatException e) {
            return Optional.absent();
        }
    }

    public Optional<Boolean> getBoolean() {
        Optional<String> results = getString();
        if (results.isPresent()) {
            // Boolean.valueOf yields true only for "true" in any letter case, so "yes" or "1" read
            // back as false rather than absent.
            return Optional.of(Boolean.valueOf(results.get()));
        } else {
            return Optional.absent();
        }
    }

    public void setBoolean(boolean value) {
        // Stores "true" or "false", which getBoolean reads back exactly.
        setString(Boolean.valueOf(value).toString());
    }

    public void setDate(Date date) {
        // Dates are stored as epoch milliseconds through setLong.
        setLong(date.getTime());
    }

    public Date getDate() {
        // Unset or unparsable values return new Date(-1), one millisecond before the epoch, rather
        // than null.
        return new Date(this.getLong().or(-1L));
    }

    public void setObjectAsJson(Object obj) {
        // Serialized with the shared Gson instance; getObjectFromJson must be given a class that
        // Gson can map back from this JSON.
        setString(gson.toJson(obj));
    }

    public <T> Optional<T> getObjectFromJson(Class<T> clazz) {
        // Reads the file twice, once to test presence and once to decode with the shared Gson
        // instance.
        return getString().isPresent()
                ? Optional.of(gson.fromJson(getString().get(), clazz))
                        : Optional.<T>absent();
    }

    /**
     * Each factory builds a fresh instance over a fixed name, and the constructor adds the prefix,
     * so this one uses the file onv_pref_last_time_blocked.
     */
    public static FileBackedPreference lastTimeBlocked(Context context) {
        return new FileBackedPreference(context, "last_time_blocked");
    }

    public static FileBackedPreference lastNewDialogVersion(Context context) {
        return new FileBackedPreference(context, "last_new_dialog_version");
    }

    public static FileBackedPreference shouldShowIntroductionScreen(Context context) {
        return new FileBackedPreference(context, "should_show_intro_screen");
    }

    public static FileBackedPreference shouldShowRegistrationDialog(Context context) {
        return new FileBackedPreference(context, "should_show_registration_dialog");
    }

    public static FileBackedPreference shouldOfferExtend(Context context) {
        return new FileBackedPreference(context, "should_offer_extend");
    }

    public static FileBackedPreference firstOfferedExtend(Context context) {
        return new FileBackedPreference(context, "first_offered_extend_at");
    }

    public static FileBackedPreference registrationVersion(Context context) {
        return new FileBackedPreference(context, "registration_version");
    }

    public static FileBackedPreference isVpnConnected(Context context) {
        return new FileBackedPreference(context, "is_vpn_connected");
    }

    public static FileBackedPreference isVpnEnabledOnWifi(Context context) {
        return new FileBackedPreference(context, "is_vpn_enabled_on_wifi");
    }

    public static FileBackedPreference localVpnState(Context context) {
        return new FileBackedPreference(context, "local_vpn_state");
    }

    @Deprecated
    public static FileBackedPreference registrationPublicId(Context context) {
        return new FileBackedPreference(context, "rpi");
    }

    @Deprecated
    public static FileBackedPreference registrationSecret(Context context) {
        return new FileBackedPreference(context, "rs");
    }

    public static FileBackedPreference isLocalCacheEnabled(Context context) {
        return new FileBackedPreference(context, "is_local_cache");
    }

    public static FileBackedPreference shouldNotifyWhenSavingsAreOff(Context context) {
        return new FileBackedPreference(context, "should_notify_when_savings_are_off");
    }

    public static FileBackedPreference dataPlanLegacy(Context context) {
        return new FileBackedPreference(context, "data_plans");
    }

    public static FileBackedPreference domesticDataPlanStartDay(Context context) {
        return new FileBackedPreference(context, "domestic_data_plan_start_day");
    }

    public static FileBackedPreference domesticDataPlanStartDate(Context context) {
        return new FileBackedPreference(context, "domestic_data_plan_start_date");
    }

    public static FileBackedPreference lastUserPingDate(Context context) {
        return new FileBackedPreference(context, "last_user_ping_date");
    }

    public static FileBackedPreference shouldIgnoreDataUsage(Context context) {
        return new FileBackedPreference(context, "ignore_data_usage");
    }

    public static FileBackedPreference topAppsJson(Context context) {
        return new FileBackedPreference(context, "top_apps_json");
    }

    public static FileBackedPreference email(Context context) {
        return new FileBackedPreference(context, "email");
    }

    public static FileBackedPreference allowEmailing(Context context) {
        return new FileBackedPreference(context, "allow_emailing");
    }

    public static FileBackedPreference widgetSizes(Context context) {
        return new FileBackedPreference(context, "widget_sizes");
    }

    public static FileBackedPreference allowMarketResearch(Context context) {
        return new FileBackedPreference(context, "allow_market_research");
    }

    public static FileBackedPreference warnOnTimeAndCapOverrunEnabled(Context context) {
        return new FileBackedPreference(context, "warn_cap_overrun_enabled");
    }

    public static FileBackedPreference warnThresholdEnabled(Context context) {
        return new FileBackedPreference(context, "notify_about_cap");
    }

    public static FileBackedPreference acceptedTermsOfService(Context context) {
        return new FileBackedPreference(context, "accepted_tos");
    }

    public static FileBackedPreference profilesUpdated(Context context) {
        return new FileBackedPreference(context, "profiles_updated");
    }

    public static FileBackedPreference launchCount(Context context) {
        return new FileBackedPreference(context, "launch_counts");
    }

    public static FileBackedPreference hasSeenRateDialog(Context context) {
        return new FileBackedPreference(context, "has_seen_rate_dialog");
    }

    public static FileBackedPreference lastTableSyncMillis(Context context) {
        // Factories hold no state beyond the name: calling this twice gives two instances that
        // both read and write onv_pref_tsync.
        return new FileBackedPreference(context, "tsync");
    }

    public static FileBackedPreference maxCacheSizeSetByUser(Context context) {
        return new FileBackedPreference(context, "max_cache_size_set_by_user");
    }

    public static FileBackedPreference shouldNotifyWhenNewSavingsAvailable(Context context) {
        return new FileBackedPreference(context, "should_notify_new_savings_available");
    }

    public static FileBackedPreference minimumBytesForSavingsNotification(Context context) {
        return new FileBackedPreference(context, "minimum_bytes_for_savings_notification");
    }

    public static FileBackedPreference minimumBytesForSavingsNotificationExposure(Context context) {
        return new FileBackedPreference(context, "minimum_bytes_for_savings_notification_exposure");
    }

    public static FileBackedPreference marauderOverrideUrl(Context context) {
        return new FileBackedPreference(context, "marauder_override_url");
    }
}
