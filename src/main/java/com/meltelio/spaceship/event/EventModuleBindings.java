package com.meltelio.spaceship.event;

import com.facebook.inject.Binder;
import com.facebook.ultralight.UltralightIds;
import com.meltelio.spaceship.event.action.EventActionAnalyticsHelper;
import com.meltelio.spaceship.event.action.EventActionFactory;
import com.meltelio.spaceship.event.action.OverlayPermissionHandler;
import com.meltelio.spaceship.event.action.TrafficTrackingHandler;
import com.meltelio.spaceship.event.data.DataEventDetectionParametersFetcher;
import com.meltelio.spaceship.event.data.DataEventManager;
import com.meltelio.spaceship.event.data.DataEventSettings;
import com.meltelio.spaceship.event.data.DataEventSyncPlugin;
import com.meltelio.spaceship.event.dataplan.DataPlanFetcher;
import com.meltelio.spaceship.event.dataplan.DataPlanSettings;
import com.meltelio.spaceship.event.dataplan.DataPlanSyncPlugin;
import com.meltelio.spaceship.event.protection.UnsecuredWifiEventManager;
import com.meltelio.spaceship.event.protection.VpnNotConnectedForBlockingEventManager;
import com.meltelio.spaceship.event.protection.WifiConnectedListener;

/**
 * EventModule's bindings: each type with its ultralight id and the factory that makes it. The popup
 * listeners that EventModule hands out as AppInForegroundPopup and AppWaitingForPopupListener are
 * OverlayPermissionHandler and TrafficTrackingHandler.
 */
final class EventModuleBindings {
    private EventModuleBindings() {
    }

    static void bind(Binder binder) {
        binder.bind(UltralightIds.APP_IN_FOREGROUND_POPUP, OverlayPermissionHandler.class, OverlayPermissionHandler::create);
        binder.bind(UltralightIds.APP_WAITING_FOR_POPUP_LISTENER, TrafficTrackingHandler.class, TrafficTrackingHandler::create);
        binder.bind(UltralightIds.DATA_EVENT_DETECTION_PARAMETERS_FETCHER, DataEventDetectionParametersFetcher.class, DataEventDetectionParametersFetcher::$ul_$xXXcom_meltelio_spaceship_event_data_DataEventDetectionParametersFetcher$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.DATA_EVENT_MANAGER, DataEventManager.class, DataEventManager::$ul_$xXXcom_meltelio_spaceship_event_data_DataEventManager$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.DATA_EVENT_SETTINGS, DataEventSettings.class, DataEventSettings::$ul_$xXXcom_meltelio_spaceship_event_data_DataEventSettings$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.DATA_EVENT_SYNC_PLUGIN, DataEventSyncPlugin.class, DataEventSyncPlugin::$ul_$xXXcom_meltelio_spaceship_event_data_DataEventSyncPlugin$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.DATA_PLAN_FETCHER, DataPlanFetcher.class, DataPlanFetcher::$ul_$xXXcom_meltelio_spaceship_event_dataplan_DataPlanFetcher$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.DATA_PLAN_SETTINGS, DataPlanSettings.class, DataPlanSettings::$ul_$xXXcom_meltelio_spaceship_event_dataplan_DataPlanSettings$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.DATA_PLAN_SYNC_PLUGIN, DataPlanSyncPlugin.class, DataPlanSyncPlugin::$ul_$xXXcom_meltelio_spaceship_event_dataplan_DataPlanSyncPlugin$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.EVENT_ACTION_ANALYTICS_HELPER, EventActionAnalyticsHelper.class, EventActionAnalyticsHelper::$ul_$xXXcom_meltelio_spaceship_event_action_EventActionAnalyticsHelper$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.EVENT_ACTION_FACTORY, EventActionFactory.class, EventActionFactory::$ul_$xXXcom_meltelio_spaceship_event_action_EventActionFactory$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.EVENT_DESCRIPTOR_HELPER, EventDescriptorHelper.class, EventDescriptorHelper::$ul_$xXXcom_meltelio_spaceship_event_EventDescriptorHelper$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.EVENT_MANAGER, EventManager.class, EventManager::$ul_$xXXcom_meltelio_spaceship_event_EventManager$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.NOTIFICATION_MANAGER, NotificationManager.class, NotificationManager::$ul_$xXXcom_meltelio_spaceship_event_NotificationManager$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.UI_UPDATER, UIUpdater.class, UIUpdater::$ul_$xXXcom_meltelio_spaceship_event_UIUpdater$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.UNSECURED_WIFI_EVENT_MANAGER, UnsecuredWifiEventManager.class, UnsecuredWifiEventManager::$ul_$xXXcom_meltelio_spaceship_event_protection_UnsecuredWifiEventManager$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.VPN_NOT_CONNECTED_FOR_BLOCKING_EVENT_MANAGER, VpnNotConnectedForBlockingEventManager.class, VpnNotConnectedForBlockingEventManager::$ul_$xXXcom_meltelio_spaceship_event_protection_VpnNotConnectedForBlockingEventManager$xXXFACTORY_METHOD);
        binder.bind(UltralightIds.WIFI_CONNECTED_LISTENER, WifiConnectedListener.class, WifiConnectedListener::$ul_$xXXcom_meltelio_spaceship_event_protection_WifiConnectedListener$xXXFACTORY_METHOD);
    }
}
