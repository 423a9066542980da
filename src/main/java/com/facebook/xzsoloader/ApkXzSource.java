package com.facebook.xzsoloader;

import android.content.Context;

import com.facebook.soloader.SysUtil;
import com.facebook.soloader.ad;
import com.facebook.soloader.ae;

import java.io.File;
import java.io.IOException;

/**
 * Source of XZ SOs located in the APK file.
 */
final class ApkXzSource extends ae {

    final File apkHandle;
    final String xzsAssetPath;
    final String metadataAssetPath;

    /**
     * Constructs a source for unit extractors that extract from xzs in the APK file associated with
     * the given Context.
     */
    ApkXzSource(Context context, String directory) {
        super(context, directory);
        // The file at the sourceDir of the application info.
        apkHandle = new File(e.getApplicationInfo().sourceDir);
        // Fixed asset paths. XzArchive treats the archive as empty if either asset is missing.
        this.xzsAssetPath = "assets/lib/libs.xzs";
        this.metadataAssetPath = "assets/lib/metadata.txt";
    }

    @Override
    protected byte[] b() throws IOException {
        return SysUtil.makeApkDepBlock(apkHandle, e);
    }

    @Override
    protected ad a() throws IOException {
        // This source is passed twice: XzArchive reads the paths from it and also hands it the
        // ABIs it finds.
        ad result = new XzArchive(this, this);
        return result;
    }
}
