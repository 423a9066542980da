/*
 * Tracks a set of data-event descriptors and reports which one's package is in the foreground. On
 * each change of foreground apps it keeps the current match or searches for a new one, then calls
 * onMatched or onEmpty. The descriptor methods and the foreground callback are synchronized on the
 * handler. Separately, the running flag follows connectivity: it starts from the current mobile
 * state, turns on when mobile connects, and turns off when mobile drops or wifi connects.
 */
package com.meltelio.spaceship.event.action;

import android.content.Context;

import com.google.common.base.Optional;
import com.meltelio.network.NetworkConnectivityListener;
import com.meltelio.spaceship.event.data.DataEventDescriptor;
import com.meltelio.tia.StateListener;
import com.meltelio.utils.NetworkUtils;

import org.joda.time.DateTime;

import java.util.HashSet;
import java.util.Set;

public abstract class BaseEventHandler
  implements NetworkConnectivityListener, StateListener
{
  /**
   * HashSet order is unspecified, so when several descriptors match, which one wins is not
   * defined.
   */
  protected final Set<DataEventDescriptor> descriptors = new HashSet();
  /**
   * Absent whenever no descriptor's package is currently matched.
   */
  private Optional<String> activePackage = Optional.absent();
  protected boolean running;

  public BaseEventHandler(Context paramContext)
  {
    this.running = NetworkUtils.isMobileConnected(paramContext);
  }

  // Keeps the current match while its package is still present, otherwise picks the first matching descriptor.
  @Override
  public final synchronized void onForegroundAppsChanged(Set<String> paramTrafficSnapshot, DateTime paramDateTime) {
    if (!this.descriptors.isEmpty()) {
      if (this.activePackage.isPresent()) {
        // If the match is still in the foreground, the method returns without any callback, so
        // onMatched fires once per match and not on every change.
        if (paramTrafficSnapshot.contains(this.activePackage.get())) {
          return;
        }
        // Cleared before the search so that a failed search leaves nothing active.
        this.activePackage = Optional.absent();
      }
      // For example, with descriptors for A and B, A active, and foreground {B, C}: A is cleared,
      // B is found and becomes active, and onMatched(B) runs. With foreground {C}, the search
      // falls through to onEmpty.
      for (DataEventDescriptor localDataEventDescriptor : this.descriptors) {
        if (paramTrafficSnapshot.contains(localDataEventDescriptor.PackageName)) {
          this.activePackage = Optional.of(localDataEventDescriptor.PackageName);
          onMatched(localDataEventDescriptor);
          return;
        }
      }
      onEmpty();
    } else {
      onEmpty();
    }
  }

  protected abstract void onMatched(DataEventDescriptor paramDataEventDescriptor);

  protected abstract void onEmpty();

  public final synchronized void addDescriptorToListenTo(DataEventDescriptor paramDataEventDescriptor) {
    this.descriptors.add(paramDataEventDescriptor);
  }

  public final synchronized void removeListenedDescriptor(DataEventDescriptor paramDataEventDescriptor) {
    this.descriptors.remove(paramDataEventDescriptor);
    // Clears the match only when the removed descriptor owns the active package, so the next
    // foreground change searches again.
    if ((this.activePackage.isPresent()) && (this.activePackage.get().equals(paramDataEventDescriptor.PackageName)))
      this.activePackage = Optional.absent();
  }

  @Override
  public void onConnectedToMobile()
  {
    this.running = true;
  }

  @Override
  public final void onNotConnectedToMobile() {
    this.running = false;
  }

  /**
   * Wifi stops running even while mobile is up. onNotConnectedToWifi leaves the flag alone, so
   * running resumes only through onConnectedToMobile.
   */
  @Override
  public void onConnectedToWifi() {
    this.running = false;
  }

  @Override
  public final void onNotConnectedToWifi() {
  }

  @Override
  public final boolean callWithInitialState() {
    return true;
  }
}
