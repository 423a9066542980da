/*
 * Immutable pair of multipliers: SnapshotScaleFunction applies scaleX to received bytes and scaleY
 * to transmitted bytes.
 */
package com.meltelio.vpn.snapshot;

final class SnapshotScaleFactors
{
  public final double scaleX;
  public final double scaleY;

  public SnapshotScaleFactors(double scaleX, double scaleY)
  {
    this.scaleX = scaleX;
    this.scaleY = scaleY;
  }
}
