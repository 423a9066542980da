/*
 * Exposes registration and contact settings to script code under the module name
 * RegistrationSettings; each ReactMethod either stores a value or passes a result to its promise
 * argument. Opt-out state and the registered email go through the injected ClientRegistrar and
 * ClientSettings, and changing or clearing the email triggers a reregister. Phone number and the
 * do-not-contact flag live in a private SharedPreferences file. Account names, country calling
 * code and device id are computed from the context on each call.
 */
package com.meltelio.spaceship.app;

import android.accounts.Account;
import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.inject.FbInjector;
import com.facebook.inject.InjectableComponent;
import com.facebook.inject.Injector;
import com.facebook.phonenumbers.PhoneNumberUtil;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.bu;
import com.facebook.react.bridge.bw;
import com.facebook.react.bridge.cb;
import com.facebook.ultralight.Inject;
import com.facebook.ultralight.UltralightConfig;
import com.meltelio.client.ClientRegistrar;
import com.meltelio.client.ClientSettings;
import com.meltelio.utils.AccountUtils;
import com.meltelio.utils.CountryDetector;
import com.meltelio.utils.DeviceIdentifier;

import java.util.List;
import java.util.Locale;

public class RegistrationSettingsModule extends cb implements InjectableComponent {
    @Inject
    ClientRegistrar registrar;
    @Inject
    ClientSettings clientSettings;
    /**
     * Backed by the private file registration_settings_module, under the keys phone_number and
     * dont_contact_me.
     */
    private final SharedPreferences preferences;
  private Context context;
    private CountryDetector countryDetector;

    private Context getContext() {
        return this.context;
    }

    public String getName() {
        return "RegistrationSettings";
    }

    public RegistrationSettingsModule(bw reactContext) {
        super(reactContext);
        this.context = reactContext;
        // Injection fills registrar and clientSettings, which every opt-out and email method
        // dereferences, so it must run inside the constructor before any ReactMethod can be
        // called.
        injectContext(reactContext, this);
        this.preferences = reactContext.getApplicationContext().getSharedPreferences("registration_settings_module", Context.MODE_PRIVATE);
        this.countryDetector = new CountryDetector(getContext());
    }

    @ReactMethod
    public void setOptedOut(boolean isOptedOut) {
        this.registrar.setOptedOut(isOptedOut);
    }

    @ReactMethod
    public void getOptedOut(bu promise) {
        promise.a(Boolean.valueOf(this.clientSettings.isOptedOut()));
    }

    @ReactMethod
    public void hasContactAccounts(bu promise) {
        // True when AccountUtils returns at least one account; an empty list gives false.
        promise.a(Boolean.valueOf(AccountUtils.getAccounts(getContext()).size() > 0));
    }

    @ReactMethod
    public void getEmailAddresses(bu promise) {
        List<Account> accounts = AccountUtils.getAccounts(getContext());
        WritableNativeArray writableNativeArray = new WritableNativeArray();
        // Pushes one string per account in list order; no accounts gives an empty array, and
        // duplicate names are pushed as they appear.
        for (Account account : accounts) {
            writableNativeArray.pushString(account.name);
        }
        promise.a(writableNativeArray);
    }

    @ReactMethod
    public void getRegisteredEmailAddress(bu promise) {
        // orNull makes an unset email arrive as null rather than an absent value.
        promise.a((Object) this.clientSettings.getEmailStore().getEmail().orNull());
    }

    @ReactMethod
    public void setRegisteredEmailAddress(String emailAddress) {
        // Stores and reregisters only when no email is stored yet or the new one differs; with a@x
        // stored, a call with a@x does nothing, while b@x stores it and reregisters once.
        if (!this.clientSettings.getEmailStore().getEmail().isPresent() || !emailAddress.equals(this.clientSettings.getEmailStore().getEmail().get())) {
            this.clientSettings.getEmailStore().setEmail(emailAddress);
            this.registrar.reregister();
        }
    }

    @ReactMethod
    public void clearRegisteredEmailAddress() {
        // Clearing when nothing is stored does nothing, so reregister runs only when an email was
        // actually removed.
        if (this.clientSettings.getEmailStore().getEmail().isPresent()) {
            this.clientSettings.getEmailStore().clearEmail();
            this.registrar.reregister();
        }
    }

    @ReactMethod
    public void setPhoneNumber(String phoneNumber) {
        // apply writes in the background; a null phoneNumber removes the key, so
        // getPhoneNumberIfSet then passes null.
        this.preferences.edit().putString("phone_number", phoneNumber).apply();
    }

    @ReactMethod
    public void getPhoneNumberIfSet(bu promise) {
        // Passes null when no phone number has been stored.
        promise.a((Object) this.preferences.getString("phone_number", null));
    }

    @ReactMethod
    public void shouldCollectPhoneNumber(bu promise) {
        // Passes false whatever has been stored.
        promise.a(Boolean.valueOf(false));
    }

    @ReactMethod
    public void getCountryCode(bu promise) {
        // The detected ISO code is upper-cased in Locale.US so the device locale cannot change the
        // region lookup; a detected us becomes US, whose calling code 1 is passed.
        promise.a(Integer.valueOf(PhoneNumberUtil.getInstance(getContext()).getCountryCodeForRegion(this.countryDetector.getCountryIso().toUpperCase(Locale.US))));
    }

    @ReactMethod
    public void setDontContactMe(boolean dontContactMe) {
        this.preferences.edit().putBoolean("dont_contact_me", dontContactMe).apply();
    }

    @ReactMethod
    public void getDontContactMe(bu promise) {
        // Defaults to false when the flag was never set.
        promise.a(Boolean.valueOf(this.preferences.getBoolean("dont_contact_me", false)));
    }

    @ReactMethod
    public void getDeviceId(bu promise) {
        promise.a((Object) DeviceIdentifier.getDeviceId(getContext()));
    }

    /**
     * Fills fields straight from the injector when UltralightConfig.enabled, and hands the class
     * to FbInjector.inject otherwise.
     */
    private static final void injectContext(Context context, RegistrationSettingsModule values) {
        if (UltralightConfig.enabled) {
            injectFields(FbInjector.get(context), values);
        } else {
            FbInjector.inject(RegistrationSettingsModule.class, values, context);
        }
    }

    private static void injectFields(Injector injector, RegistrationSettingsModule values) {
        values.clientSettings = ClientSettings.fromInjector(injector);
        values.registrar = ClientRegistrar.fromInjector(injector);
    }
}
