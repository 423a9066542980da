/*
 * Keeps at most one saved traffic snapshot in a private app file and hands it back once.
 * saveSnapshot serializes a SavedSnapshot to JSON through GsonUtils. popSnapshot loads that file,
 * deletes it, and returns the snapshot only when validation passes. On load, fromCurrentBoot is
 * recomputed from saveTimestamp rather than read from the file.
 */
package com.meltelio.network.traffic;

import android.content.Context;

import com.google.common.base.Optional;
import com.google.common.collect.kv;
import com.google.gson.ac;
import com.meltelio.utils.BootUtils;
import com.meltelio.utils.GsonUtils;

import java.io.IOException;
import java.util.Date;

import javax.inject.Inject;

public class SystemTrafficPersistence {
    /**
     * The same name is used for saving, loading and Context.deleteFile, so all three act on the
     * one file.
     */
    private static final String FILENAME = "system_traffic_snapshot.json.gz";
    /**
     * A single static instance is shared by every SystemTrafficPersistence for both saving and
     * loading.
     */
    private static ac gson = new ac();
    private final Context context;

    @Inject
    @com.facebook.ultralight.Inject
    public SystemTrafficPersistence(Context context) {
        this.context = context;
    }

    public void saveSnapshot(SavedSnapshot savedSnapshot) {
        try {
            // Never taken; lets the IOException handler below stay valid.
            if (false) {
                throw (IOException) null;
            }
            // An IOException from this write ends the save silently, so the caller cannot tell
            // whether the file was written.
            GsonUtils.saveJsonToFile(gson, FILENAME, this.context, savedSnapshot);
        } catch (IOException e) {
        }
    }

    public void clearSnapsot() {
        // Context.deleteFile returns false when no file exists; that result is ignored, so
        // clearing with nothing saved has no effect.
        this.context.deleteFile(FILENAME);
    }

    private Optional<SavedSnapshot> loadSnapshot() {
        Optional<SavedSnapshot> optJson;
        try {
            optJson = GsonUtils.loadJsonFromFile(gson, FILENAME, this.context, SavedSnapshot.class);
            if (optJson.isPresent()) {
                // fromCurrentBoot is transient, so its value is set here from saveTimestamp on
                // every load.
                optJson.get().fromCurrentBoot = BootUtils.wasOnCurrentBoot(optJson.get().saveTimestamp);
            }
        } catch (IOException e) {
            // A read failure is reported the same way as a missing snapshot.
            optJson = Optional.absent();
        }
        return optJson;
    }

    public Optional<SavedSnapshot> popSnapshot() {
        Optional<SavedSnapshot> result = loadSnapshot();
        // The file is deleted before validation, so a snapshot that fails validation is also
        // discarded and is not returned by any later pop.
        clearSnapsot();
        if (result.isPresent() && result.get().validate()) {
            return result;
        }
        return Optional.absent();
    }

    /**
     * Holds the traffic accumulated since diffStart, the raw snapshot taken at save time, and
     * whether the mobile figures are valid.
     */
    public static class SavedSnapshot {
        public final Date diffStart;
        transient boolean fromCurrentBoot = false;
        public final boolean isMobileValid;
        public final Date saveTimestamp;
        public final SystemTrafficDiff diff;
        public final SystemTrafficSnapshot snapshot;

        public SavedSnapshot(Date diffStart, Date saveTimestamp, SystemTrafficDiff diff, SystemTrafficSnapshot snapshot, boolean isMobileValid) {
            this.diffStart = diffStart;
            this.saveTimestamp = saveTimestamp;
            this.diff = diff;
            this.snapshot = snapshot;
            this.isMobileValid = isMobileValid;
        }

        public boolean isFromCurrentBoot() {
            return this.fromCurrentBoot;
        }

        /**
         * Probes each of the five process totals in diff. Only ClassCastException is caught and
         * turned into false; any other exception reaches popSnapshot's caller.
         */
        final boolean validate() {
            try {
                verifyProcessSnapshot(this.diff.totalProcessForegroundTraffic);
                verifyProcessSnapshot(this.diff.totalProcessBackgroundTraffic);
                verifyProcessSnapshot(this.diff.totalProcessMobileBackgroundTraffic);
                verifyProcessSnapshot(this.diff.totalProcessMobileTraffic);
                verifyProcessSnapshot(this.diff.totalProcessNonMobileTraffic);
                return true;
            } catch (ClassCastException e) {
                return false;
            }
        }

        // Reads one entry so that wrongly typed deserialized data fails with a ClassCastException.
        private static void verifyProcessSnapshot(ProcessTrafficSnapshot processTraffic) {
            String name = (String) kv.a((Iterable) processTraffic.allProcessNames(), (Object) null);
            // When no name comes back, no lookup runs and that total counts as valid.
            if (name != null) {
                processTraffic.getOrZero(name);
            }
        }
    }
}
