/*
 * Collects device-wide byte counters from TrafficStats, split into mobile and non-mobile totals,
 * and can add a per-process breakdown. The per-process list comes from the uid directories under
 * /proc/uid_stat when that folder is readable. Otherwise it is built from the running app
 * processes and HardCodedProcesses.getProcesses(). Each entry's receive and transmit bytes are
 * read from its kernel uid_stat files when possible, falling back to TrafficStats per uid. Only
 * entries whose combined bytes exceed zero are kept. Whether /proc/uid_stat is readable is checked
 * once and cached in a static field shared by all instances.
 */
package com.meltelio.network.traffic;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.TrafficStats;

import com.facebook.common.stringformat.StringFormatUtil;
import com.google.common.base.Charsets;
import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.collect.FluentIterable;
import com.google.common.io.Files;
import com.meltelio.utils.ProcessWithUid;
import com.meltelio.utils.process.HardCodedProcesses;
import com.meltelio.utils.process.ProcessUtils;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.List;

import javax.inject.Inject;

/**
 * Utility class for fetching stats on the system's traffic via TrafficStats
 * calls and /proc/uid_stat. 
 */
public class TrafficUtils implements TrafficUtilsInterface {

  /**
   * Root of the per-uid kernel counters; each uid has its own subdirectory holding files whose
   * whole content is parsed as a decimal byte count.
   */
  private static final String UID_STATS_PATH = "/proc/uid_stat";

  private final ProcessUtils processUtils;
  private final Context context;
  
  @Inject
  @com.facebook.ultralight.Inject
  public TrafficUtils(final Context context, final ProcessUtils processUtils) {
    this.processUtils = processUtils;
    this.context = context;
  }
  
  @Override
  public SystemTrafficSnapshot getSystemTrafficSnapshot() {
    // Every call reads the counters afresh, so two snapshots taken in a row can differ.
    return new SystemTrafficSnapshot(getMobileSnapshot(), getNonMobileSnapshot(),
        getProcessSnapshot());
  }
  
  @Override
  public SystemTrafficSnapshot getOnlyTotalSystemTrafficSnapshot() {
    // Skips the per-process walk, which reads files or queries TrafficStats once per process and
    // direction.
    return new SystemTrafficSnapshot(getMobileSnapshot(), getNonMobileSnapshot());
  }
  
  /**
   * Both branches end in sumProcesses, so they differ only in where the process list comes from.
   */
  private ProcessTrafficSnapshot getProcessSnapshot() {
    ProcessTrafficSnapshot processTrafficSnapshot = null;
    if (isUidStatAvailable()) {
      processTrafficSnapshot = getUidStatSnapshot();
    } else {
      processTrafficSnapshot = getRunningProcessSnapshot();
    }
    return processTrafficSnapshot;
  }

  private ProcessTrafficSnapshot getUidStatSnapshot() {
    final PackageManager packageManager = this.context.getPackageManager();
    final File uidStatRoot = new File(UID_STATS_PATH);
    
    // Only subdirectories become entries; each is turned into a ProcessWithUid by
    // ProcessWithUid.fromUidStatFile using the package manager.
    final List<ProcessWithUid> uids = FluentIterable
        .a(uidStatRoot.listFiles(new FileFilter() {
          @Override
          public boolean accept(File file) {
            return file.isDirectory();
          }
        })) 
        .transform(new Function<File, ProcessWithUid>() {
          @Override
          public ProcessWithUid apply(File file) {
            return ProcessWithUid.fromUidStatFile(file, packageManager);
          }
        })
        .toList();
    return sumProcesses(uids);
  }
  
  private ProcessTrafficSnapshot getRunningProcessSnapshot() {
    final List<ProcessWithUid> runningProcesses = FluentIterable
        .from(this.processUtils.getRunningAppProcessInfos())
        .b(HardCodedProcesses.getProcesses())
        .toList();
    return sumProcesses(runningProcesses);
  }

  private static ProcessTrafficSnapshot sumProcesses(List<ProcessWithUid> processes) {
    // Starts empty and only gains entries with traffic, so an empty process list yields a snapshot
    // with nothing in it.
    final ProcessTrafficSnapshot processTrafficSnapshot = new ProcessTrafficSnapshot();
    for (ProcessWithUid process : processes) {
      addProcessTraffic(processTrafficSnapshot, process);
    }
    return processTrafficSnapshot;
  }

  private static void addProcessTraffic(ProcessTrafficSnapshot processTrafficSnapshot, 
      ProcessWithUid process) {
    long rx = getUidBytes(process, TrafficUtils$TypeOfTraffic.RX);
    long tx = getUidBytes(process, TrafficUtils$TypeOfTraffic.TX);
    
    // For example, rx 0 and tx 0 is dropped, while rx 1200 and tx 0 is stored under the process
    // name.
    if (rx + tx > 0) {
      processTrafficSnapshot.put(
          process.processName, 
          new TrafficSnapshot(rx, tx));
    }
  }
  
  /**
   * Absent until the first isUidStatAvailable call, then fixed for the life of the class, so later
   * changes to the folder are never seen.
   */
  private static Optional<Boolean> fileStatsAvailable = Optional.absent();
  
  private static boolean isUidStatAvailable() {    
    if (!fileStatsAvailable.isPresent()) {
      File fileStatsFolder = new File(UID_STATS_PATH);
      boolean isAvailable = fileStatsFolder.exists() && fileStatsFolder.canRead();
      fileStatsAvailable = Optional.of(isAvailable);    
    }
    return fileStatsAvailable.get();
  }
  
  /**
   * A missing file (-1), an IOException or unparseable content all fall through to TrafficStats
   * for the same uid and direction.
   */
  private static long getUidBytes(ProcessWithUid process, TrafficUtils$TypeOfTraffic typeOfTraffic) {
    long uidBytes;
    if (isUidStatAvailable()) {
      try {
        uidBytes = readUidStatBytes(process.uid, typeOfTraffic.fileName);
        if (-1 != uidBytes) {
          return uidBytes;
        }
      } catch (IOException e) {
      } catch (NumberFormatException e) {
      }
    }
    if (typeOfTraffic == TrafficUtils$TypeOfTraffic.RX) {
      uidBytes= TrafficStats.getUidRxBytes(process.uid);
    } else {
      uidBytes= TrafficStats.getUidTxBytes(process.uid);
    }
    return uidBytes;
  }
  
  private static long readUidStatBytes(int uid, String kernelUidStatFileName) throws IOException {
    // For uid 10057 and file name n this builds "/proc/uid_stat/10057/n".
    String uidStatFileName = StringFormatUtil.formatStrLocaleSafe("%s/%s/%s", 
        UID_STATS_PATH, uid, kernelUidStatFileName);
    File uidStatFile = new File(uidStatFileName);
    if (!uidStatFile.exists()) {
      return -1;
    } else {
      // The content must be a bare number; anything else throws NumberFormatException, which the
      // caller catches before falling back.
      return Long.parseLong(Files.a(uidStatFile, Charsets.UTF_8));
    }
  }
  
  /**
   * Raw mobile counters from TrafficStats, passed through unchanged.
   */
  private static TrafficSnapshot getMobileSnapshot() {
    long mobileRxBytes = TrafficStats.getMobileRxBytes();
    long mobileTxBytes = TrafficStats.getMobileTxBytes();
    return new TrafficSnapshot(mobileRxBytes, mobileTxBytes);
  }

  
  private static TrafficSnapshot getNonMobileSnapshot() {
    // Derived as total minus mobile, e.g. total rx 5000 and mobile rx 1800 give 3200; each counter
    // is read separately, so it may advance between the two reads.
    long nonMobileRxBytes =
        TrafficStats.getTotalRxBytes() - TrafficStats.getMobileRxBytes();
    long nonMobileTxBytes =
        TrafficStats.getTotalTxBytes() - TrafficStats.getMobileTxBytes();

    return new TrafficSnapshot(nonMobileRxBytes, nonMobileTxBytes);
  }
}
