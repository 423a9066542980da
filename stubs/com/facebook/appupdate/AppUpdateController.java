// Stand-in for Facebook's appupdate AppUpdateController: keeps the update operations of the process and moves
// each through its states. An operation is registered ready to download; its download reads the release's
// download URI (a file or an http(s) URL) into the app's files, checks the size that the release gives, and
// leaves it downloaded; its install hands the APK to the system installer through an intent, by a content URI
// of the app's ApkFileProvider where the configuration supports Android 7, else by a file URI. Each change
// goes to the app's notifier, and to the screens that listen, on the main thread.
package com.facebook.appupdate;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.annotation.Nullable;

public final class AppUpdateController {
    public static final String APK_MIME_TYPE = "application/vnd.android.package-archive";
    private static final int BUFFER_SIZE = 8192;

    private final AppUpdateConfiguration configuration;
    private final AppUpdateIntents intents;
    private final Map<String, AppUpdateOperation> operations = new LinkedHashMap<>();
    private final Map<String, List<AppUpdateActivityListener>> listeners = new LinkedHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService downloadExecutor = Executors.newSingleThreadExecutor();
    private volatile boolean initialized;

    AppUpdateController(AppUpdateConfiguration configuration) {
        this.configuration = configuration;
        this.intents = new AppUpdateIntents(this, configuration);
    }

    public static String getFileProviderAuthority(Context context) {
        return context.getPackageName() + ".appupdate.fileprovider";
    }

    public void init() {
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    @Nullable
    public synchronized AppUpdateOperation getOperation(String operationUuid) {
        return operations.get(operationUuid);
    }

    public AppUpdateOperation createOperation(ReleaseInfo releaseInfo, String source, String operationUuid) {
        return new AppUpdateOperation(new AppUpdateState(operationUuid, OperationStateNames.READY_TO_DOWNLOAD,
                releaseInfo, 0L, releaseInfo.downloadSize, null, null), source);
    }

    public void registerOperation(AppUpdateOperation operation) {
        AppUpdateOperation previous;
        synchronized (this) {
            previous = operations.put(operation.getState().operationUuid, operation);
        }
        if (previous != null && previous != operation) {
            previous.cancelled = true;
            deleteFile(previous.getState());
        }
        publish(operation, operation.getState());
    }

    public void discardAllOperations() {
        List<AppUpdateOperation> all;
        synchronized (this) {
            all = new ArrayList<>(operations.values());
        }
        for (AppUpdateOperation operation : all) {
            discard(operation);
        }
    }

    public synchronized void addListener(String operationUuid, AppUpdateActivityListener listener) {
        List<AppUpdateActivityListener> forOperation = listeners.get(operationUuid);
        if (forOperation == null) {
            forOperation = new ArrayList<>();
            listeners.put(operationUuid, forOperation);
        }
        forOperation.add(listener);
    }

    public synchronized void removeListener(String operationUuid, AppUpdateActivityListener listener) {
        List<AppUpdateActivityListener> forOperation = listeners.get(operationUuid);
        if (forOperation != null) {
            forOperation.remove(listener);
        }
    }

    public void download(final AppUpdateOperation operation) {
        int state = operation.getState().operationState$$CLONE;
        if (state != OperationStateNames.READY_TO_DOWNLOAD && state != OperationStateNames.FAILED) {
            return;
        }
        operation.cancelled = false;
        publish(operation, operation.getState().withState(OperationStateNames.DOWNLOAD_STARTING));
        downloadExecutor.execute(() -> runDownload(operation));
    }

    public void cancel(AppUpdateOperation operation) {
        operation.cancelled = true;
        deleteFile(operation.getState());
        publish(operation, new AppUpdateState(operation.getState().operationUuid, OperationStateNames.READY_TO_DOWNLOAD,
                operation.getState().releaseInfo, 0L, operation.getState().releaseInfo.downloadSize, null, null));
    }

    public void discard(AppUpdateOperation operation) {
        operation.cancelled = true;
        synchronized (this) {
            operations.remove(operation.getState().operationUuid);
        }
        deleteFile(operation.getState());
        publish(operation, operation.getState().withState(OperationStateNames.DISCARDED));
    }

    /** The intent that hands the downloaded APK of the operation to the system installer. */
    public Intent createInstallIntent(AppUpdateState state) {
        Context context = configuration.getContext();
        Uri uri = configuration.supportsNougat()
                ? FileProvider.getUriForFile(context, getFileProviderAuthority(context), state.localFile)
                : Uri.fromFile(state.localFile);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, APK_MIME_TYPE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    public boolean install(AppUpdateOperation operation, Context context) {
        AppUpdateState state = operation.getState();
        if (state.operationState$$CLONE != OperationStateNames.DOWNLOADED || state.localFile == null) {
            return false;
        }
        context.startActivity(createInstallIntent(state));
        return true;
    }

    AppUpdateConfiguration getConfiguration() {
        return configuration;
    }

    private void runDownload(AppUpdateOperation operation) {
        AppUpdateState state = operation.getState();
        File directory = new File(configuration.getContext().getFilesDir(), "appupdate");
        File file = new File(directory, state.operationUuid + ".apk");
        try {
            if (!directory.isDirectory() && !directory.mkdirs()) {
                throw new IOException("Cannot create " + directory);
            }
            long expected = state.releaseInfo.downloadSize;
            long read = 0;
            try (InputStream in = new URL(state.releaseInfo.downloadUri).openStream();
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[BUFFER_SIZE];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    if (operation.cancelled) {
                        throw new IOException("Download cancelled");
                    }
                    out.write(buffer, 0, count);
                    read += count;
                    publish(operation, operation.getState().withProgress(read, expected > 0 ? expected : read));
                }
            }
            if (operation.cancelled) {
                return;
            }
            publish(operation, operation.getState().withFile(OperationStateNames.VERIFYING, file));
            if (expected > 0 && file.length() != expected) {
                throw new IOException("Downloaded " + file.length() + " bytes, expected " + expected);
            }
            publish(operation, operation.getState().withFile(OperationStateNames.DOWNLOADED, file));
        } catch (IOException | RuntimeException e) {
            file.delete();
            if (operation.cancelled) {
                return;
            }
            configuration.getClient().logError("appupdate_download_failed", operation.getState().toJson(), e);
            publish(operation, operation.getState().withFailure(e));
        }
    }

    private static void deleteFile(AppUpdateState state) {
        if (state.localFile != null) {
            state.localFile.delete();
        }
    }

    private void publish(AppUpdateOperation operation, final AppUpdateState state) {
        operation.setState(state);
        configuration.getNotifier().onOperationStateChanged(state, intents);
        final List<AppUpdateActivityListener> targets;
        synchronized (this) {
            List<AppUpdateActivityListener> forOperation = listeners.get(state.operationUuid);
            targets = forOperation == null ? new ArrayList<>() : new ArrayList<>(forOperation);
        }
        mainHandler.post(() -> {
            for (AppUpdateActivityListener listener : targets) {
                listener.onStateChanged(state);
            }
        });
    }
}
