/*
 * Runs four onboarding steps in fixed order inside one activity and logs sampled analytics events
 * along the way. onCreate injects dependencies, binds three text views and builds the step list.
 * onResume shows the step at currentStepIndex, and nextStep logs that step as finished and
 * advances. Activity results are routed to the current step. After the last step, a success
 * status, the attributions link and a confirmation appear; tapping the link opens a dialog whose
 * text is read from an asset on a background task.
 */
package com.meltelio.spaceship.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.facebook.R;
import com.facebook.analytics2.logger.Analytics2Logger;
import com.facebook.analytics2.logger.EventBuilder;
import com.facebook.analytics2.logger.EventCategory;
import com.facebook.analytics2.logger.EventConfig;
import com.facebook.content.SecureContextHelper;
import com.meltelio.spaceship.app.researchnux.CertificateStep;
import com.meltelio.spaceship.app.researchnux.NuxStep;
import com.meltelio.spaceship.app.researchnux.RegistrationStep;
import com.meltelio.spaceship.app.researchnux.TosStep;
import com.meltelio.spaceship.app.researchnux.VpnStep;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;
import android.os.AsyncTask;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class SpaceshipResearchActivity extends Activity {
    /**
     * All five configs are built in the static block at the end of the class; they share the
     * onv_research module and differ only by event name.
     */
    public static final EventConfig RESEARCH_NUX_EVENT_BEFORE;
    public static final EventConfig RESEARCH_NUX_EVENT_AFTER;
    public static final EventConfig RESEARCH_ONCREATE_EVENT;
    public static final EventConfig RESEARCH_ONRESUME_EVENT;
    public static final EventConfig RESEARCH_COMPLETE_NUX_EVENT;
    @Inject
    @com.facebook.ultralight.Inject
    protected SecureContextHelper secureContextHelper;
    private TextView vpnConnectedText;
    private TextView attributionsText;
    private TextView confirmationText;
    @Inject
    @com.facebook.ultralight.Inject
    private Analytics2Logger analyticsLogger;
    @Inject
    @com.facebook.ultralight.Inject
    private RegistrationStep registrationStep;
    @Inject
    @com.facebook.ultralight.Inject
    private TosStep tosStep;
    @Inject
    @com.facebook.ultralight.Inject
    private CertificateStep certificateStep;
    @Inject
    @com.facebook.ultralight.Inject
    private VpnStep vpnStep;
    @Inject
    @com.facebook.ultralight.Inject
    private Context context;
    /**
     * Order is registrationStep, tosStep, certificateStep, vpnStep; it is null until onCreate
     * builds it.
     */
    private List<NuxStep> nuxSteps;
    /**
     * Index into nuxSteps of the step on screen. It is not kept in savedInstanceState, so a
     * recreated activity starts again at 0.
     */
    private int currentStepIndex = 0;

    /**
     * Called by SpaceshipResearchActivityAutoProvider, which passes the application context as
     * controller; the parameter order must match that call.
     */
    static void injectMembers(SpaceshipResearchActivity researchActivity, Analytics2Logger analyticsLogger_, RegistrationStep registrationStep_, TosStep tosStep_, CertificateStep certificateStep_, VpnStep vpnStep_, Context controller, SecureContextHelper accessRestrictedSecureContextHelper) {
        researchActivity.analyticsLogger = analyticsLogger_;
        researchActivity.registrationStep = registrationStep_;
        researchActivity.tosStep = tosStep_;
        researchActivity.certificateStep = certificateStep_;
        researchActivity.vpnStep = vpnStep_;
        researchActivity.context = controller;
        researchActivity.secureContextHelper = accessRestrictedSecureContextHelper;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to run before logNuxEvent and before the step list is built below, since
        // both read injected fields.
        new SpaceshipResearchActivityAutoProvider().inject(this);
        setContentView(R.layout.research_layout);
        this.vpnConnectedText = (TextView) findViewById(R.id.is_vpn_connected_text);
        this.attributionsText = (TextView) findViewById(R.id.attributions_text);
        this.confirmationText = (TextView) findViewById(R.id.confirmation_text);
        this.attributionsText.setOnClickListener(new ListenerReceiver(this));
        logNuxEvent(RESEARCH_ONCREATE_EVENT);
        // Built after injection so the list holds the injected step instances rather than nulls.
        this.nuxSteps = Arrays.asList(new NuxStep[]{this.registrationStep, this.tosStep, this.certificateStep, this.vpnStep});
    }

    final void showAttributionDialog() {
        AlertDialog.Builder attributionAlertBuilder = new AlertDialog.Builder(this.context);
        View attributionView = getLayoutInflater().inflate(R.layout.research_attribution_layout, null);
        attributionAlertBuilder.setView(attributionView);
        TextView attributionText = (TextView) attributionView.findViewById(R.id.attribution_text);
        attributionAlertBuilder.setPositiveButton("ok", new AttributionDialogClickListener(this));
        attributionAlertBuilder.create().show();
        // The dialog is shown with an empty text view first; LoadAttributionText reads the asset
        // off the main thread and fills the view when it finishes.
        new LoadAttributionText(this, attributionText).execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        logNuxEvent(RESEARCH_ONRESUME_EVENT);
        // Runs on every resume, including the return from an activity a step started, so the
        // current step's showIfNeeded is called again each time.
        showCurrentStep();
    }

    public void showCurrentStep() {
        // Logs a before event tagged with the step's analytics name, then lets the step show
        // itself with this activity as host.
        logNuxStepBefore(this.nuxSteps.get(this.currentStepIndex).getStepNameForAnalytics());
        this.nuxSteps.get(this.currentStepIndex).showIfNeeded(this);
    }

    public void nextStep() {
        // At the last index (3 with four steps), the flow ends: the success text, attributions and
        // confirmation appear and the completion event is logged. The last step gets no after
        // event, and the index stays put, so later calls repeat this branch.
        if (this.currentStepIndex == this.nuxSteps.size() - 1) {
            setStatus("Successfully installed!");
            this.attributionsText.setVisibility(View.VISIBLE);
            this.confirmationText.setVisibility(View.VISIBLE);
            logNuxEvent(RESEARCH_COMPLETE_NUX_EVENT);
            return;
        }
        // Example: at index 1 the after event carries tosStep's name, the index moves to 2 and
        // certificateStep is shown.
        logNuxStepAfter(this.nuxSteps.get(this.currentStepIndex).getStepNameForAnalytics());
        this.currentStepIndex++;
        showCurrentStep();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to whichever step is current, so the step that started the activity must
        // still be current when its result arrives.
        this.nuxSteps.get(this.currentStepIndex).onActivityResult(requestCode, resultCode, data, this);
    }

    public void startNonFacebookActivityForResult(Intent intent, int requestCode) {
        // The result comes back through onActivityResult above, which forwards it to the current
        // step.
        startActivityForResult(intent, requestCode);
    }

    private void logNuxEvent(EventConfig nuxEvent) {
        EventBuilder analyticsEvent = this.analyticsLogger.createEvent(nuxEvent);
        // The event is built on every call but logged only when the logger samples it in.
        if (analyticsEvent.isSampled()) {
            analyticsEvent.log();
        }
    }

    private void logNuxStepAfter(String stepNameForAnalytics) {
        EventBuilder analyticsEvent = this.analyticsLogger.createEvent(RESEARCH_NUX_EVENT_AFTER);
        // Same sampling rule as logNuxEvent, with the step name added under the key step.
        if (analyticsEvent.isSampled()) {
            analyticsEvent.addString("step", stepNameForAnalytics);
            analyticsEvent.log();
        }
    }

    private void logNuxStepBefore(String stepNameForAnalytics) {
        EventBuilder analyticsEvent = this.analyticsLogger.createEvent(RESEARCH_NUX_EVENT_BEFORE);
        if (analyticsEvent.isSampled()) {
            analyticsEvent.addString("step", stepNameForAnalytics);
            analyticsEvent.log();
        }
    }

    public void setStatus(String status) {
        // The view bound from is_vpn_connected_text also serves as the general status line, for
        // example for the completion message in nextStep.
        this.vpnConnectedText.setText(status);
    }

    static {
        RESEARCH_NUX_EVENT_BEFORE = EventConfig.create("onv_research", "onv_research_nux_step_before", false, EventCategory.CLIENT_EVENT, true);
        RESEARCH_NUX_EVENT_AFTER = EventConfig.create("onv_research", "onv_research_nux_step_after", false, EventCategory.CLIENT_EVENT, true);
        RESEARCH_ONCREATE_EVENT = EventConfig.create("onv_research", "onv_research_activity_oncreate", false, EventCategory.CLIENT_EVENT, true);
        RESEARCH_ONRESUME_EVENT = EventConfig.create("onv_research", "onv_research_activity_onresume", false, EventCategory.CLIENT_EVENT, true);
        RESEARCH_COMPLETE_NUX_EVENT = EventConfig.create("onv_research", "onv_research_complete_nux", false, EventCategory.CLIENT_EVENT, true);
    }

    /**
     * Holds the activity to reach its assets and the dialog's text view to fill with the result.
     */
    public static class LoadAttributionText extends AsyncTask<Object, Void, Object> {
        final SpaceshipResearchActivity activity;
        private TextView attributionView;

        @Override
        protected final Object doInBackground(Object... params) {
            // Runs on a background thread; the returned String reaches onPostExecute on the main
            // thread.
            return readAttributionText();
        }

        @Override
        protected void onPostExecute(Object result) {
            showAttributionText((String) result);
        }

        public LoadAttributionText(SpaceshipResearchActivity spaceshipResearchActivity, TextView attributionView) {
            this.activity = spaceshipResearchActivity;
            this.attributionView = attributionView;
        }

        /**
         * Reads attribution.txt as UTF-8 line by line and appends a newline after each line, so
         * the result ends with one newline. If an IOException occurs, whatever was read before it
         * is returned, which is empty if the asset could not be opened.
         */
        private String readAttributionText() {
            StringBuilder result = new StringBuilder();
            try {
                InputStream inputStream = this.activity.getAssets().open("attribution.txt");
                BufferedReader streamReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                while (true) {
                    String line = streamReader.readLine();
                    if (line == null) {
                        break;
                    }
                    result.append(line);
                    result.append("\n");
                }
                streamReader.close();
            } catch (IOException e) {
            }
            return result.toString();
        }

        @Override
        protected void onPreExecute() {
        }

        private void showAttributionText(String attributionText) {
            this.attributionView.setText(attributionText);
        }
    }
}
