/*
 * Builds the app's experiments for the shared experiment framework. Server JSON is parsed against
 * the fixed list in SpaceshipExperimentDescriptor, and stored JSON is restored with Gson.
 * storeExperiments then injects each SpaceshipExperimentBase. The factory's Context is handed to
 * the restored experiments, and their inject() depends on it. A server parse failure becomes a
 * one-time soft error and an empty result rather than an exception.
 */
package com.meltelio.spaceship.experiments;

import android.content.Context;

import com.facebook.common.stringformat.StringFormatUtil;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableList;
import com.google.gson.Gson;
import com.meltelio.experiments.Experiment;
import com.meltelio.experiments.ExperimentFactory;
import com.meltelio.experiments.GenericExperiment;
import com.meltelio.experiments.QEExperiment;
import com.meltelio.utils.errors.SoftErrorHelper;

import java.util.Collection;
import java.util.Map;

public class SpaceshipExperimentFactory extends ExperimentFactory {
    private final Context context;
    private final Gson gson2;
    private final SoftErrorHelper softErrorHelper;

    public SpaceshipExperimentFactory(SoftErrorHelper softErrorHelper2, Gson gson2, Context context) {
        super(new DefaultExperimentFactoryHelper());
        this.gson2 = gson2;
        this.context = context;
        this.softErrorHelper = softErrorHelper2;
    }

    @Override
    protected final void storeExperiments(Iterable<? extends Experiment> experiments) {
        // Each experiment must already hold its Context here, because inject() reads it.
        // Experiments of other types are skipped.
        for (Experiment experiment : experiments) {
            if (experiment instanceof SpaceshipExperimentBase) {
                ((SpaceshipExperimentBase) experiment).inject();
            }
        }
    }

    @Override
    public GenericExperiment createExperiment(String name, int id, String loggingId, int typeId, String loggingIdFields, org.joda.time.DateTime dateTime, Map<String, String> defaultValue) {
        // Every call returns the same shared empty experiment, whatever the arguments.
        return GenericExperiment.EMPTY_GENERIC_EXPERIMENT;
    }

    @Override
    public Collection<QEExperiment> parseJsonFromServer(String experimentJson) {
        try {
            // The parser receives every descriptor, each pairing an experiment name with a class,
            // along with Gson and the factory's Context.
            return ExperimentJsonParser.parseExperiments(experimentJson, SpaceshipExperimentDescriptor.values(), this.gson2, this.context);
        } catch (IllegalStateException | com.google.gson.JsonParseException e) {
            // The message lists the descriptor names, since Joiner uses toString and an enum's
            // toString is its name, together with the raw JSON. Returning an empty immutable list
            // gives callers no experiments instead of an exception. Only IllegalStateException and
            // JsonParseException are caught.
            this.softErrorHelper.reportSoftErrorOnce("server_experiment_json_parsing_failed", StringFormatUtil.formatStrLocaleSafe("Failed to parse experiments json from server when trying to get experiments %s. json was %s", Joiner.on(", ").join(SpaceshipExperimentDescriptor.values()), experimentJson), e);
            return ImmutableList.of();
        }
    }

    @Override
    @VisibleForTesting
    public Map<String, QEExperiment> parseJsonFromStorageAsMap(String experimentsJson) {
        // Deserializes into a String-keyed map of experiments, using the type that
        // StoredExperimentsType supplies. The raw Map cast is unchecked.
        Map<String, QEExperiment> experiments = (Map) gson.fromJson(experimentsJson, new StoredExperimentsType(this).getType());
        // The transient Context does not survive deserialization. It is set again here so that a
        // later inject() passes the getContext() assertion.
        for (Experiment anExperiment : experiments.values()) {
            if (anExperiment instanceof SpaceshipExperimentBase) {
                ((SpaceshipExperimentBase) anExperiment).setContext(this.context);
            }
        }
        return experiments;
    }

    /**
     * Each constant's name is returned verbatim as the experiment name, so renaming a constant
     * changes the name it reports.
     */
    public static enum SpaceshipExperimentDescriptor implements ExperimentFactory.ExperimentDescriptor {
        sessionless__spaceship_notification_holdout(SpaceshipNotificationsHoldoutExperiment.class),
        sessionless__spaceship_trial_balloons(SpaceshipTrialBalloonsExperiment.class),
        sessionless__spaceship_preemptive_data_blocking(SpaceshipPreemptiveDataBlockingExperiment.class),
        sessionless__spaceship_pu_job_scheduler(SpaceshipJobSchedulerExperiment.class),
        sessionless__spaceship_interstitial(SpaceshipInterstitialExperiment.class),
        sessionless__spaceship_marshmallow_ust_popup(SpaceshipMarshmallowPopupDialogExperiment.class);

        private final Class<? extends QEExperiment> experimentClass;

        @Override
        public final String getExperimentName() {
            return name();
        }

        private SpaceshipExperimentDescriptor() {
            // A constant declared without a class defaults to plain QEExperiment.
            this(QEExperiment.class);
        }

        private SpaceshipExperimentDescriptor(Class<? extends QEExperiment> experimentClass2) {
            this.experimentClass = experimentClass2;
        }

        @Override
        public final Class<? extends QEExperiment> getExperimentClass() {
            return this.experimentClass;
        }
    }
}
