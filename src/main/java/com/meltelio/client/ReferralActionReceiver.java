package com.meltelio.client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.facebook.analytics2.logger.Analytics2Logger;
import com.facebook.analytics2.logger.EventBuilder;
import com.facebook.analytics2.logger.EventConfig;
import com.google.common.base.Strings;
import com.meltelio.analytics.CommonEvents;
import com.meltelio.utils.MeltelioAppConsts;

import javax.inject.Provider;

/**
 * Receives the install referrer that the Play Store broadcasts once the app is installed: logs it under the
 * app's analytics module and hands it to the RegistrationManager, which keeps it and reports it to the backend
 * (update_referral) once the device is registered.
 */
public class ReferralActionReceiver extends BroadcastReceiver {
    public static final String ACTION_INSTALL_REFERRER = "com.android.vending.INSTALL_REFERRER";
    private static final String EXTRA_REFERRER = "referrer";
    private static final String INSTALL_REFERRER_EVENT = "onv_install_referrer";

    Provider<MeltelioAppConsts> appConstsProvider;
    Provider<Analytics2Logger> analyticsLoggerProvider;
    RegistrationManager registrationManager;

    static void injectMembers(ReferralActionReceiver receiver, Provider<MeltelioAppConsts> appConstsProvider, Provider<Analytics2Logger> analyticsLoggerProvider, RegistrationManager registrationManager) {
        receiver.appConstsProvider = appConstsProvider;
        receiver.analyticsLoggerProvider = analyticsLoggerProvider;
        receiver.registrationManager = registrationManager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ACTION_INSTALL_REFERRER.equals(intent.getAction())) {
            return;
        }
        String referrer = intent.getStringExtra(EXTRA_REFERRER);
        if (Strings.isNullOrEmpty(referrer)) {
            return;
        }
        new ReferralBroadcastReceiver_ReferralActionReceiverAutoProvider().inject(this);
        EventBuilder event = analyticsLoggerProvider.get().createEvent(EventConfig.create(appConstsProvider.get().getModuleNameForAnalytics(), INSTALL_REFERRER_EVENT));
        if (event.isSampled()) {
            event.addString(CommonEvents.REFERRER_KEY, referrer);
            event.log();
        }
        registrationManager.setReferralId(referrer);
    }
}
