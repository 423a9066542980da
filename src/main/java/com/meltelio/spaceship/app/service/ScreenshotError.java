package com.meltelio.spaceship.app.service;

/**
 * Error codes passed as strings to Promise.reject when picking or saving a screenshot fails.
 */
enum ScreenshotError {
    USER_CANCELLED("-2"),
    WRITE_TO_DISK_FAILED("-3"),
    GENERAL("-4");
    
    private String errorString;

    private ScreenshotError(String str) {
        this.errorString = str;
    }

    public final String getErrorString() {
        return this.errorString;
    }
}
