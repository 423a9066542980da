/*
 * Defines the analytics events for registration and its follow-up requests, all in one event
 * group. An instance can be supplied through Ultralight injection by way of the no-argument
 * constructor.
 */
package com.meltelio.client;

import com.facebook.analytics2.logger.AnalyticsEvent;
import com.facebook.ultralight.Dependencies;
import com.facebook.ultralight.Inject;

@Dependencies
public class RegistrationAnalyticsEvents {
    public static final AnalyticsEvent REGISTRATION_SUCCESS_EVENT = AnalyticsEvent.create("onv_client_consts", "onv_registration_success");
    public static final AnalyticsEvent REGISTRATION_FAILED_EVENT = AnalyticsEvent.create("onv_client_consts", "onv_registration_failed");
    public static final AnalyticsEvent REGISTRATION_ATTEMPT_EVENT = AnalyticsEvent.create("onv_client_consts", "onv_registration_attempt");
    public static final AnalyticsEvent ACCEPT_TOS_EVENT = AnalyticsEvent.create("onv_client_consts", "onv_accept_tos");
    /**
     * Unlike the other events, the activation event is package-private and is visible only inside
     * this package.
     */
    static final AnalyticsEvent ANDROID_ACTIVATION_EVENT = AnalyticsEvent.create("onv_client_consts", "onv_android_activation");
    public static final AnalyticsEvent UPDATE_REFERRAL_EVENT = AnalyticsEvent.create("onv_client_consts", "onv_update_referral");

    @Inject
    public RegistrationAnalyticsEvents() {
        // do nothing
    }
}
