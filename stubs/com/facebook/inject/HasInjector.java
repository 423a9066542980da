// Stand-in for Facebook's HasInjector: the application that holds the app's injector.
package com.facebook.inject;

public interface HasInjector {
    FbInjector getInjector();
}
