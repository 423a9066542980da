/*
 * Runnable that reports a failed parse of the bytes-to-limit-after value as a soft error under a
 * fixed key, with the caught exception attached.
 */
package com.meltelio.spaceship.event.action;

final class ParseErrorReporter implements Runnable {
   final NumberFormatException exception;
   final NotifyAfterAppUsageEventAction owner;

   ParseErrorReporter(NotifyAfterAppUsageEventAction owner, NumberFormatException exception) {
      this.owner = owner;
      this.exception = exception;
   }

   @Override
   public final void run() {
      this.owner.softErrorHelper.reportSoftError("bytes_to_limit_after_not_long", this.exception);
   }
}
