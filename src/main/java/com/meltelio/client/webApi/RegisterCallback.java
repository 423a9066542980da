/*
 * Callback receiving either an exception or the RegisterResponse of a registration request.
 */
package com.meltelio.client.webApi;

public interface RegisterCallback {
    void onFailure(Exception exception);

    void onSuccess(RegisterResponse registerResponse);
}
