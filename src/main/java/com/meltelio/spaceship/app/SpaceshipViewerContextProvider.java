/*
 * Package-private class implementing ViewerContextProvider that declares no members of its own.
 */
package com.meltelio.spaceship.app;

final class SpaceshipViewerContextProvider implements com.meltelio.client.ViewerContextProvider {
}
