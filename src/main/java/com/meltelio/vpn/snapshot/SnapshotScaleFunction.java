/*
 * Rescales a DirectionalTraffic into a new instance and leaves the input unchanged. In both
 * directions, received counts are multiplied by scaleX and transmitted counts by scaleY.
 */
package com.meltelio.vpn.snapshot;

import com.google.common.base.Function;
import com.meltelio.utils.usage.ByteCounts;
import com.meltelio.utils.usage.DirectionalTraffic;

final class SnapshotScaleFunction
  implements Function<DirectionalTraffic, DirectionalTraffic>
{
  final SnapshotTrafficCorrector corrector;
  final SnapshotScaleFactors ratios;

  SnapshotScaleFunction(SnapshotTrafficCorrector corrector, SnapshotScaleFactors ratios)
  {
    this.corrector = corrector;
    this.ratios = ratios;
  }

  @Override
  public final DirectionalTraffic apply(DirectionalTraffic traffic)
  {
    return scaleEntry(traffic);
  }

  private DirectionalTraffic scaleEntry(DirectionalTraffic traffic)
  {
    ByteCounts upstream = traffic.getUpstream();
    ByteCounts downstream = traffic.getDownstream();
    // Math.round on a double gives the nearest long. For example, scaleX 1.5 on 3 received bytes
    // gives 4.5, which rounds to 5. Each of the four counts is rounded on its own, so the scaled
    // totals may differ slightly from scaling the sums.
    return new DirectionalTraffic(new ByteCounts(Math.round(this.ratios.scaleX * upstream.getRx()), Math.round(this.ratios.scaleY * upstream.getTx())), new ByteCounts(Math.round(this.ratios.scaleX * downstream.getRx()), Math.round(this.ratios.scaleY * downstream.getTx())));
  }
}
