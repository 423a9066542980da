/*
 * Immutable pair of a package name and the change applied to it. toString prints the enum constant
 * name such as ADD, not nameForLogging.
 */
package com.meltelio.utils;

import com.facebook.common.stringformat.StringFormatUtil;

public class PackageEvent {
    public final PackageAction eventType;
    public final String packageName;

    public PackageEvent(final String packageName, final PackageAction eventType) {
        super();
        this.packageName = packageName;
        this.eventType = eventType;
    }

    @Override
    public String toString() {
        return StringFormatUtil.formatStrLocaleSafe("Package name = %s, event type = %s", this.packageName, this.eventType);
    }
}
