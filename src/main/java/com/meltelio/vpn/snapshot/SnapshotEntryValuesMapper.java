/*
 * Converts each per-key traffic entry into a ContentValues row for SnapshotAppTrafficTable,
 * stamping every row with the two values read from the window object. As a Guava Function, it can
 * be applied across a map's entry set.
 */
package com.meltelio.vpn.snapshot;

import android.content.ContentValues;

import com.google.common.base.Function;
import com.meltelio.sync.traffic.SnapshotAppTrafficTable;
import com.meltelio.utils.usage.ByteCounts;
import com.meltelio.utils.usage.DirectionalTraffic;

import java.util.Map;

import org.a.a.t;

final class SnapshotEntryValuesMapper
  implements Function<Map.Entry<String, DirectionalTraffic>, ContentValues>
{
  final VpnSnapshotStore store;
  final t window;

  SnapshotEntryValuesMapper(VpnSnapshotStore store, t window)
  {
    this.store = store;
    this.window = window;
  }

  @Override
  public final ContentValues apply(Map.Entry<String, DirectionalTraffic> entry)
  {
    return toContentValues(entry);
  }

  private ContentValues toContentValues(Map.Entry<String, DirectionalTraffic> entry)
  {
    DirectionalTraffic traffic = (DirectionalTraffic)entry.getValue();
    ByteCounts upstream = traffic.getUpstream();
    ByteCounts downstream = traffic.getDownstream();
    // Downstream counts go before upstream, each as received then transmitted. The window's d()
    // and e() are read on each call, so rows reflect the window's state at mapping time.
    return SnapshotAppTrafficTable.buildValues(this.window.d(), this.window.e(), (String)entry.getKey(), downstream.getRx(), downstream.getTx(), upstream.getRx(), upstream.getTx());
  }
}
