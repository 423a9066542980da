/*
 * Keeps a native VPN tunnel up or down to match stored credentials and the protection flag, and
 * routes app sockets through the tunnel while it is connected. updateTunnelState runs on the
 * executor, compares what is required against the current state, and calls startTunnel or
 * stopTunnel; both block while polling the state field. The native side reports progress through
 * the static setTunnelState, which forwards to onStateChanged for timing analytics, retry
 * scheduling and notification handling before the new state is stored. Network, screen and
 * registration callbacks set disconnectReason or store new credentials, then trigger a reconnect
 * or a fresh evaluation. After a disconnect, retries back off through retryConnection until the
 * budget runs out and the user is notified.
 */
package com.meltelio.spaceship.datacontrol;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;

import com.facebook.R;
import com.facebook.analytics2.logger.Analytics2Logger;
import com.facebook.analytics2.logger.EventBuilder;
import com.facebook.analytics2.logger.EventConfig;
import com.facebook.common.stringformat.StringFormatUtil;
import com.facebook.content.PendingIntentFactory;
import com.facebook.infer.annotation.Assertions;
import com.facebook.iorg.common.RequestContext;
import com.facebook.iorg.vpn.SocketProtector;
import com.facebook.iorg.vpn.VpnServiceHolder;
import com.facebook.iorg.vpn.VpnUtils;
import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.ultralight.Inject;
import com.meltelio.client.RegistrationManager.RegistrationComplete;
import com.meltelio.client.webApi.RegisterResponse;
import com.meltelio.network.NetworkStateListener;
import com.meltelio.onavovpn.MeltelioVpnStateDelegate.MeltelioVpnStateDelegateEvents;
import com.meltelio.perf.PerfInstrumentationReporter;
import com.meltelio.spaceship.common.MainAppActivityProvider;
import com.meltelio.spaceship.common.ScreenStateMonitor.ScreenStateListener;
import com.meltelio.spaceship.common.SpaceshipFlavor;
import com.meltelio.tia.DeviceStateGetter;
import com.meltelio.utils.NetworkType;
import com.meltelio.utils.NetworkUtils;
import com.meltelio.utils.ThreadUtils;
import com.meltelio.utils.errors.SoftErrorHelper;
import com.meltelio.vpnclient.VpnClientBridge;
import com.meltelio.vpnclient.VpnClientBridge.RemoteVpnState;

import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.ExecutorService;

import javax.annotation.Nullable;
import javax.inject.Singleton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.time.base.TimeSource;
import org.time.base.TimeSpan;

@Singleton
public class RemoteVpnManager implements 
        SocketProtector,
        RegistrationComplete,
        NetworkStateListener,
        PerfInstrumentationReporter.RemoteVpnState,
        ScreenStateListener
{
    private static final EventConfig errorEvent = EventConfig.create("data_control", "onv_vpn_error");
    private static final EventConfig perfEvent = EventConfig.create("data_control", "onv_vpn_perf");

    /**
     * The target of the static callbacks from native code; while null, setTunnelState and logError
     * do nothing.
     */
    @Nullable
    static RemoteVpnManager instance;
    final Context context;
    final SpaceshipNetworkSettings networkSettings;
    final EventBus eventBus;
    private final ExecutorService executor;
    private final Analytics2Logger analyticsLogger;
    private final VpnUtils vpnUtils;
    final SoftErrorHelper softErrorHelper;
    private final Class<? extends Activity> activityClass;
    private final DeviceStateGetter deviceStateGetter;
    private SpaceshipFlavor flavor;

    /**
     * Retries scheduled since the last CONNECTED or reconnect(); it sets the backoff delay and is
     * reported in analytics.
     */
    private int retryCount = 0;
    /**
     * onScreenOn considers a reconnect only when the previous screen state lasted longer than
     * this; the same seconds value is the window for recent native traffic.
     */
    final static TimeSpan reconnectDelay = TimeSpan.ofSeconds(10);

    /**
     * startTunnel and stopTunnel poll this field, waiting for native callbacks to change it.
     */
    private RemoteVpnState state = RemoteVpnState.DISCONNECTED;
    /**
     * Millisecond timestamps from TimeSource used to compute durations for the perf event; zero
     * means not yet set.
     */
    private long lastConnectedTime = 0;
    private long disconnectedTime = 0;
    private long connectStartTime = 0;
    private long connectingStartTime = 0;
    /**
     * Set by network and screen callbacks, reported when a connected tunnel drops, and then reset
     * to UNKNOWN.
     */
    DisconnectReason disconnectReason = DisconnectReason.UNKNOWN;
    /**
     * Starts as APP_START and becomes AUTO_RECONNECT after the first state change other than
     * CONNECTING.
     */
    ConnectReason connectReason = ConnectReason.APP_START;
    private NetworkType lastNetworkType = NetworkType.UNKNOWN;
    /**
     * Counts logError calls since the last DISCONNECTED or exhausted-retries state; it is sent as
     * errors_num.
     */
    private int errorCount = 0;

    static final String TAG = RemoteVpnManager.class.getSimpleName();

    static {
        // Registers the static methods the native VPN client calls back: setTunnelState for state
        // changes, logError for messages, and RemoteVpnCertificateVerifier.verifyCert for
        // certificate checks. The methods are looked up by name, so renaming one breaks the
        // binding.
        VpnClientBridge.init(
                RemoteVpnManager.class, "setTunnelState",
                RemoteVpnManager.class, "logError",
                RemoteVpnCertificateVerifier.class, "verifyCert");
    }

    @Inject
    RemoteVpnManager(
            Context context,
            SpaceshipNetworkSettings networkSettings,
            EventBus eventBus,
            ExecutorService executor,
            Analytics2Logger analyticsLogger,
            VpnUtils vpnUtils,
            SoftErrorHelper softErrorHelper,
            MainAppActivityProvider provider,
            SpaceshipFlavor flavor,
            DeviceStateGetter deviceStateGetter)
    {
        this.networkSettings = networkSettings;
        this.context = context;
        this.eventBus = eventBus;
        this.executor = executor;
        this.analyticsLogger = analyticsLogger;
        this.vpnUtils = vpnUtils;
        this.softErrorHelper = softErrorHelper;
        this.flavor = flavor;
        this.activityClass = provider.MainAppActivityClass;
        this.deviceStateGetter = deviceStateGetter;
        this.lastNetworkType = NetworkUtils.getNetworkType(this.context);

        // The first evaluation runs on the executor because updateTunnelState asserts it is off
        // the main thread and may block.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                updateTunnelState();
            }
        });
    }

    private final String certificateFileName = "cert.pem";
    private final String keyFileName = "key.pem";

    private void startTunnel()
    {
        long id = Thread.currentThread().getId();

        try {
            // The credentials are written to app-private files because the native client is given
            // file paths. The bare get() calls rely on updateTunnelState having checked that the
            // values are present, and an IO failure becomes an unchecked exception.
            writeFile(certificateFileName, networkSettings.vpnClientCertificate().get().get());
            writeFile(keyFileName, networkSettings.vpnClientKey().get().get());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        final String filesPath = context.getFilesDir().getPath() + "/";

        final String host = networkSettings.remoteVpnHost().get().get();
        // INITIALIZING is set before the native thread starts, so the wait loop below sees it and
        // ends only when a native callback moves the state on.
        setState(RemoteVpnState.INITIALIZING);
        connectStartTime = TimeSource.currentMillis();

        // This must be set before the native client can call back into verifyCert.
        RemoteVpnCertificateVerifier.verifyHost = host;

        // Native setup runs on its own thread in this order: protocol, host and port, certificate
        // paths, then start; each step is also logged through logError.
        Thread startTunnelThread = new Thread(
            new Runnable() {
                public void run() {
                    logSimpleError("VPN Set protocol");
                    VpnClientBridge.nativeSetProtocol("TCP/UDP");
                    logSimpleError("VPN Set host:port: " + host + ":" + tunnelPort);
                    VpnClientBridge.nativeSetHost(host + ":" + tunnelPort);
                    logSimpleError("VPN Set certificates: " + filesPath + certificateFileName + " " +
                        filesPath + keyFileName);
                    VpnClientBridge.nativeSetCertificates(
                        filesPath + certificateFileName, filesPath + keyFileName);
                    logSimpleError("VPN Start tunnel");
                    VpnClientBridge.nativeStartTunnel();
                }
            });
        
        startTunnelThread.start();

        // This blocks the caller, which holds this object's lock through updateTunnelState, until
        // the state leaves INITIALIZING.
        while (state == RemoteVpnState.INITIALIZING) {
            pause();
        }
    }

    private static void pause() {
        // Sleep briefly while polling the tunnel state.
        try {
            // An interrupt only ends this sleep early; the polling loops keep going.
            Thread.sleep(10);
        } catch (InterruptedException e) {
            // Stop sleeping
        }
    }

    private final int tunnelPort = 4500;

    private void stopTunnel()
    {
        long id = Thread.currentThread().getId();
        boolean onMainThread = Looper.myLooper() == Looper.getMainLooper();

        // Repeats the stop request every 10 ms until a native callback reports a disconnected
        // state.
        while (state != RemoteVpnState.DISCONNECTED &&
                state != RemoteVpnState.DISCONNECTED_EXHAUSTED_RETRIES) {
            VpnClientBridge.nativeStopTunnel();
            pause();
        }

    }

    /* package */ synchronized void retryConnection() {
        // Exponential backoff: 1, 4, 16, 64 seconds
        if (retryCount <= 3) {
            // The delay uses the count before it is incremented; for example, retryCount 2 waits
            // 16 s and leaves the count at 3.
            final int delay = (int) Math.pow(4, retryCount);
            retryCount++;

            executor.execute(new Runnable() {
                public void run() {
                    try {
                        Thread.sleep(delay * 1000);
                        // When the sleep ends, updateTunnelState restarts the tunnel only if
                        // everything is still enabled and the state is disconnected.
                        updateTunnelState();
                    } catch (InterruptedException e) {
                    }
                }
            });
        } else {
            // The exhausted state still counts as disconnected, so a later updateTunnelState can
            // start the tunnel again.
            notifyConnectionFailed();
            setState(RemoteVpnState.DISCONNECTED_EXHAUSTED_RETRIES);
        }
    }

    @Override
    public boolean isRemoteVPNConnected() {
        // Reports the stored protection setting, not the tunnel state; an unset value counts as
        // false.
        return networkSettings.protectionEnabled().get().or(false);
    }

    private void notifyConnectionFailed() {
        logSimpleError(StringFormatUtil.formatStrLocaleSafe(
                "VPN disconnected after %d retries, notifying user", retryCount));

        // Prepare pending intent
        Intent mainActivityIntent = new Intent(context, activityClass);
        // The notification reopens the main activity, reusing an existing instance on top of the
        // stack.
        mainActivityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent resultPendingIntent = PendingIntentFactory.getActivity(context, mainActivityIntent);

        int smallIconId = android.R.drawable.alert_light_frame;
        int largeIconId = android.R.drawable.alert_light_frame;

        // The research flavor keeps the system alert icons; other flavors use the app's own icons.
        if (!flavor.getAppFlavor().equals(SpaceshipFlavor.AppFlavor.RESEARCH)) {
            smallIconId = R.drawable.notification_icon;
            largeIconId = R.drawable.launcher_icon;
        }

        // Create the notification
        Bitmap iconBitmap = BitmapFactory.decodeResource(context.getResources(), largeIconId);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(context)
                        .a(context.getString(R.string.vpn_unable_to_connect_notification_header))
                        .b(context.getString(R.string.vpn_unable_to_connect_notification_description))
                        .a(resultPendingIntent)
                        .a(smallIconId)
                        .setLargeIcon(iconBitmap)
                        .b();
        // The same id is cancelled in onStateChanged, so the next CONNECTED removes this notice.
        getNotificationManager().notify(100, notificationBuilder.d());
    }

    private NotificationManager getNotificationManager() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

    /* package */ synchronized void updateTunnelState() {
        // Must run off the main thread because startTunnel and stopTunnel block while polling.
        ThreadUtils.assertNotOnMainThread();

        final boolean hasSettings =
                networkSettings.remoteVpnHost().get().isPresent() &&
                networkSettings.vpnClientCertificate().get().isPresent() &&
                networkSettings.vpnClientKey().get().isPresent();
        final boolean isenabled = isRemoteVPNConnected();
        final boolean prepared = VpnUtils.isPrepared();

        // The tunnel should run only when all three credentials are stored, protection is enabled
        // and VpnUtils reports it prepared.
        boolean enabled = isenabled && prepared && hasSettings;

        Object[] logData = new Object[] {
                state.name(), enabled, isenabled, prepared,
                hasSettings, Thread.currentThread().getId() };

        // Starts only from a disconnected or exhausted state and stops only from any other state,
        // so repeated calls with unchanged inputs do nothing.
        if (enabled &&
                (state == RemoteVpnState.DISCONNECTED ||
                 state == RemoteVpnState.DISCONNECTED_EXHAUSTED_RETRIES)) {
            startTunnel();
        }

        if (!enabled &&
                (state != RemoteVpnState.DISCONNECTED &&
                 state != RemoteVpnState.DISCONNECTED_EXHAUSTED_RETRIES)) {
            stopTunnel();
        }
    }

    @Subscribe
    public void onVpnStateChanged(MeltelioVpnStateDelegateEvents event) {
        // Any delegate state event triggers a re-evaluation on the executor, which keeps the
        // subscriber thread free.
        executor.execute(new Runnable() {
            public void run() {
                updateTunnelState();
            }
        });
    }

    private void writeFile(String filename, String data) throws IOException {

        // MODE_PRIVATE replaces any existing file, so new credentials overwrite the old ones.
        OutputStream out = context.openFileOutput(filename, Context.MODE_PRIVATE);
        out.write(data.getBytes());
        out.close();
    }

    private void setState(RemoteVpnState state) {
        // The startTunnel and stopTunnel loops wait on this field write.
        this.state = state;
        eventBus.c(state);
    }

    /**
     * Called with the incoming state while this.state still holds the previous one; comparing the
     * two tells a reconnect or disconnect apart from a failed attempt. setState at the end stores
     * the new state.
     */
    private void onStateChanged(RemoteVpnState state) {
        long now = TimeSource.currentMillis();
        final NetworkType networkType = NetworkUtils.getNetworkType(context);

        EventBuilder loggerEvent = analyticsLogger.createEvent(perfEvent);

        // Shared fields go only into sampled events; per-state fields are added below.
        if (loggerEvent.isSampled()) {
            loggerEvent.addValue("errors_num", errorCount);
            loggerEvent.addValue("screen_on", deviceStateGetter.isScreenOn());
            loggerEvent.addString("last_net_type", lastNetworkType.name());
            loggerEvent.addString("cur_net_type", networkType.name());
        }

        switch (state) {
            case CONNECTING:
                // Only the start time is recorded; nothing is logged for CONNECTING.
                connectingStartTime = now;
                break;
            case CONNECTED:
                if (loggerEvent.isSampled()) {
                    loggerEvent.addValue("total_time", now - connectStartTime);
                    loggerEvent.addValue("connecting_time", now - connectingStartTime);
                    loggerEvent.addValue("tries", retryCount);
                    loggerEvent.addString("reason", connectReason.name());
                    // Example: CONNECTED arriving while already CONNECTED is logged as a reconnect
                    // with time_connected. From any other state it is a connect, with
                    // time_disconnected added if a disconnect was recorded.
                    if (this.state == RemoteVpnState.CONNECTED) {
                        loggerEvent.addString("type", "reconnect");
                        loggerEvent.addValue("time_connected", now - lastConnectedTime);
                    } else {
                        loggerEvent.addString("type", "connect");
                        if (disconnectedTime > 0) {
                            loggerEvent.addValue("time_disconnected", now - disconnectedTime);
                        }
                    }
                    StringBuilder sb = new StringBuilder();
                    sb.append("reason=").append(connectReason.name());

                    loggerEvent.log();
                }
                lastConnectedTime = now;
                // A successful connection resets the backoff and clears the failure notification.
                retryCount = 0;

                getNotificationManager().cancel(100);
                break;
            case DISCONNECTED:
                if (loggerEvent.isSampled()) {
                    // A drop from CONNECTED logs the disconnect reason and sets disconnectedTime;
                    // any other previous state is logged as a failed attempt.
                    if (this.state == RemoteVpnState.CONNECTED) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("reason=").append(disconnectReason.name());

                        loggerEvent.addString("type", "disconnect");
                        if (lastConnectedTime > 0) {
                            loggerEvent.addValue("time_connected", now - lastConnectedTime);
                        }
                        loggerEvent.addString("reason", disconnectReason.name());
                        disconnectedTime = now;
                    } else {
                        loggerEvent.addString("type", "failed_to_connect");
                        loggerEvent.addValue("connecting_time", now - connectingStartTime);
                        loggerEvent.addValue("tries", retryCount);
                    }
                    loggerEvent.log();
                }

                errorCount = 0;
                disconnectReason = DisconnectReason.UNKNOWN;

                // Each DISCONNECTED report schedules a backoff retry on the executor.
                executor.execute(new Runnable() {
                    public void run() {
                        retryConnection();
                    }
                });
                break;
            // No retry is scheduled here, which ends the backoff chain.
            case DISCONNECTED_EXHAUSTED_RETRIES:
                if (loggerEvent.isSampled()) {
                    loggerEvent.addString("type", "failed_to_connect");
                    loggerEvent.addValue("connecting_time", now - connectingStartTime);
                    loggerEvent.addValue("tries", retryCount);
                    loggerEvent.log();
                }

                errorCount = 0;
                disconnectReason = DisconnectReason.UNKNOWN;
                break;
            default:
                // Ignore the rest
                break;
        }

        // CONNECTING keeps the previous network type and connect reason, so the following
        // CONNECTED or failure event reports them.
        if (state != RemoteVpnState.CONNECTING) {
            StringBuilder sb = new StringBuilder();
            sb.append("cur_net_type=").append(networkType.name());
            lastNetworkType = networkType;
            connectReason = ConnectReason.AUTO_RECONNECT;
        }

        setState(state);
    }
    
    @DoNotStrip
    public static void setTunnelState(int s) {
        // Native code passes the state as an int; with no instance, the report is dropped.
        RemoteVpnState state = RemoteVpnState.getByValue(s);
        if (instance != null) {
            instance.onStateChanged(state);
        }
    }

    @Override
    public boolean protectSocket(RequestContext request, DatagramSocket datagramSocket) {
        boolean result = false;

        // While connected, the socket is bound to a fixed local address and its port is handed to
        // the native client; otherwise protect is called on the VPN service.
        if (state == RemoteVpnState.CONNECTED) {

            try {
                datagramSocket.bind(new InetSocketAddress(
                        "172.21.39.91", 0));


                VpnClientBridge.nativeSetUdpSocket(datagramSocket.getLocalPort());
            } catch (IOException e) {
                // A bind failure reports the socket as not protected.
                return false;
            }
            result = true;
        } else {
            result = Assertions.a(VpnServiceHolder.getService()).protect(datagramSocket);
        }

        return result;
    }

    @Override
    public boolean protectSocket(RequestContext request, Socket socket) {
        boolean result = false;

        // The same split as the datagram overload, applied to TCP sockets.
        if (state == RemoteVpnState.CONNECTED) {

            try {
                String addressName = "172.21.39.91";
                
                socket.bind(new InetSocketAddress(addressName, 0));
                VpnClientBridge.nativeSetTcpSocket(socket.getLocalPort());
            } catch (IOException e) {
                return false;
            }
            result = true;
        } else {
            result = Assertions.a(VpnServiceHolder.getService()).protect(socket);
        }

        return result;
    }

    @Override
    public void onSocketClose(RequestContext request, Socket socket) {
        // The native port registration is released only while connected, matching protectSocket.
        if (state == RemoteVpnState.CONNECTED) {
            VpnClientBridge.nativeClearTcpSocket(socket.getLocalPort());
        }
    }

    /**
     * Resets the backoff, then either stops an active or connecting tunnel, leaving the restart to
     * the DISCONNECTED retry path, or re-evaluates on the executor.
     */
    private synchronized void reconnect() {
        retryCount = 0;
        if (state == RemoteVpnState.CONNECTED || state == RemoteVpnState.CONNECTING) {
            // stop the tunnel first
            stopTunnel();
        } else {
            // otherwise we're not connected, simply trigger a tunnel state update
            executor.execute(new Runnable() {
                public void run() {
                    updateTunnelState();
                }
            });
        }
    }

    @Override
    public void onConnectedToMobile() {
        // A network switch forces a reconnect and keeps the reason for the disconnect event.
        disconnectReason = DisconnectReason.CHANGE_CONNECTION;
        reconnect();
    }

    @Override
    public void onConnectedToWifi() {
        disconnectReason = DisconnectReason.CHANGE_CONNECTION;
        reconnect();
    }

    @Override
    public void onNotConnectedToMobile() {
        // Losing a network only records the reason; the drop itself is left to the native side to
        // report.
        disconnectReason = DisconnectReason.LOST_CONNECTION;
    }

    @Override
    public void onNotConnectedToWifi() {
        disconnectReason = DisconnectReason.LOST_CONNECTION;
    }

    @Override
    public boolean callWithInitialState() {
        return false;
    }

    @Override
    public void onScreenOn(TimeSpan timeSinceState) {
        // A sleep reason is cleared on wake, so a later drop is not attributed to sleep.
        if (disconnectReason == DisconnectReason.DEVICE_SLEEP) {
            disconnectReason = DisconnectReason.UNKNOWN;
        }
        if (timeSinceState.isLongerThan(reconnectDelay)) {
            // The reconnect is skipped if the native client received data within the last 10
            // seconds.
            if (VpnClientBridge.nativeLastReceiveTimeInLastSeconds((int) (reconnectDelay.getSeconds()))) {
                return;
            }
            disconnectReason = DisconnectReason.RECONNECT;
            reconnect();
        }
    }

    @Override
    public void onScreenOff(TimeSpan timeSinceState) {
        // Only the reason is recorded; the tunnel is not touched.
        disconnectReason = DisconnectReason.DEVICE_SLEEP;
    }

    private static void logSimpleError(String error) {
        // Local progress messages go through the same error event and count toward errorCount.
        logError(error, null);
    }

    // Invoked from native code via VpnClientBridge.
    public static void logError(String error, @Nullable String tunnelId) {
        if (instance != null) {
            // Every call raises errorCount, even when the event is not sampled; tunnelId is added
            // only when it is non-empty.
            instance.errorCount++;
            EventBuilder loggerEvent = instance.analyticsLogger.createEvent(errorEvent);
            if (loggerEvent.isSampled()) {
                if (tunnelId != null && tunnelId.length() > 0) {
                    loggerEvent.addString("tunnel_identifier", tunnelId);
                }
                loggerEvent.addString("message", error);
                loggerEvent.log();
            }
        }
    }

    @Override
    public void onRegisterSuccess(RegisterResponse response) {
        // Only non-null fields overwrite stored settings, so a partial response keeps earlier
        // values; the tunnel state is then re-evaluated.
        if (response.vpn_host != null) {
            networkSettings.remoteVpnHost().set(response.vpn_host);
        }
        if (response.certificate != null) {
            networkSettings.vpnClientCertificate().set(response.certificate);
        }
        if (response.private_key != null) {
            networkSettings.vpnClientKey().set(response.private_key);
        }
        executor.execute(new Runnable() {
            public void run() {
                updateTunnelState();
            }
        });
    }

    @Override
    public void onRegisterFailure(Exception e) {
      // do nothing
    }
}
