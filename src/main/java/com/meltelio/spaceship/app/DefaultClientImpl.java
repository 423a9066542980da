/*
 * Bodiless Client implementation carrying no state or behaviour of its own.
 */
package com.meltelio.spaceship.app;

import com.meltelio.client.Client;

final class DefaultClientImpl
    implements Client
{

    DefaultClientImpl()
    {
    }
}
