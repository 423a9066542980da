package com.meltelio.utils;

import android.content.res.Resources;

import com.facebook.R;
import com.facebook.common.stringformat.StringFormatUtil;

public class SizeFormatter$DataUnitStrings {
    public final String size;
    public final String unit;
    private final Resources resources;

    public SizeFormatter$DataUnitStrings(String size, String unit, Resources resources) {
        this.size = size;
        this.unit = unit;
        this.resources = resources;
    }

    public String getDataSizeString() {
        return StringFormatUtil.formatStrLocaleSafe("%s%s", this.size, withSpaceIfNeeded(this.unit));
    }

    private String withSpaceIfNeeded(String unit) {
        if (!this.resources.getBoolean(R.bool.space_before_size_suffix)) {
            return unit;
        }
        return StringFormatUtil.formatStrLocaleSafe(" %s", unit);
    }
}
