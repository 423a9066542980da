package com.facebook.xzsoloader;

import android.text.TextUtils;

import com.facebook.soloader.SysUtil;
import com.facebook.soloader.aa;
import com.facebook.soloader.ac;
import com.facebook.soloader.ad;
import com.facebook.soloader.ae;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * A ZIP archive containing an xzs file containing xz archives containing native libraries.
 */
final class XzArchive extends ad {

    final ApkXzSource source;

    /**
     * Every library listed in the metadata, in file order. Only the {@linkplain XzLibEntry#selected
     * selected} ones are extracted.
     */
    final XzLibEntry[] entries;

    final ZipFile zipFile;
    final ZipEntry xzsEntry;

    private final int selectedCount;

    /**
     * If either the metadata or the xzs asset is missing, the archive has no entries.
     */
    XzArchive(ApkXzSource source, final ae delegate) throws IOException {
        this.source = source;
        ArrayList<XzLibEntry> entriesList = new ArrayList<>();

        // library name -> entry with the best-ranked supported ABI
        HashMap<String,XzLibEntry> lowest = new HashMap<>();
        // findAbiScore gives a lower index for a preferred ABI and a negative one for an
        // unsupported ABI.
        String[] abis = SysUtil.getSupportedAbis();
        final ZipFile zipFile = new ZipFile(source.apkHandle);
        boolean success = false;
        try {
            ZipEntry metaEntry = zipFile.getEntry(source.metadataAssetPath);
            ZipEntry xzsEntry = zipFile.getEntry(source.xzsAssetPath);
            // The zip stays open even when empty, so close() behaves the same either way.
            if (metaEntry == null || xzsEntry == null) {
                this.entries = new XzLibEntry[0];
                this.zipFile = zipFile;
                this.xzsEntry = null;
                this.selectedCount = 0;
                success = true;
                return;
            }
            try (InputStream metadataStream = zipFile.getInputStream(metaEntry)) {
                Set<String> abiSet = new LinkedHashSet<>();

                // fields are separated by single spaces
                TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(' ');
                String line;
                // Decodes with the platform default charset.
                BufferedReader reader = new BufferedReader(new InputStreamReader(metadataStream));
                while ((line = reader.readLine()) != null) {
                    if (line.length() == 0) {
                        continue;
                    }
                    String file = null;
                    String sizeStr = null;
                    String hash = null;
                    splitter.setString(line);
                    if (splitter.hasNext()) {
                        file = splitter.next();
                        if (splitter.hasNext()) {
                            sizeStr = splitter.next();
                            if (splitter.hasNext()) {
                                hash = splitter.next();
                            }
                        }
                    }
                    if (file == null || sizeStr == null || hash == null) {
                        throw new RuntimeException("illegal line in xzs metadata: [" + line + "]");
                    }
                    // "arm64-v8a/libfoo.so" checks for assets/lib/arm64-v8a/libfoo.so. A library
                    // found unpacked gets no entry, so the iterator assumes it has no member in
                    // the xzs stream.
                    ZipEntry unpackedSo = zipFile.getEntry("assets/lib/" + file);
                    if (unpackedSo != null) {
                        // the library is already present unpacked in the APK
                        continue;
                    }
                    int size = Integer.parseInt(sizeStr);
                    // "x86/libfoo.so" gives abi "x86" and soName "libfoo.so".
                    int slash = file.indexOf('/');
                    if (slash == -1) {
                        throw new RuntimeException("illegal line in xzs metadata: [" + line + "]");
                    }
                    String abi = file.substring(0, slash);
                    String soName = file.substring(slash + 1);
                    int abiIndex = SysUtil.findAbiScore(abis, abi);
                    XzLibEntry entry = new XzLibEntry(soName, hash, size, abiIndex);
                    // Unsupported entries are kept as well, because the iterator walks entries in
                    // file order and skips each entry's size bytes, so every member must be
                    // listed.
                    entriesList.add(entry);
                    if (abiIndex < 0) {
                        continue;
                    }
                    abiSet.add(abi);
                    XzLibEntry existing = lowest.get(soName);
                    // Strict less-than, so on a tie the entry seen first stays selected.
                    if (existing == null || abiIndex < existing.abiIndex) {
                        lowest.put(soName, entry);
                    }
                }
                // Only supported ABIs, without duplicates, in first-seen order.
                delegate.a(abiSet.toArray(new String[abiSet.size()]));
            }
            for (XzLibEntry lowEntry : lowest.values()) {
                lowEntry.selected = true;
            }
            // One selected entry per distinct library name.
            selectedCount = lowest.size();
            entries = entriesList.toArray(new XzLibEntry[entriesList.size()]);
            this.xzsEntry = xzsEntry;
            this.zipFile = zipFile;
            success = true;
        } finally {
            // Closes only on failure. On success the archive keeps the zip.
            if (!success) {
                zipFile.close();
            }
        }
    }

    @Override
    public void close() throws IOException {
        this.zipFile.close();
    }

    @Override
    protected aa a() {
        return new aa(this.entries);
    }

    @Override
    protected ac b() throws IOException {
        // A null xzsEntry marks an archive built with no metadata or no xzs asset.
        if (this.xzsEntry == null) {
            return new EmptyUnitSource();
        } else {
            return new XzUnitIterator(this);
        }
    }
}
