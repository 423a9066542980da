package com.meltelio.spaceship.event.action;

import com.meltelio.vpn.remote.TimeoutCallback;
import com.meltelio.vpn.remote.TimedRule;

final class VpnChangeListener implements TimeoutCallback {
   final NotifyAfterUsageEvent owner;

   VpnChangeListener(NotifyAfterUsageEvent owner) {
      this.owner = owner;
   }

   @Override
   public final void onExpired(TimedRule timedRule) {
      this.owner.onUsageLimitReached();
   }
}
