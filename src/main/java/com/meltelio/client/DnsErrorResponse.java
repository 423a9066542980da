/*
 * A DnsResponse that also carries the exception that ended the lookup, exposed through getError in
 * place of the base class's absent value.
 */
package com.meltelio.client;

import com.google.common.base.Optional;

public final class DnsErrorResponse extends DnsResponse {
    private final Exception error;

    @Override
    public final Optional<Exception> getError() {
        return Optional.of(this.error);
    }

    /**
     * error must be non-null, because Optional.of rejects null when getError is called.
     */
    DnsErrorResponse(int rcode, Exception error) {
        super(rcode);
        this.error = error;
    }
}
