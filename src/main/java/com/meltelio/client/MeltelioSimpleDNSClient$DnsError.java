package com.meltelio.client;

import com.google.common.base.Optional;

public class MeltelioSimpleDNSClient$DnsError extends MeltelioSimpleDNSClient$DnsResponse {
  private final Exception cause;

  MeltelioSimpleDNSClient$DnsError(MeltelioSimpleDNSClient$DnsResponseStatus status, Exception cause) {
    super(status);
    this.cause = cause;
  }
  @Override
  public Optional<Exception> getException() {
    return Optional.of(cause);
  }
}
