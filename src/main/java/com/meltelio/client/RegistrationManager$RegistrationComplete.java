package com.meltelio.client;

import com.meltelio.client.webApi.RegisterResponse;

public interface RegistrationManager$RegistrationComplete {
  public void onRegisterFailure(Exception e);

  public void onRegisterSuccess(RegisterResponse response);
}
