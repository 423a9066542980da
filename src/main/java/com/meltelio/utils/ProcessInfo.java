/*
 * Process identity built from a process name and an OOM score. The name is cut at its first colon,
 * and equality and hashing use only that cut name.
 */
package com.meltelio.utils;

import com.facebook.common.stringformat.StringFormatUtil;
import com.meltelio.utils.process.ProcessIdentity;

public final class ProcessInfo implements ProcessIdentity {
    public final int oomScore;
    public final String processName;

    public ProcessInfo(String processName, int oomScore) {
        this.oomScore = oomScore;
        // 58 is the character ':', so "app:remote" becomes "app", while a name without a colon
        // stays unchanged.
        int pos = processName.indexOf(58);
        if (pos >= 0) {
            this.processName = processName.substring(0, pos);
        } else {
            this.processName = processName;
        }
    }

    @Override
    public final String getName() {
        return this.processName;
    }

    @Override
    public final boolean equals(Object o) {
        // The OOM score is ignored, so two entries that differ only in score are equal.
        if (o instanceof ProcessInfo) {
            return ((ProcessInfo) o).processName.equals(this.processName);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.processName.hashCode();
    }

    @Override
    public final String toString() {
        return StringFormatUtil.formatStrLocaleSafe("Process name = %s, OOM score = %d", this.processName, Integer.valueOf(this.oomScore));
    }
}
