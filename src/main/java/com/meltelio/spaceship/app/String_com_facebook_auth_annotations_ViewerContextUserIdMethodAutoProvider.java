/*
 * Supplies a String binding whose get always returns null.
 */
package com.meltelio.spaceship.app;

import com.facebook.inject.AbstractProvider;

public class String_com_facebook_auth_annotations_ViewerContextUserIdMethodAutoProvider extends AbstractProvider<String> {

  @Override
  public String get() {
    return null;
  }

}
