// Stand-in for Facebook's InjectorLike (com.facebook.inject, not published): the other name under which the
// app's factory and access methods take an injector. Every injector here is both.
package com.facebook.inject;

public interface InjectorLike extends Injector {
}
