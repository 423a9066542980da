/*
 * Package-private class with only an empty constructor and no state.
 */
package com.meltelio.utils;

final class Placeholder {
    Placeholder() {
    }
}
