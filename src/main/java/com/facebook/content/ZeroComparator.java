/*
 * Treats every pair as equal, so a stable sort leaves the elements in their original order.
 */
package com.facebook.content;

import java.util.Comparator;

final class ZeroComparator implements Comparator {
  final ContentHandler owner;

  ZeroComparator(ContentHandler owner) {
    this.owner = owner;
  }
  
  @Override
  public final int compare(Object first, Object second) {
    return 0;
  }
}
