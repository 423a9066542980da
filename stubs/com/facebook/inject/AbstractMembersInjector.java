// Stand-in for Facebook's AbstractMembersInjector: fills the @Inject members of an instance that something else
// creates, resolving through the app's injector.
package com.facebook.inject;

public abstract class AbstractMembersInjector<T> extends AbstractComponentProvider<T> {
}
