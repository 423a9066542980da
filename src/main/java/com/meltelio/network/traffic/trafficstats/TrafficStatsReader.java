package com.meltelio.network.traffic.trafficstats;

import com.google.common.base.Charsets;
import com.google.common.io.Files;
import com.meltelio.network.traffic.AppInteractivityUsage;
import com.meltelio.network.traffic.AppUsage;
import com.meltelio.network.traffic.NetworkInterface;
import com.meltelio.utils.InteractivityType;
import com.meltelio.utils.errors.SoftErrorHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the kernel's traffic statistics (TrafficStatsCollection's file): for each kind of network
 * interface, the bytes that each uid received and sent in the background (counter set 0) and in the
 * foreground (set 1). Only the untagged lines, which hold a uid's whole traffic, are counted; a file that
 * cannot be read or parsed is reported as a soft error and read as empty.
 */
public class TrafficStatsReader {
    private final SoftErrorHelper softErrorHelper;

    public TrafficStatsReader(SoftErrorHelper softErrorHelper) {
        this.softErrorHelper = softErrorHelper;
    }

    public Map<NetworkInterface, Map<Integer, AppInteractivityUsage>> readUsageByUid() {
        Map<NetworkInterface, Map<Integer, AppInteractivityUsage>> usage = new HashMap<>();
        List<String> lines;
        try {
            lines = Files.readLines(TrafficStatsCollection.STATS_FILE, Charsets.UTF_8);
        } catch (IOException e) {
            softErrorHelper.reportSoftError("traffic_stats_unreadable", e);
            return usage;
        }
        // Columns: idx iface acct_tag_hex uid_tag_int cnt_set rx_bytes rx_packets tx_bytes ...
        for (String line : lines.subList(Math.min(1, lines.size()), lines.size())) {
            String[] fields = line.trim().split("\\s+");
            if (fields.length < 8 || !"0x0".equals(fields[2])) {
                continue;
            }
            try {
                NetworkInterface networkInterface = toNetworkInterface(fields[1]);
                int uid = Integer.parseInt(fields[3]);
                InteractivityType interactivity = "1".equals(fields[4]) ? InteractivityType.FOREGROUND : InteractivityType.BACKGROUND;
                AppUsage bytes = new AppUsage(Long.parseLong(fields[5]), Long.parseLong(fields[7]));
                Map<Integer, AppInteractivityUsage> byUid = usage.get(networkInterface);
                if (byUid == null) {
                    byUid = new HashMap<>();
                    usage.put(networkInterface, byUid);
                }
                AppInteractivityUsage existing = byUid.get(uid);
                byUid.put(uid, (existing == null ? new AppInteractivityUsage(AppUsage.ZERO, AppUsage.ZERO) : existing).add(interactivity, bytes));
            } catch (IllegalArgumentException e) {
                softErrorHelper.reportSoftError("traffic_stats_bad_line", e);
            }
        }
        return usage;
    }

    static NetworkInterface toNetworkInterface(String iface) {
        if (iface.startsWith("wlan")) {
            return NetworkInterface.WIFI;
        }
        if (iface.startsWith("tun")) {
            return NetworkInterface.TUN0;
        }
        if (iface.startsWith("rmnet") || iface.startsWith("ccmni")) {
            return NetworkInterface.MOBILE;
        }
        return NetworkInterface.UNKNOWN;
    }
}
