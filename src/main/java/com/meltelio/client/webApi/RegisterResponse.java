package com.meltelio.client.webApi;

import javax.annotation.Nullable;

/**
 * The backend's answer to register_device, read from its JSON body by Gson: the ids that the backend gave the
 * device, the session that later calls are made with and, for the apps that tunnel their traffic, the VPN
 * certificate and hosts.
 */
public class RegisterResponse {
    @Nullable public String device_id;
    @Nullable public String device_application_id;
    @Nullable public Session session;
    @Nullable public String certificate;
    @Nullable public String private_key;
    @Nullable public String vpn_host;
    @Nullable public String proxy_host;
    @Nullable public String proxy_port;

    /**
     * The session that the backend opened for the device.
     */
    public static class Session {
        @Nullable public String access_token;
    }
}
