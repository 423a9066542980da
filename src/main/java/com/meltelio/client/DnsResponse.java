/*
 * Holds the outcome of a DNS lookup: a status code and, when the server reports success, the
 * address from the first answer record. parse walks a raw reply in the fixed layout that a
 * single-question query produces. The from* factories wrap exceptions as DnsErrorResponse values,
 * each with its own status.
 */
package com.meltelio.client;

import com.google.common.base.Optional;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.annotation.Nullable;

public class DnsResponse {
    private final Optional<InetAddress> address;
    private final int rcode;

    public static DnsResponse parse(byte[] response, short expectedTxId) throws IOException {
        DataInputStream responseInputStream = null;
        try {
            responseInputStream = new DataInputStream(new ByteArrayInputStream(response));
            // A reply whose id does not match the query's is rejected with IllegalStateException,
            // which DnsResolver maps to INVALID_RESPONSE.
            if (responseInputStream.readShort() == expectedTxId) {
                // The low four bits of the flags word are the DNS response code.
                // DnsStatus.fromRcode turns it into this client's status value.
                int rcode = DnsStatus.fromRcode(responseInputStream.readShort() & 15);

                boolean success = rcode == DnsStatus.SUCCESS;
                if (success) {
                    // Skip the four count fields: questions, answers, authority and additional
                    // records.
                    responseInputStream.readShort();
                    responseInputStream.readShort();
                    responseInputStream.readShort();
                    responseInputStream.readShort();
                    // Skip the echoed question name, label by label, until the zero-length
                    // terminator.
                    while (true) {
                        int labelLength = responseInputStream.readByte();
                        if (labelLength <= 0) {
                            break;
                        }
                        byte[] segment = new byte[labelLength];
                        for (int i = 0; i < labelLength; i++) {
                            segment[i] = responseInputStream.readByte();
                        }
                    }
                    // The first two shorts finish the question (type and class). The next three
                    // are read as the answer's name, type and class, which expects the answer name
                    // to be a two-byte compression pointer, and the int is its TTL.
                    responseInputStream.readShort();
                    responseInputStream.readShort();
                    responseInputStream.readShort();
                    responseInputStream.readShort();
                    responseInputStream.readShort();
                    responseInputStream.readInt();
                    // RDLENGTH gives the address size, for example 4 for an IPv4 answer.
                    short rdLength = responseInputStream.readShort();
                    byte[] address = new byte[rdLength];
                    responseInputStream.read(address, 0, rdLength);
                    // getByAddress accepts only 4- or 16-byte arrays. Any other length yields a
                    // response with the status but no address.
                    try {
                        return new DnsResponse(rcode, InetAddress.getByAddress(address));
                    } catch (UnknownHostException ignored) {
                        return new DnsResponse(rcode);
                    }
                } else {
                    return new DnsResponse(rcode);
                }
            } else {
                throw new IllegalStateException("Wrong answer");
            }
        } finally {
            if (responseInputStream != null) {
                responseInputStream.close();
            }
        }
    }

    public static DnsResponse fromTimeout(SocketTimeoutException e) {
        return new DnsErrorResponse(DnsStatus.TIMEOUT, e);
    }

    public static DnsResponse fromIllegalState(IllegalStateException e) {
        return new DnsErrorResponse(DnsStatus.INVALID_RESPONSE, e);
    }

    public static DnsResponse fromIoException(IOException e) {
        return new DnsErrorResponse(DnsStatus.IO_ERROR, e);
    }

    /**
     * Package-private so DnsErrorResponse can build a response without an address.
     */
    DnsResponse(int rcode) {
        this(rcode, null);
    }

    private DnsResponse(int rcode, @Nullable InetAddress address) {
        this.rcode = rcode;
        this.address = Optional.fromNullable(address);
    }

    public final int getRcode() {
        return this.rcode;
    }

    /**
     * A plain response has no error; DnsErrorResponse overrides this.
     */
    public Optional<Exception> getError() {
        return Optional.absent();
    }
}
