// Stand-in for Facebook's Lazy: a value that is made on its first get().
package com.facebook.inject;

public interface Lazy<T> {
    T get();
}
