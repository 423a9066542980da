/*
 * Holds one performance marker event, with its ids, timings, background guesses, annotations and
 * tags, and recycles instances through a shared pool. Annotations are kept as a flat list of
 * alternating keys and values, with a parallel list of types. Tags are kept in a separate list.
 * Version and event type are packed into one int. Calling run releases the event back to POOL, so
 * posting the event as a Runnable returns it to the pool.
 */
package com.facebook.quicklog;

import com.facebook.base.perf.stats.PerfStats;
import com.facebook.common.util.TriState;
import com.facebook.crudolib.decoration.DecorationSet;
import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.quicklog.identifiers.ActionIdentifiers;
import com.facebook.quicklog.identifiers.ModuleIdentifiers;
import com.facebook.quicklog.identifiers.QplModuleNames;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

@DoNotStrip
public class PerformanceLoggingEvent implements Linkable<PerformanceLoggingEvent>, Runnable{
    public static final ObjectPool<PerformanceLoggingEvent> POOL = new PerformanceLoggingEventPool();

    public static final int TYPE_UI_EVENT = 1;
    public static final int TYPE_MARKER_EVENT = 2;
    public static final int TYPE_FUNC_EVENT = 3;
    /**
     * Type occupies bits 16-23 and version bits 24-31 of mVersionAndFlags, and both are masked to
     * 8 bits.
     */
    public static final int TYPE_SHIFT = 16;
    public static final int TYPE_MASK = 0xff;
    public static final int VERSION = 1;
    public static int VERSION_SHIFT = 24;
    public static int VERSION_MASK = 0xff;

    short mActionId;
    boolean mCancelled;
    boolean mCheckForForegroundLaunch;
    int mDurationMs;
    int mDurationSinceLastNote;
    long mEnabledMetadataCategories;
    EventDecoratorDispatcher mEventDecoratorDispatcher;
    TriState mGuessWasBackgrounded;
    TriState mGuessWasStartedInBackground;
    int mInstanceId;
    boolean mIsAlwaysOn;
    boolean mIsMissingConfig;
    String mLegacyMarkerName;
    QuickPerformanceLogger mLogger;
    long mMonotonicTimestamp;
    private PerformanceLoggingEvent mNext;

    @Nullable
    PerfStats mPerfStats;

    @Nullable
    MarkerPoints mPoints;

    short mPrevActionId;
    int mRestarted;
    int mSampleRate;

    long mTimestamp;
    int mUniqueId;
    /**
     * Starts as 0x01000000: version 1 sits in the top byte, and the type stays 0 until setType is
     * called.
     */
    int mVersionAndFlags = (VERSION_MASK & VERSION) << VERSION_SHIFT;
    ArrayList<String> mExtra = new ArrayList();
    ArrayList<Integer> mExtraTypes = new ArrayList<>();
    ArrayList<String> mTags = new ArrayList<>();

    public PerformanceLoggingEvent getNext () {
        return mNext;
    }

    @Override
    public void setNext (PerformanceLoggingEvent next) {
        mNext = next;
    }

    /**
     * Resets the per-use state: id, legacy name, restart count, cancel flag, annotations, tags,
     * points, link and perf stats. Action id, timings, sample rate, background guesses and
     * mVersionAndFlags are not touched here.
     */
    public void clear() {
        mUniqueId = 0;
        mLegacyMarkerName = null;
        mRestarted = 0;
        mCancelled = false;
        mExtra.clear();
        mExtraTypes.clear();
        mTags.clear();
        mPoints = null;
        mNext = null;
        mPerfStats = null;
    }

    /**
     * Package-private, so only this package creates events; clear gives a new event empty
     * annotation and tag lists.
     */
    PerformanceLoggingEvent() {
        clear();
    }

    @Override
    public void run() {
        POOL.release(this);
    }

    /**
     * Appends names and types in parallel, keeping mExtra and mExtraTypes aligned. extraTypes is
     * appended only when extraAnnotations is non-null.
     */
    public void addAnnotationsAsList (List<String> extraAnnotations, List<Integer> extraTypes) {
        if (extraAnnotations != null) {
            mExtra.addAll(extraAnnotations);
            mExtraTypes.addAll(extraTypes);
        }
    }

    /**
     * Adds one type entry per key/value pair, counting pairs as size/2. Four strings add two
     * TYPE_UI_EVENT entries, and five strings also add two.
     */
    public void addStringAnnotationsAsList (List<String> extraAnnotations) {
        if (extraAnnotations != null) {
            mExtra.addAll(extraAnnotations);
            for (int i = 0; i < (extraAnnotations.size()/2); i++) {
                mExtraTypes.add(TYPE_UI_EVENT);
            }
        }
    }

    public void addTag(String tag) {
        mTags.add(tag);
    }

    /**
     * Null or empty lists are ignored.
     */
    void addTags(List<String> tags) {
        if (tags != null && !tags.isEmpty()) {
            mTags.addAll(tags);
        }
    }

    public String getTagsAsString() {
        StringBuilder sb = new StringBuilder();
        addToTagsString(mTags, sb);
        return sb.toString();
    }

    /**
     * Joins tags with commas and no trailing separator by counting down the tags still to come.
     * For example, [a, b, c] gives "a,b,c", one tag gives just that tag, and none gives an empty
     * string.
     */
    private void addToTagsString(List<String> tags, StringBuilder builder) {
        int size = tags.size();
        Iterator it = tags.iterator();

        while (it.hasNext()) {
            String tag = (String) it.next();
            builder.append(tag);
            // size > 1 means at least one more tag follows, so the comma lands only between tags.
            if (size > 1) {
                builder.append(",");
            }

            size--;
        }
    }

    public List<String> getExtra () {
        return mExtra;
    }

    public List<Integer> getExtraTypes () {
        return mExtraTypes;
    }

    public List<String> getTags () {
        return mTags;
    }

    int getVersion () {
        return (mVersionAndFlags >> VERSION_SHIFT) & VERSION_MASK;
    }
    /**
     * Clears bits 16-23, then writes the low 8 bits of type there, leaving the version byte
     * intact. For example, setType(2) on 0x01000000 gives 0x01020000; getType then returns 2 and
     * getVersion returns 1.
     */
    void setType (int type) {
        mVersionAndFlags &= ~(TYPE_MASK << TYPE_SHIFT);
        mVersionAndFlags |= (type & TYPE_MASK) << TYPE_SHIFT;
    }
    int getType () {
        return (mVersionAndFlags >> TYPE_SHIFT) & TYPE_MASK;
    }
    public String getMarkerName () {
        return QplModuleNames.getModuleName(mUniqueId);
    }

    public String getActionName () {
        return ActionIdentifiers.getActionName(mActionId);
    }

    public int getInstanceId () {
        return mInstanceId;
    }

    public int getDurationMs () {
        return mDurationMs;
    }

    public long getTimestamp () {
        return mTimestamp;
    }

    public long getMonotonicTimestamp () {
        return mMonotonicTimestamp;
    }

    public short getModuleId () {
        return ModuleIdentifiers.getModuleId(mUniqueId);
    }

    @DoNotStrip
    public int getEventId () {
        return mUniqueId;
    }

    @DoNotStrip
    public short getActionId () {
        return mActionId;
    }

    public int getSampleRate () {
        return mSampleRate;
    }

    /**
     * Bitmask test. With categories 0b0101, asking for 0b0100 gives true and asking for 0b0010
     * gives false. A query with several bits is true if any one of them is enabled.
     */
    public boolean isMetadataCategoryEnabled (long metadataCategory) {
        return (mEnabledMetadataCategories & metadataCategory) != 0L;
    }

    public int getDurationSinceLastNote () {
        return mDurationSinceLastNote;
    }

    public short getPrevActionId () {
        return mPrevActionId;
    }

    @DoNotStrip
    public String getLegacyMarkerName () {
        return mLegacyMarkerName;
    }

    @Nullable
    public PerfStats getPerfStats () {
        return mPerfStats;
    }

    public void applyDecorations (DecorationSet bannedDecorations) {
        // no decorations are applied here
    }

    public boolean isAlwaysOn () {
        return mIsAlwaysOn;
    }

    public boolean isMissingConfig () {
        return mIsMissingConfig;
    }

    /**
     * An unset TriState reads as false, so use isGuessWasStartedInBackgroundSet to tell unset
     * apart from a real false.
     */
    public boolean getGuessWasStartedInBackground () {
        return mGuessWasStartedInBackground.asBoolean(false);
    }

    /**
     * A null field counts as unset.
     */
    public boolean isGuessWasStartedInBackgroundSet () {
        return mGuessWasStartedInBackground != null && mGuessWasStartedInBackground.isSet();
    }

    /**
     * Same false-when-unset rule as getGuessWasStartedInBackground; isGuessWasBackgroundedSet
     * tells the two apart.
     */
    public boolean getGuessWasBackgrounded () {
        return mGuessWasBackgrounded.asBoolean(false);
    }

    public boolean isGuessWasBackgroundedSet () {
        return mGuessWasBackgrounded != null && mGuessWasBackgrounded.isSet();
    }

    public boolean isCheckForForegroundLaunch () {
        return mCheckForForegroundLaunch;
    }

    /**
     * Rebuilds a map from the flat mExtra list by taking index i as the key and i+1 as its value.
     * A repeated key keeps its last value.
     */
    public Map<String, String> extraAsMapForTestingOnly () {
       Map<String, String> originalExtra = new HashMap<String, String>();
       for (int i=0; i<getExtra().size(); i+=2) {
           originalExtra.put(getExtra().get(i), getExtra().get(i+1));
       }
       return originalExtra;
    }

    @Nullable
    public MarkerPoints getPoints () {
        return mPoints;
    }

    public int getRestarted () {
        return mRestarted;
    }

    public boolean isCancelled () {
        return mCancelled;
    }
}
