/*
 * Bodiless ViewerContextHolder implementation carrying no state or behaviour of its own.
 */
package com.meltelio.spaceship.app;

import com.meltelio.networkstate.ViewerContextHolder;

final class DefaultSingletonImpl
    implements ViewerContextHolder
{

    DefaultSingletonImpl()
    {
    }
}
