/*
 * A deferred error report for a bytesToLimitAfter value that is not a long. parseBytesLimit hands
 * it to runOnce, and run sends the caught NumberFormatException to the owner's errorReporter under
 * the same key.
 */
package com.meltelio.spaceship.event.action;

final class NumberParseErrorLogger implements Runnable {
    final AppInForegroundEvent owner;
    final NumberFormatException exception;

    NumberParseErrorLogger(AppInForegroundEvent appInForegroundEvent, NumberFormatException exception) {
        this.owner = appInForegroundEvent;
        this.exception = exception;
    }

    @Override
    public final void run() {
        this.owner.errorReporter.report("bytes_to_limit_after_not_long", this.exception);
    }
}
