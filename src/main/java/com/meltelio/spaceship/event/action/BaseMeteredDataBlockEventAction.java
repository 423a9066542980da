package com.meltelio.spaceship.event.action;

import com.meltelio.vpn.remote.MeltelioNetworkRules;
import com.meltelio.vpn.remote.MeltelioNetworkRules.InterfaceMatch;
import com.meltelio.vpn.remote.MeltelioNetworkRules.UsageMatch;

import java.util.Map;

import org.joda.time.Duration;

/**
 * A data event's action that blocks the event's app on metered networks, in the usage that getUsageMatch()
 * names, until it is reverted; the block is announced on the event bus when the event asks for a change
 * of the local VPN state.
 */
public abstract class BaseMeteredDataBlockEventAction extends PackageAction {
    protected abstract UsageMatch getUsageMatch();

    protected abstract MeltelioNetworkRules getNetworkRules();

    @Override
    public void performAction(Map<String, String> additionalParameters) {
        getNetworkRules().blockAppAndPossiblyPostToBus(getPackageName(), getUsageMatch(), InterfaceMatch.METERED, isEnabled());
    }

    @Override
    public void revertAction() {
        getNetworkRules().unBlockAppAndPossiblyPostToBus(getPackageName(), isEnabled());
    }

    @Override
    public final Duration getTimeOut() {
        return MAX_DURATION;
    }
}
