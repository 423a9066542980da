package com.meltelio.client;

public interface RegistrationManager$TosAcceptanceListener {
  public void onTosAccepted();
}
