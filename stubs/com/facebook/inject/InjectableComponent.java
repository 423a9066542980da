// Stand-in for Facebook's InjectableComponent: marks a component that Android or React creates (a receiver,
// a native module) and whose @Inject members the injector fills.
package com.facebook.inject;

public interface InjectableComponent {
}
