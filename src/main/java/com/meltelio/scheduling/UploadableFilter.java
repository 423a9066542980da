/*
 * Guava predicate that keeps only tables whose isAvailable() is true; AnalyticsUploader.reset
 * filters its table list with it before exporting.
 */
package com.meltelio.scheduling;

import com.google.common.base.Predicate;
import com.meltelio.cache.TableSource;

final class UploadableFilter implements Predicate<TableSource> {

    final AnalyticsUploader owner;

    UploadableFilter(AnalyticsUploader owner) {
        this.owner = owner;
    }

    @Override
    public final boolean apply(final TableSource input) {
        return this.isUploadable(input);
    }

    private static boolean isUploadable(TableSource tableSource) {
        return tableSource.isAvailable();
    }
}
