/*
 * Unchecked exception that wraps a cause; note that the constructor takes the cause first and the
 * message second.
 */
package com.meltelio.spaceship.event.action;

public final class ActionCreationException extends RuntimeException {
  public ActionCreationException(Exception cause, String message)
  {
    super(message, cause);
  }
}
