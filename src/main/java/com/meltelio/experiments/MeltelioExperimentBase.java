/*
 * Base for one fetched experiment: Gson fills the annotated fields from the server JSON, and
 * subclasses implement handle to act on the assignment. Before a subclass can record or expose
 * parameters, setContext must be called and then inject, which sets mExperimentResultManager
 * through the injector and then runs the subclass hook injectConcrete. The param setters and
 * forceExposure all forward to that manager, keyed by the experiment name. equals and hashCode
 * decide when ExperimentCache treats a fetched experiment as unchanged.
 */
package com.meltelio.experiments;

import android.content.Context;

import com.facebook.inject.FbInjector;
import com.facebook.inject.am;
import com.facebook.inject.ao;
import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.ultralight.Inject;
import com.google.common.base.Objects;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

import javax.annotation.Nullable;

@DoNotStrip
public abstract class MeltelioExperimentBase
{
    private static final String TAG = MeltelioExperimentBase.class.getSimpleName();

    /**
     * Transient, so Gson neither writes nor reads it; it stays null until inject runs.
     */
    @Inject
    private transient ExperimentResultManager mExperimentResultManager;

    /**
     * Each SerializedName gives the JSON key Gson reads this field from and writes it to.
     */
    @SerializedName("in_deploy_group")
    private boolean inDeployGroup;
    @SerializedName("unit_id")
    private String unitId;
    @SerializedName("group")
    private String group;
    @SerializedName("should_log")
    private boolean shouldLog;
    @SerializedName("time")
    private long time;
    @SerializedName("exposure_ttl")
    private int exposureTTL;
    @SerializedName("hash")
    private String hash;
    @SerializedName("experiment_name")
    private String experimentName;
    @SerializedName("experiment_name_for_reporting")
    private String experimentNameForReporting;
    @SerializedName("in_experiment")
    private boolean inExperiment;
    @SerializedName("params")
    private Map<String, ExperimentParam> params;


    /**
     * Transient and kept out of JSON; must be set through setContext before inject, which reads it
     * via getContext.
     */
    @Nullable
    private transient Context mContext;

    private am $ul_mInjectionContext;

    /**
     * Base injection runs first so injectConcrete can rely on mExperimentResultManager being set.
     */
    public final void inject() {
        $ul_injectMe(getContext(), this);
        injectConcrete();
    }

    protected void injectConcrete(){};

    public void setContext(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return (Context) com.facebook.infer.annotation.a_2.b(mContext);
    }


    /**
     * When com.facebook.ultralight.d.a is true the manager is set directly using
     * FbInjector.get(context); otherwise the object is handed to FbInjector.a.
     */
    private static final void $ul_injectMe(
          Context context,
          MeltelioExperimentBase object) {
        if (com.facebook.ultralight.d.a) {
          $ul_staticInjectMe(FbInjector.get(context), object);
        } else {
          FbInjector.a(MeltelioExperimentBase.class, object, context);
        }
    }

    /**
     * Sets only the result manager; subclass fields are left to injectConcrete.
     */
    public static final void $ul_staticInjectMe(
          ao injector,
          MeltelioExperimentBase object) {
        object.mExperimentResultManager = ExperimentResultManager.getInstance(injector);
    }

    /**
     * Calling any of these before inject throws NullPointerException, since the manager field is
     * still null.
     */
    protected void setBooleanParam(String name, boolean val) {
        mExperimentResultManager.putBooleanParam(getExperimentName(),name,val);
    }

    protected void setStringParam(String name, String val) {
        mExperimentResultManager.putStringParam(getExperimentName(),name,val);
    }

    protected void setIntParam(String name, int val) {
        mExperimentResultManager.putIntParam(getExperimentName(),name,val);
    }

    protected void forceExposure(String paramName) {
            mExperimentResultManager.forceExposure(getExperimentName(), paramName);
    }

    public MeltelioExperimentBase() {
        super();
    }

    /**
     * Fields are assigned through the public setters, so a subclass that overrides a setter also
     * receives these constructor values.
     */
    public MeltelioExperimentBase(boolean inDeployGroup, String unitId, String group, boolean shouldLog, long time, int exposureTTL, String hash, String experimentName, String experimentNameForReporting, boolean inExperiment, Map<String, ExperimentParam> params) {
        setInDeployGroup(inDeployGroup);
        setUnitId(unitId);
        setGroup(group);
        setShouldLog(shouldLog);
        setTime(time);
        setExposureTTL(exposureTTL);
        setHash(hash);
        setExperimentName(experimentName);
        setExperimentNameForReporting(experimentNameForReporting);
        setInExperiment(inExperiment);
        setParams(params);
    }

    /**
     * The group comparison ignores case, so "Control" also counts; a null group throws
     * NullPointerException.
     */
    public boolean isControlGroup() {return getGroup().equalsIgnoreCase("control");}

    public boolean isInDeployGroup() {
        return inDeployGroup;
    }

    public void setInDeployGroup(boolean inDeployGroup) {
        this.inDeployGroup = inDeployGroup;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public boolean isShouldLog() {
        return shouldLog;
    }

    public void setShouldLog(boolean shouldLog) {
        this.shouldLog = shouldLog;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getExposureTTL() {
        return exposureTTL;
    }

    public void setExposureTTL(int exposureTTL) {
        this.exposureTTL = exposureTTL;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public String getExperimentName() {
        return experimentName;
    }

    public void setExperimentName(String experimentName) {
        this.experimentName = experimentName;
    }

    public void setExperimentNameForReporting(String experimentNameForReporting) {
        this.experimentNameForReporting = experimentNameForReporting;
    }

    public boolean isInExperiment() {
        return inExperiment;
    }

    public void setInExperiment(boolean inExperiment) {
        this.inExperiment = inExperiment;
    }

    public Map<String, ExperimentParam> getParams() {
        return params;
    }

    public void setParams(Map<String, ExperimentParam> params) {
        this.params = params;
    }

    /**
     * Two experiments are equal when every serialized field except time and
     * experimentNameForReporting matches. Example: the same assignment refetched with a new time
     * compares equal, so ExperimentCache.setExperiments skips the write and the Updated event.
     */
    @Override
    public boolean equals(Object o) {
        boolean equals = this == o;
        if (!equals && o instanceof MeltelioExperimentBase) {
            MeltelioExperimentBase o1 = (MeltelioExperimentBase) o;
            equals = !((inDeployGroup != o1.inDeployGroup) ||
                    !Objects.equal(unitId, o1.unitId) ||
                    !Objects.equal(group, o1.group) ||
                    shouldLog != o1.shouldLog ||
                    exposureTTL != o1.exposureTTL ||
                    !Objects.equal(hash, o1.hash) ||
                    !Objects.equal(experimentName, o1.experimentName) ||
                    inExperiment != o1.inExperiment ||
                    !Objects.equal(params, o1.params));
        }
        return equals;
    }

    /**
     * Hashes exactly the fields that equals compares, so equal experiments share a hash code as
     * HashMap requires.
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(inDeployGroup, unitId, group, shouldLog, exposureTTL
                , hash, experimentName, inExperiment, params);
    }

    @Override
    public String toString() {
        return new com.google.gson.r().b().c().a(this);
    }


    /**
     * Called by the intent service on each freshly fetched experiment after the batch is added to
     * the cache.
     */
    public abstract void handle ();

    /**
     * Returns null when the key is absent; params itself must be non-null or getParams().get
     * throws.
     */
    @Nullable
    protected String getParamValue(String paramKey) {
            ExperimentParam param = getParams().get(paramKey);
            if (param == null) {
                return null;
            }
            String value = param.getValue();
            getGroup();
            return value;
    }
}
