/*
 * Exposes a fixed number of bytes of the iterator's shared xz stream as one unit, so consecutive
 * units are read back-to-back from a single decompressed stream.
 */
package com.facebook.xzsoloader;

import java.io.IOException;
import java.io.InputStream;

/**
 * A stream representing an XZ archive member inside the overall multi-archive xzs file.
 */
final class BoundedXzStream extends InputStream {

    final XzUnitIterator iterator;

    private int remaining;

    BoundedXzStream(XzUnitIterator iterator, int remaining) {
        this.iterator = iterator;
        this.remaining = remaining;
    }

    @Override
    public int available() {
        return this.remaining;
    }

    @Override
    public int read() throws IOException {
        if (this.remaining == 0) {
            return -1;
        }
        int single = this.iterator.xzStream.read();
        // Running out before remaining reaches zero means the stream is shorter than the entry's
        // size, so this is an error rather than end of stream.
        if (single == -1) {
            throw new IOException("xz stream terminated prematurely");
        }
        this.remaining--;
        return single;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        if (len > 0 && this.remaining == 0) {
            return -1;
        }
        // Caps the read at remaining so it never consumes the next unit's bytes.
        len = Math.min(this.remaining, len);
        int nr = this.iterator.xzStream.read(b, off, len);
        if (nr > 0) {
            this.remaining -= nr;
        }
        return nr;
    }

    @Override
    public void close() throws IOException {
        // Closing drains the unread rest of this unit instead of closing the shared stream, which
        // leaves that stream positioned at the next unit.
        while (this.available() > 0) {
            this.skip(this.available());
        }
    }
}
