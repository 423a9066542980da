package com.meltelio.client;

public enum MeltelioSimpleDNSClient$DnsResponseStatus {
  SUCCESS, FORMAT_ERROR, SERVER_FAILURE, NAME_FAILURE, NOT_IMPLEMENTED, REFUSED, TIMEOUT, IO_ERROR, WRONG_ANSWER, UNKNOWN;

  static MeltelioSimpleDNSClient$DnsResponseStatus getResponseStatusFromRcode(int rcode) {
    switch (rcode) {
      case 0: return MeltelioSimpleDNSClient$DnsResponseStatus.SUCCESS;
      case 1: return MeltelioSimpleDNSClient$DnsResponseStatus.FORMAT_ERROR;
      case 2: return MeltelioSimpleDNSClient$DnsResponseStatus.SERVER_FAILURE;
      case 3: return MeltelioSimpleDNSClient$DnsResponseStatus.NAME_FAILURE;
      case 4: return MeltelioSimpleDNSClient$DnsResponseStatus.NOT_IMPLEMENTED;
      case 5: return MeltelioSimpleDNSClient$DnsResponseStatus.REFUSED;
      default:
        return MeltelioSimpleDNSClient$DnsResponseStatus.UNKNOWN;
    }
  }
}
