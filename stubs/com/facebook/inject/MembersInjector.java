// Stand-in for Facebook's MembersInjector: the other name of AbstractMembersInjector.
package com.facebook.inject;

public abstract class MembersInjector<T> extends AbstractMembersInjector<T> {
}
