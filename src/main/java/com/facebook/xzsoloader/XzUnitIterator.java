/*
 * Walks the archive's entries in order over one xz stream opened from the zip entry, handing out a
 * unit for each selected entry. All units share that stream, so each one is bounded to its own
 * entry's size in turn.
 */
package com.facebook.xzsoloader;

import com.facebook.soloader.ab;
import com.facebook.soloader.ac;
import com.facebook.xzdecoder.XzInputStream;

import java.io.IOException;
import java.io.InputStream;

final class XzUnitIterator extends ac {

    final XzArchive archive;
    final XzInputStream xzStream;
    private int nextIndex;

    XzUnitIterator(XzArchive archive) throws IOException {
        this.archive = archive;
        InputStream in = archive.zipFile.getInputStream(archive.xzsEntry);
        try {
            this.xzStream = new XzInputStream(in);
        } catch (Throwable e) {
            if (in != null) {
                in.close();
            }
            throw e;
        }
        // When no entry is selected, the stream is closed at once.
        if (!this.a()) {
            this.close();
        }
    }

    @Override
    public void close() throws IOException {
        this.xzStream.close();
    }

    @Override
    public boolean a() {
        // Looks ahead from nextIndex without advancing it, skipping unselected entries.
        int i = this.nextIndex;
        while (i < this.archive.entries.length && !this.archive.entries[i].selected) {
            i++;
        }
        return i < this.archive.entries.length;
    }

    @Override
    public ab b() throws IOException {
        while (this.nextIndex < this.archive.entries.length) {
            XzLibEntry entry = this.archive.entries[this.nextIndex++];
            ab selected;
            // Each entry, selected or not, gets a stream bounded to its size because entries lie
            // back to back.
            InputStream inputStream = new BoundedXzStream(this, entry.size);
            try {
                selected = new ab(entry, inputStream);
            } catch (Throwable t) {
                inputStream.close();
                throw t;
            }
            // Unselected entries are wrapped and then closed rather than returned, and the loop
            // moves on. A null result means every entry has been used up.
            if (entry.selected) {
                return selected;
            }
            selected.close();
        }
        return null;
    }
}
