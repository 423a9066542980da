/*
 * Declares one method, isRegistered, which implementers answer with a boolean.
 */
package com.meltelio.client;

public interface RegistrationInterface {
    public boolean isRegistered();
}
