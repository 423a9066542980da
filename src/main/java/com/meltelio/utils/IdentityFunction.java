/*
 * Returns its argument unchanged; CollectionUtils.upcast uses it to view elements as a supertype.
 */
package com.meltelio.utils;

import com.google.common.base.Function;

import javax.annotation.Nullable;

final class IdentityFunction implements Function {
    @Override
    public final @Nullable Object apply(final @Nullable Object o) {
        return o;
    }
}
