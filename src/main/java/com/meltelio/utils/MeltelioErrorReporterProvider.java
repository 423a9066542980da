package com.meltelio.utils;

import com.facebook.acra.ErrorReporter;

import javax.annotation.Nullable;

/**
 * The application that set up the crash reporter.
 */
public interface MeltelioErrorReporterProvider {
    @Nullable
    ErrorReporter getErrorReporter();
}
