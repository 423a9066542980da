// Stand-in for Facebook's appupdate ReleaseInfo (com.facebook.appupdate, not published): the release that an
// update installs, read from the JSON that the backend sends (package_name, version_code, version_name,
// download_uri, download_size).
package com.facebook.appupdate;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReleaseInfo {
    public final String packageName;
    public final int versionCode;
    public final String versionName;
    public final String downloadUri;
    public final long downloadSize;

    public ReleaseInfo(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        this.packageName = object.getString("package_name");
        this.versionCode = object.getInt("version_code");
        this.versionName = object.getString("version_name");
        this.downloadUri = object.getString("download_uri");
        this.downloadSize = object.optLong("download_size", 0L);
    }

    JSONObject toJson() throws JSONException {
        return new JSONObject()
                .put("package_name", packageName)
                .put("version_code", versionCode)
                .put("version_name", versionName)
                .put("download_uri", downloadUri)
                .put("download_size", downloadSize);
    }
}
