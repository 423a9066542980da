package com.facebook.iorg.http;

/**
 * The body of an HTTP message; the response parser skips bodies, so it keeps none.
 */
public final class HttpBody {
}
