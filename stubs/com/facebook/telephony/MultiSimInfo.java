// Stand-in for Facebook's MultiSimInfo (com.facebook.telephony, not published): the carrier of each SIM slot,
// read from Android's SubscriptionManager where the device has it.
package com.facebook.telephony;

import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;

import javax.annotation.Nullable;

public class MultiSimInfo {
    private final Context context;

    public MultiSimInfo(Context context) {
        this.context = context;
    }

    public boolean isSubscriptionApiAvailable() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    @Nullable
    public String getCarrierName(int slotIndex) {
        if (!isSubscriptionApiAvailable()) {
            return null;
        }
        SubscriptionInfo info = SubscriptionManager.from(context).getActiveSubscriptionInfoForSimSlotIndex(slotIndex);
        return info == null || info.getCarrierName() == null ? null : info.getCarrierName().toString();
    }
}
