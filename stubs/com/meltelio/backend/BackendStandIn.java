// Stand-in for the app's backend, the server that WebApiImpl calls (register_device, accept_tos, activation,
// update_referral, update_android_os_version, update_research_version, update_email_address, sync_params,
// get_app_avg_background_data, is_high_data_rank, get_malicious_apps): a small HTTP server on this machine's
// loopback address, on a port chosen free when it starts. It answers each call from what it was sent and what
// it stored, and records every request with its fields so that a test can read what arrived. The app is pointed
// at it through its own URL setting (SharedPreferences "url", key "host"), see pointAppAt.
// It also offers the release that a test stores (get_update_release_info) and serves its APK, see putRelease.
package com.meltelio.backend;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.annotation.Nullable;

public final class BackendStandIn implements Closeable {
    /** The app's URL setting: SharedPreferences file and key that UrlSettings reads the backend's host from. */
    public static final String URL_PREFERENCES = "url";
    public static final String HOST_KEY = "host";

    private final HttpServer server;
    private final ExecutorService executor;
    private final SecureRandom random = new SecureRandom();

    private final List<RecordedRequest> requests = new ArrayList<>();
    private final Map<String, Device> devicesByIdentifier = new LinkedHashMap<>();
    private final Map<String, Integer> failuresToAnswer = new HashMap<>();
    private final Map<String, JsonElement> syncParams = new LinkedHashMap<>();
    private final Map<String, Map<String, JsonElement>> deviceSyncParams = new HashMap<>();
    private final Map<String, Long> averageBackgroundData = new HashMap<>();
    private final Set<String> highDataRankApps = new HashSet<>();
    private final Set<String> maliciousApps = new HashSet<>();
    private final Map<String, String> registrationExtras = new LinkedHashMap<>();
    private final Map<String, Map<String, JsonObject>> experimentGroups = new LinkedHashMap<>();
    private final Map<String, String> experimentDescriptions = new HashMap<>();
    private final Map<String, String> assignedGroups = new HashMap<>();
    @Nullable private JsonObject release;
    @Nullable private byte[] releaseApk;
    private long nextDeviceId = 100000000000001L;
    private long nextDeviceApplicationId = 200000000000001L;

    private BackendStandIn(HttpServer server, ExecutorService executor) {
        this.server = server;
        this.executor = executor;
    }

    /** Starts a server on the loopback address, on a free port. */
    public static BackendStandIn start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "backend-stand-in");
            thread.setDaemon(true);
            return thread;
        });
        BackendStandIn backend = new BackendStandIn(server, executor);
        server.createContext("/", backend::handle);
        server.createContext("/release/", backend::serveRelease);
        server.setExecutor(executor);
        server.start();
        return backend;
    }

    /** The server's base URL, e.g. http://127.0.0.1:40123 (the port is the one it got at start). */
    public String getBaseUrl() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort();
    }

    /**
     * Points the app at this server: writes the base URL into the app's own URL setting, which WebApiImpl reads
     * when it is made (so call this before the app's WebApi is first made).
     */
    public void pointAppAt(Context context) {
        context.getApplicationContext().getSharedPreferences(URL_PREFERENCES, Context.MODE_PRIVATE)
                .edit().putString(HOST_KEY, getBaseUrl()).commit();
    }

    @Override
    public void close() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Forgets every request, device and value that a test put in; the server keeps its port. */
    public synchronized void reset() {
        requests.clear();
        release = null;
        releaseApk = null;
        clientEventBatches.clear();
        devicesByIdentifier.clear();
        failuresToAnswer.clear();
        syncParams.clear();
        deviceSyncParams.clear();
        averageBackgroundData.clear();
        highDataRankApps.clear();
        maliciousApps.clear();
        registrationExtras.clear();
        experimentGroups.clear();
        experimentDescriptions.clear();
        assignedGroups.clear();
    }

    // What a test puts in the server.

    /** A sync parameter (its JSON value) that sync_params returns to every device, under name. */
    public synchronized void putSyncParam(String name, String json) {
        syncParams.put(name, JsonParser.parseString(json));
    }

    /** A sync parameter that sync_params returns to one device (by the device_id it was given), over the common one. */
    public synchronized void putSyncParam(String deviceId, String name, String json) {
        Map<String, JsonElement> params = deviceSyncParams.get(deviceId);
        if (params == null) {
            params = new LinkedHashMap<>();
            deviceSyncParams.put(deviceId, params);
        }
        params.put(name, JsonParser.parseString(json));
    }

    /** The average background data use that get_app_avg_background_data tells for a package. */
    public synchronized void putAverageBackgroundData(String packageName, long average) {
        averageBackgroundData.put(packageName, average);
    }

    /** A package that is_high_data_rank says ranks high in data use. */
    public synchronized void addHighDataRankApp(String packageName) {
        highDataRankApps.add(packageName);
    }

    /** A package that get_malicious_apps says is malicious. */
    public synchronized void addMaliciousApp(String packageName) {
        maliciousApps.add(packageName);
    }

    /**
     * A field that register_device gives every device besides its ids and session (certificate, private_key,
     * vpn_host, proxy_host, proxy_port: what the apps that tunnel their traffic read).
     */
    public synchronized void putRegistrationField(String name, String value) {
        registrationExtras.put(name, value);
    }

    /**
     * The release that get_update_release_info offers (package, version and the download size that it tells),
     * with the APK that the server serves at the release's download URL.
     */
    public synchronized void putRelease(String packageName, int versionCode, String versionName, byte[] apk,
            long downloadSize) {
        release = new JsonObject();
        release.addProperty("package_name", packageName);
        release.addProperty("version_code", versionCode);
        release.addProperty("version_name", versionName);
        release.addProperty("download_uri", getBaseUrl() + "/release/" + packageName + "-" + versionName + ".apk");
        release.addProperty("download_size", downloadSize);
        releaseApk = apk.clone();
    }

    /** Defines a group of an experiment with its params (a JSON object of name: value). */
    public synchronized void putExperimentGroup(String experiment, String group, String paramsJson) {
        JsonObject params = new JsonObject();
        for (Map.Entry<String, JsonElement> param : JsonParser.parseString(paramsJson).getAsJsonObject().entrySet()) {
            JsonObject value = new JsonObject();
            value.add("value", param.getValue());
            params.add(param.getKey(), value);
        }
        experimentGroups.computeIfAbsent(experiment, name -> new LinkedHashMap<>()).put(group, params);
    }

    public synchronized void putExperimentDescription(String experiment, String description) {
        experimentDescriptions.put(experiment, description);
    }

    /** Puts every device in a group of the experiment; a device in no group is not in the experiment. */
    public synchronized void assignExperimentGroup(String experiment, String group) {
        assignedGroups.put(experiment, group);
    }

    /** Makes the next calls to endpoint fail with HTTP 500 (they are recorded all the same). */
    public synchronized void failNext(String endpoint, int times) {
        failuresToAnswer.put(endpoint, times);
    }

    // What a test reads back.

    /** Every request that arrived, oldest first. */
    public synchronized List<RecordedRequest> getRequests() {
        return new ArrayList<>(requests);
    }

    /** The requests that arrived for endpoint (e.g. "accept_tos"), oldest first. */
    public synchronized List<RecordedRequest> getRequests(String endpoint) {
        List<RecordedRequest> found = new ArrayList<>();
        for (RecordedRequest request : requests) {
            if (request.getEndpoint().equals(endpoint)) {
                found.add(request);
            }
        }
        return found;
    }

    /**
     * Waits until count requests for endpoint have been answered, at most timeoutMillis, and returns those that
     * have (fewer on time-out).
     */
    public synchronized List<RecordedRequest> awaitRequests(String endpoint, int count, long timeoutMillis)
            throws InterruptedException {
        long deadline = System.currentTimeMillis() + timeoutMillis;
        List<RecordedRequest> found = getRequests(endpoint);
        while (found.size() < count) {
            long left = deadline - System.currentTimeMillis();
            if (left <= 0) {
                break;
            }
            wait(left);
            found = getRequests(endpoint);
        }
        return found;
    }

    /** The devices that registered, in the order they did. */
    public synchronized List<Device> getDevices() {
        return new ArrayList<>(devicesByIdentifier.values());
    }

    /** The device that the server gave deviceId, or null. */
    @Nullable
    public synchronized Device getDevice(String deviceId) {
        for (Device device : devicesByIdentifier.values()) {
            if (device.deviceId.equals(deviceId)) {
                return device;
            }
        }
        return null;
    }

    // The analytics uploads (logging_client_events): batches of the app's events, sent with the app's token.

    private final List<JsonObject> clientEventBatches = new ArrayList<>();

    /** The batches of events that logging_client_events took, oldest first, as they were sent. */
    public synchronized List<JsonObject> getClientEventBatches() {
        return new ArrayList<>(clientEventBatches);
    }

    private Answer clientEvents(Map<String, String> params) {
        String[] credentials = String.valueOf(params.get("access_token")).split("\\|", -1);
        if (credentials.length != 2 || credentials[0].isEmpty() || credentials[1].isEmpty()) {
            return error(401, "OAuthException", 190, "logging_client_events needs the app's app id|client token");
        }
        JsonElement batch;
        try {
            batch = JsonParser.parseString(String.valueOf(params.get("message")));
        } catch (JsonParseException e) {
            batch = null;
        }
        if (batch == null || !batch.isJsonObject() || !batch.getAsJsonObject().has("data")) {
            return missing("message");
        }
        clientEventBatches.add(batch.getAsJsonObject());
        return success();
    }

    // Serving.

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String endpoint = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                parseForm(body, params);
            }
            Answer answer;
            synchronized (this) {
                answer = answer(endpoint, params);
                requests.add(new RecordedRequest(exchange.getRequestMethod(), endpoint, params, body,
                        contentType, answer.status, answer.body.toString()));
                notifyAll();
            }
            byte[] bytes = answer.body.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(answer.status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } finally {
            exchange.close();
        }
    }

    private Answer answer(String endpoint, Map<String, String> params) {
        Integer failures = failuresToAnswer.get(endpoint);
        if (failures != null && failures > 0) {
            failuresToAnswer.put(endpoint, failures - 1);
            return error(500, "ServerException", 1, "The server could not answer " + endpoint);
        }
        if (endpoint.equals("register_device")) {
            return register(params);
        }
        if (endpoint.equals("logging_client_events")) {
            return clientEvents(params);
        }
        Device device = findDeviceBySession(params.get("access_token"));
        if (device == null) {
            return error(401, "OAuthException", 190, "Invalid access token");
        }
        if (!device.deviceId.equals(params.get("_device_id"))
                || !device.deviceApplicationId.equals(params.get("_device_app_id"))) {
            return error(403, "OAuthException", 200, "The device ids do not match the access token");
        }
        switch (endpoint) {
            case "get_update_release_info":
                return releaseInfo();
            case "accept_tos":
                return report(params, "tos_id", value -> device.acceptedTosId = value);
            case "activation":
                device.activated = true;
                return success();
            case "update_referral":
                return report(params, "referral_id", value -> device.referralId = value);
            case "update_android_os_version":
                if (!isInteger(params.get("os_version_sdk"))) {
                    return missing("os_version_sdk");
                }
                return report(params, "os_version", value -> {
                    device.osVersion = value;
                    device.osVersionSdk = Integer.parseInt(params.get("os_version_sdk"));
                });
            case "update_research_version":
                return report(params, "app_version", value -> device.researchVersion = value);
            case "update_email_address":
                return report(params, "email_address", value -> device.emailAddress = value);
            case "sync_params":
                return syncParams(device, params);
            case "get_app_avg_background_data":
                return averageBackgroundData(params);
            case "is_high_data_rank":
                return packageFlags(params, highDataRankApps);
            case "get_malicious_apps":
                return packageFlags(params, maliciousApps);
            case "get_experiments":
                return experiments(params);
            case "get_experiment_details":
                return experimentDetails(params);
            default:
                return error(404, "GraphMethodException", 803, "Unknown endpoint " + endpoint);
        }
    }

    /** Serves the stored release's APK at its download URL, to the plain GET of the app's download. */
    private void serveRelease(HttpExchange exchange) throws IOException {
        try {
            String endpoint = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            byte[] apk;
            int status;
            synchronized (this) {
                boolean found = release != null && release.get("download_uri").getAsString().endsWith("/" + endpoint);
                apk = found ? releaseApk : new byte[0];
                status = found ? 200 : 404;
                requests.add(new RecordedRequest(exchange.getRequestMethod(), endpoint, new HashMap<>(), "", null,
                        status, ""));
                notifyAll();
            }
            exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
            exchange.sendResponseHeaders(status, apk.length == 0 ? -1 : apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk);
            }
        } finally {
            exchange.close();
        }
    }

    /** The stored release under "result", where the app's updater reads it; no release, no result. */
    private Answer releaseInfo() {
        JsonObject answer = new JsonObject();
        if (release != null) {
            answer.add("result", release.deepCopy());
        }
        return new Answer(200, answer);
    }

    private Answer register(Map<String, String> params) {
        String[] credentials = String.valueOf(params.get("access_token")).split("\\|", -1);
        if (credentials.length != 3 || !credentials[0].equals("ON") || credentials[1].isEmpty()
                || credentials[2].isEmpty()) {
            return error(401, "OAuthException", 190, "register_device needs the app's ON|app id|client token");
        }
        String deviceIdentifier = params.get("device_identifier");
        if (deviceIdentifier == null || deviceIdentifier.isEmpty()) {
            return missing("device_identifier");
        }
        Device device = devicesByIdentifier.get(deviceIdentifier);
        if (device == null) {
            device = new Device(deviceIdentifier, String.valueOf(nextDeviceId++),
                    String.valueOf(nextDeviceApplicationId++), newAccessToken());
            devicesByIdentifier.put(deviceIdentifier, device);
        }
        device.appId = credentials[1];
        device.registrationFields.clear();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (!param.getKey().equals("access_token")) {
                device.registrationFields.put(param.getKey(), param.getValue());
            }
        }
        device.registrations++;
        JsonObject answer = new JsonObject();
        answer.addProperty("device_id", device.deviceId);
        answer.addProperty("device_application_id", device.deviceApplicationId);
        JsonObject session = new JsonObject();
        session.addProperty("access_token", device.accessToken);
        answer.add("session", session);
        for (Map.Entry<String, String> extra : registrationExtras.entrySet()) {
            answer.addProperty(extra.getKey(), extra.getValue());
        }
        return new Answer(200, answer);
    }

    private Answer syncParams(Device device, Map<String, String> params) {
        device.syncParamsVersion = params.get("version");
        JsonObject answer = new JsonObject();
        for (Map.Entry<String, JsonElement> param : syncParams.entrySet()) {
            answer.add(param.getKey(), param.getValue().deepCopy());
        }
        Map<String, JsonElement> own = deviceSyncParams.get(device.deviceId);
        if (own != null) {
            for (Map.Entry<String, JsonElement> param : own.entrySet()) {
                answer.add(param.getKey(), param.getValue().deepCopy());
            }
        }
        return new Answer(200, answer);
    }

    /** Each asked experiment that the server defines, with the group that the device is in and its params. */
    private Answer experiments(Map<String, String> params) {
        List<String> names = params.containsKey("experiment_names")
                ? jsonStrings(params.get("experiment_names")) : new ArrayList<>(experimentGroups.keySet());
        if (names == null) {
            return missing("experiment_names");
        }
        JsonArray experiments = new JsonArray();
        for (String name : names) {
            Map<String, JsonObject> groups = experimentGroups.get(name);
            if (groups == null) {
                continue;
            }
            String group = assignedGroups.get(name);
            JsonObject experiment = new JsonObject();
            experiment.addProperty("experiment_name", name);
            experiment.addProperty("group", group == null ? "" : group);
            experiment.addProperty("in_experiment", group != null && groups.containsKey(group));
            experiment.add("params", group != null && groups.containsKey(group)
                    ? groups.get(group).deepCopy() : new JsonObject());
            experiments.add(experiment);
        }
        JsonObject answer = new JsonObject();
        answer.add("experiments", experiments);
        return new Answer(200, answer);
    }

    private Answer experimentDetails(Map<String, String> params) {
        String name = params.get("experiment_name");
        Map<String, JsonObject> groups = name == null ? null : experimentGroups.get(name);
        if (groups == null) {
            return error(404, "GraphMethodException", 100, "Unknown experiment " + name);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("desc", experimentDescriptions.getOrDefault(name, ""));
        JsonObject groupParams = new JsonObject();
        for (Map.Entry<String, JsonObject> group : groups.entrySet()) {
            groupParams.add(group.getKey(), group.getValue().deepCopy());
        }
        answer.add("params", groupParams);
        return new Answer(200, answer);
    }

    private Answer averageBackgroundData(Map<String, String> params) {
        List<String> packages = packageNames(params);
        if (packages == null) {
            return missing("package_names");
        }
        JsonObject answer = new JsonObject();
        for (String packageName : packages) {
            Long average = averageBackgroundData.get(packageName);
            if (average != null) {
                answer.addProperty(packageName, average);
            }
        }
        return new Answer(200, answer);
    }

    private Answer packageFlags(Map<String, String> params, Set<String> flagged) {
        List<String> packages = packageNames(params);
        if (packages == null) {
            return missing("package_names");
        }
        JsonObject answer = new JsonObject();
        for (String packageName : packages) {
            answer.addProperty(packageName, flagged.contains(packageName));
        }
        return new Answer(200, answer);
    }

    /** package_names: a JSON array of strings; null when it is missing or no such array. */
    @Nullable
    private static List<String> packageNames(Map<String, String> params) {
        return jsonStrings(params.get("package_names"));
    }

    /** A JSON array of strings; null when it is missing or no such array. */
    @Nullable
    private static List<String> jsonStrings(@Nullable String value) {
        if (value == null) {
            return null;
        }
        try {
            JsonElement json = JsonParser.parseString(value);
            if (!json.isJsonArray()) {
                return null;
            }
            List<String> packages = new ArrayList<>();
            for (JsonElement element : (JsonArray) json) {
                packages.add(element.getAsString());
            }
            return packages;
        } catch (JsonParseException | IllegalStateException | UnsupportedOperationException e) {
            return null;
        }
    }

    private interface Store {
        void put(String value);
    }

    private Answer report(Map<String, String> params, String field, Store store) {
        String value = params.get(field);
        if (value == null || value.isEmpty()) {
            return missing(field);
        }
        store.put(value);
        return success();
    }

    @Nullable
    private Device findDeviceBySession(@Nullable String accessToken) {
        if (accessToken == null) {
            return null;
        }
        for (Device device : devicesByIdentifier.values()) {
            if (device.accessToken.equals(accessToken)) {
                return device;
            }
        }
        return null;
    }

    private String newAccessToken() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b & 0xff));
        }
        return token.toString();
    }

    private static boolean isInteger(@Nullable String value) {
        if (value == null) {
            return false;
        }
        try {
            Integer.parseInt(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static Answer success() {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        return new Answer(200, answer);
    }

    private static Answer missing(String field) {
        return error(400, "ParameterException", 100, "The parameter " + field + " is required");
    }

    private static Answer error(int status, String type, int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        error.addProperty("type", type);
        error.addProperty("code", code);
        JsonObject answer = new JsonObject();
        answer.add("error", error);
        return new Answer(status, answer);
    }

    private static void parseForm(@Nullable String form, Map<String, String> into)
            throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int equals = pair.indexOf('=');
            String name = URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), "UTF-8");
            String value = equals < 0 ? null : URLDecoder.decode(pair.substring(equals + 1), "UTF-8");
            into.put(name, value);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int read; (read = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    private static final class Answer {
        final int status;
        final JsonObject body;

        Answer(int status, JsonObject body) {
            this.status = status;
            this.body = body;
        }
    }

    /** One request as it arrived, with the answer it got. */
    public static final class RecordedRequest {
        private final String method;
        private final String endpoint;
        private final Map<String, String> params;
        private final String body;
        @Nullable private final String contentType;
        private final int status;
        private final String answer;

        RecordedRequest(String method, String endpoint, Map<String, String> params, String body,
                @Nullable String contentType, int status, String answer) {
            this.method = method;
            this.endpoint = endpoint;
            this.params = Collections.unmodifiableMap(new LinkedHashMap<>(params));
            this.body = body;
            this.contentType = contentType;
            this.status = status;
            this.answer = answer;
        }

        public String getMethod() {
            return method;
        }

        /** The path without its leading slash, e.g. "register_device". */
        public String getEndpoint() {
            return endpoint;
        }

        /** The query's (and a form body's) fields, decoded; a field sent without a value maps to null. */
        public Map<String, String> getParams() {
            return params;
        }

        @Nullable
        public String getParam(String name) {
            return params.get(name);
        }

        public boolean hasParam(String name) {
            return params.containsKey(name);
        }

        public String getBody() {
            return body;
        }

        @Nullable
        public String getContentType() {
            return contentType;
        }

        /** The HTTP status that the server answered with. */
        public int getStatus() {
            return status;
        }

        /** The JSON that the server answered with. */
        public String getAnswer() {
            return answer;
        }

        @Override
        public String toString() {
            return method + " /" + endpoint + " " + params + " -> " + status + " " + answer;
        }
    }

    /** What the server keeps about a registered device. */
    public static final class Device {
        public final String deviceIdentifier;
        public final String deviceId;
        public final String deviceApplicationId;
        public final String accessToken;
        /** The fields of its last register_device call (all but the app's credentials). */
        public final Map<String, String> registrationFields = Collections.synchronizedMap(new LinkedHashMap<>());
        public volatile int registrations;
        @Nullable public volatile String appId;
        @Nullable public volatile String acceptedTosId;
        public volatile boolean activated;
        @Nullable public volatile String referralId;
        @Nullable public volatile String osVersion;
        @Nullable public volatile Integer osVersionSdk;
        @Nullable public volatile String researchVersion;
        @Nullable public volatile String emailAddress;
        @Nullable public volatile String syncParamsVersion;

        Device(String deviceIdentifier, String deviceId, String deviceApplicationId, String accessToken) {
            this.deviceIdentifier = deviceIdentifier;
            this.deviceId = deviceId;
            this.deviceApplicationId = deviceApplicationId;
            this.accessToken = accessToken;
        }
    }
}
