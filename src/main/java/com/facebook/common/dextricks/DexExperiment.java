package com.facebook.common.dextricks;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.WritableByteChannel;

/** Representation of the dex lock experiment configuration read from the qe file. */
public final class DexExperiment {
  /**
   * -1 is the value used when no experiment was stored or the stored one could not be read.
   */
  public static final int DEFAULT_LOCK_DEX_NUM = -1;
  public static final boolean DEFAULT_LOCK_ART = false;
  public static final String QE_FILENAME = "fb4a_mlock_for_dex_files_enabled";

  private static final int READ_BYTES_SIZE = 256;

  public final int lockDexNum;
  public final boolean lockArt;

  public DexExperiment() {
    this(DEFAULT_LOCK_DEX_NUM, DEFAULT_LOCK_ART);
  }

  public DexExperiment(int lockDexNum, boolean lockArt) {
    this.lockDexNum = lockDexNum;
    this.lockArt = lockArt;
  }

  @Override
  public final boolean equals(Object o) {
    // Compares both fields, matching hashCode below, so equal experiments hash alike.
    if (o == null || !(o instanceof DexExperiment)) {
      return false;
    }
    DexExperiment other = (DexExperiment) o;
    return (lockDexNum == other.lockDexNum && lockArt == other.lockArt);
  }

  @Override
  public final int hashCode() {
    int result = 1;
    result = 31 * result + lockDexNum;
    result = 31 * result + (lockArt ? 1 : 0);
    return result;
  }

  @Override
  public final String toString() {
    return "[" + getClass().getSimpleName() + " Lock Dex Num: " + lockDexNum + "Lock Art:" + lockArt + "]";
  }

  /**
   * Write this experiment to disk to be re-read in by subsequent app runs
   */
  public final void writeExperimentToDisk(Context context) {
    File file = context.getFileStreamPath(QE_FILENAME);
    FileOutputStream fos = null;
    WritableByteChannel wbc = null;
    try {
      fos = new FileOutputStream(file, false);
      ByteBuffer buf = ByteBuffer.allocate(READ_BYTES_SIZE);
      // Field order is the on-disk format: a 4-byte lockDexNum, then lockArt as a 4-byte int.
      // readExperimentFromDisk reads in the same order.
      buf.putInt(lockDexNum);
      writeBoolean(buf, lockArt);
      ((Buffer) buf).flip();
      // After the flip the limit is 8, so only the 8 written bytes reach the file, not the whole
      // 256-byte buffer.
      wbc = Channels.newChannel(fos);
      wbc.write(buf);

    } catch (IOException | BufferUnderflowException e) {
      Mlog.e(e, "Cannot write to file %s", QE_FILENAME);
    } finally {
      Fs.safeClose(fos);
      Fs.safeClose(wbc);
    }
  }

  /**
   * Delete the experiment stored on disk
   */
  public static void removeExperimentFromDisk(Context c) {
    File f = c.getFileStreamPath(QE_FILENAME);
    if (f.exists()) {
      f.delete();
    }
  }

  /**
   * Read in the configuration values for this experiment
   *
   * The values are read in the same order that writeExperimentToDisk writes them.
   */
  public static DexExperiment readExperimentFromDisk(Context c) {
    File f = c.getFileStreamPath(QE_FILENAME);
    DexExperiment dexExperiment;

    if (f.exists()) {
      FileInputStream fis = null;
      try {
        fis = new FileInputStream(f);
        byte[] readBytes = new byte[READ_BYTES_SIZE];
        int contentLength = Fs.slurp(fis, readBytes, READ_BYTES_SIZE);
        if (contentLength <= 0) {
          // File is empty. Return default values
          return defaultQeExperimentValues();
        }
        // The limit is contentLength, so a file shorter than 4 bytes makes getInt throw
        // BufferUnderflowException and falls back to defaults.
        ByteBuffer buf = ByteBuffer.wrap(readBytes, 0, contentLength);
        // A file holding only lockDexNum is read as a v1 experiment.

        int lockDexNum = buf.getInt();
        // Exactly 4 bytes gives a v1 experiment. With 5 to 7 bytes the boolean read underflows and
        // the whole file falls back to defaults. Bytes past the eighth are ignored.
        if (!buf.hasRemaining()) {
          return constructV1Experiment(lockDexNum);
        } else {
          boolean lockArt = readNextBoolean(buf);
          dexExperiment = new DexExperiment(lockDexNum, lockArt);
        }
      } catch (IOException | BufferUnderflowException e) {
        // The file is probably corrupted.
        Mlog.e(e, "Cannot read file %s", QE_FILENAME);
        return defaultQeExperimentValues();
      } finally {
        Fs.safeClose(fis);
      }

    } else {
      // No file was saved to disk. Return default values
      return defaultQeExperimentValues();
    }
    // Reached only when both fields were read; every other path has already returned.
    return dexExperiment;
  }

  private static boolean readNextBoolean(ByteBuffer buf) {
    // Any nonzero int reads as true, not only the 1 that writeBoolean stores.
    return buf.getInt() != 0;
  }

  private static void writeBoolean(ByteBuffer buf, boolean b) {
    buf.putInt(b ? 1 : 0);
  }

  private static DexExperiment defaultQeExperimentValues() {
    return new DexExperiment(DEFAULT_LOCK_DEX_NUM, DEFAULT_LOCK_ART);
  }

  private static DexExperiment constructV1Experiment(int lockDexNum) {
    return new DexExperiment(lockDexNum, DEFAULT_LOCK_ART);
  }
}
