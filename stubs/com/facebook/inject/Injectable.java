// Stand-in for Facebook's Injectable: marks a component that Android or React creates and whose @Inject members
// the injector fills (the other name of InjectableComponent).
package com.facebook.inject;

public interface Injectable extends InjectableComponent {
}
