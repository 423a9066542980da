/*
 * Callback receiving either an exception or a set of strings from a data-rank request.
 */
package com.meltelio.client.webApi;

import java.util.Set;

public interface DataRankRequestCallback {
    void onFailure(Exception exception);

    void onSuccess(Set<String> set);
}
