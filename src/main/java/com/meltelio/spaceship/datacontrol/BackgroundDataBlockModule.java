/*
 * React Native bridge module that keeps two dismissal flags, one for the suggestion card and one
 * for the success card, in the private "data_background_blocking" preferences file, and forwards
 * tracking calls to the PROTECT_BLOCK_BG_DATA_FUNNEL funnel. The constructor injects the
 * dependencies first, then builds the option factory from the injected context and executor, then
 * creates and seeds each option. The getters resolve a promise with the stored flag, and the
 * setters write it. The tracking methods start the funnel, append actions to it, and end it
 * through the funnel logger manager's current logger.
 */
package com.meltelio.spaceship.datacontrol;

import android.content.Context;

import com.facebook.funnellogger.payload.PayloadBundle;
import com.facebook.inject.AppInjector;
import com.facebook.inject.ApplicationContextProvider;
import com.facebook.inject.InjectableComponent;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.Promise;
import com.facebook.ultralight.Inject;
import com.facebook.ultralight.UltralightConfig;
import com.meltelio.analytics.AnalyticsModule;
import com.meltelio.analytics.funnellogger.FunnelLoggerManager;
import com.meltelio.analytics.funnellogger.MeltelioFunnelRegistry;
import com.meltelio.storage.settings.SimpleOption;
import com.meltelio.storage.settings.SimpleOptionFactory;
import com.meltelio.utils.UtilsModule;

import java.util.concurrent.ExecutorService;

import javax.annotation.Nullable;

public class BackgroundDataBlockModule extends ReactContextBaseJavaModule implements InjectableComponent {

  /**
   * Both options are created in the constructor from the same factory, so they stay null until
   * construction finishes.
   */
  private SimpleOption<Boolean> blockSuggestionDismissedOption;
  private SimpleOption<Boolean> blockSuccessDismissedOption;
  @Inject
  Context context;
  @Inject
  ExecutorService executor;
  @Inject
  FunnelLoggerManager funnelLoggerManager;

  public BackgroundDataBlockModule(ReactApplicationContext reactContext) {
    super(reactContext);
    // Must run before the factory below, which reads context and executor; otherwise both would
    // still be null here.
    injectFields(reactContext, this);

    SimpleOptionFactory simpleOptionFactory = new SimpleOptionFactory(
      context.getSharedPreferences("data_background_blocking", Context.MODE_PRIVATE),
      executor);

    blockSuggestionDismissedOption = simpleOptionFactory.createBooleanOption(
      "is_background_data_blocking_suggestion_dismissed");
    // Seeding runs right after each option is created, because it reads that option.
    initBlockSuggestionDismissed();

    blockSuccessDismissedOption = simpleOptionFactory.createBooleanOption(
      "is_background_data_blocking_success_dismissed");
    initBlockSuccessDismissed();
  }

  private static void injectFields(Context context, BackgroundDataBlockModule backgroundDataBlockModule) {
    if (UltralightConfig.enabled) {
      AppInjector fbInjector = AppInjector.get(context);
      backgroundDataBlockModule.context = ApplicationContextProvider.getContext(fbInjector);
      backgroundDataBlockModule.executor = UtilsModule.$ul_$xXXjava_util_concurrent_ExecutorService$xXXACCESS_METHOD(fbInjector);
      backgroundDataBlockModule.funnelLoggerManager = AnalyticsModule.$ul_$xXXcom_meltelio_analytics_funnellogger_FunnelLoggerManager$xXXACCESS_METHOD(fbInjector);
    } else {
      AppInjector.injectMembers(BackgroundDataBlockModule.class, backgroundDataBlockModule, context);
    }
  }

  /* package */ static void setDependencies(BackgroundDataBlockModule backgroundDataBlockModule, Context context, ExecutorService executor, FunnelLoggerManager funnelLoggerManager) {
    // Used by BackgroundDataBlockModuleAutoProvider.inject to set all three dependencies in one
    // call.
    backgroundDataBlockModule.context = context;
    backgroundDataBlockModule.executor = executor;
    backgroundDataBlockModule.funnelLoggerManager = funnelLoggerManager;
  }

  // Writes an explicit false unless the card was already dismissed
  private synchronized void initBlockSuggestionDismissed() {
    // A missing value reads as false, so a first run stores false. A stored true is left alone, so
    // a dismissal survives module re-creation.
    boolean isAlreadyDismissed = blockSuggestionDismissedOption.get().or(false);
    if (!isAlreadyDismissed) {
      blockSuggestionDismissedOption.set(false);
    }
  }

  /**
   * Same seeding as the suggestion flag: store false unless true is already saved.
   */
  private synchronized void initBlockSuccessDismissed() {
    boolean isAlreadyDismissed = blockSuccessDismissedOption.get().or(false);
    if (!isAlreadyDismissed) {
      blockSuccessDismissedOption.set(false);
    }
  }

  @ReactMethod
  public void isBlockSuggestionCardDismissed(final Promise promise) {
    // Resolves false when nothing has been stored yet.
    boolean isDismissed = blockSuggestionDismissedOption.get().or(false);
    promise.resolve(isDismissed);
  }

  @ReactMethod
  public void dismissBlockSuggestionCard() {
    blockSuggestionDismissedOption.set(true);
  }

  @ReactMethod
  public void isBlockSuccessCardDismissed(final Promise promise) {
    boolean isDismissed = blockSuccessDismissedOption.get().or(false);
    promise.resolve(isDismissed);
  }

  @ReactMethod
  public void dismissBlockSuccessCard() {
    blockSuccessDismissedOption.set(true);
  }

  /**
   * Clears the success dismissal so isBlockSuccessCardDismissed resolves false again.
   */
  @ReactMethod
  public void resetBlockSuccessCardDismissedValue() {
    blockSuccessDismissedOption.set(false);
  }

  /**
   * Opens the funnel that every track method below appends to, and that trackEndBlocking closes.
   */
  @ReactMethod
  public void trackStartBlocking() {
    funnelLoggerManager.getFunnelLogger().startFunnel(MeltelioFunnelRegistry.PROTECT_BLOCK_BG_DATA_FUNNEL);
  }

  @ReactMethod
  public void trackBlockingEvent(String eventName) {
    funnelLoggerManager.getFunnelLogger().appendAction(MeltelioFunnelRegistry.PROTECT_BLOCK_BG_DATA_FUNNEL, eventName);
  }

  @ReactMethod
  public void trackBlockingEventWithTag(String eventName, String tag) {
    funnelLoggerManager.getFunnelLogger().appendActionWithTag(MeltelioFunnelRegistry.PROTECT_BLOCK_BG_DATA_FUNNEL, eventName, tag);
  }

  /**
   * Delegates with a null tag, so both payload variants share one conversion path.
   */
  @ReactMethod
  public void trackBlockingEventWithPayload(String eventName, @Nullable ReadableMap payload) {
    trackBlockingEventWithTagAndPayload(eventName, null, payload);
  }

  @ReactMethod
  public void trackBlockingEventWithTagAndPayload(String eventName, @Nullable String tag, @Nullable ReadableMap payload) {
    // A null payload still yields an empty bundle, so the action is logged either way. Each key is
    // copied with getString, so the bundle holds only string values.
    PayloadBundle payloadParams = PayloadBundle.create();
    if (payload != null) {
      ReadableMapKeySetIterator iterator = payload.keySetIterator();
      while (iterator.hasNextKey()) {
        String key = iterator.nextKey();
        payloadParams.addString(key, payload.getString(key));
      }
    }
    // The tag may be null when called through trackBlockingEventWithPayload.
    funnelLoggerManager.getFunnelLogger().appendActionWithTagAndPayload(MeltelioFunnelRegistry.PROTECT_BLOCK_BG_DATA_FUNNEL, eventName, tag, payloadParams);
  }

  @ReactMethod
  public void trackEndBlocking() {
    funnelLoggerManager.getFunnelLogger().endFunnel(MeltelioFunnelRegistry.PROTECT_BLOCK_BG_DATA_FUNNEL);
  }

  /**
   * React Native exposes the module to JavaScript under this name.
   */
  @Override
  public String getName() {
    return "BackgroundDataBlockModule";
  }

}
