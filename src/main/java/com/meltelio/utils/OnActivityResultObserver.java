package com.meltelio.utils;

/**
 * The app-wide observer of activity results that the app's module provides as a singleton. Nothing in the app
 * reports a result to it or listens to it yet, so it has no members.
 */
public class OnActivityResultObserver {
}
