/*
 * Counts error events per error type and 8-bit error code, and merges them with counts taken from
 * native code when collected. Each key packs the type ordinal into the upper 6 bits and the code
 * into the lower 8, and indexes flat arrays. collectCounters and incrementCounter share one lock.
 * collectCounters fills the native array first, then turns every nonzero slot of both arrays into
 * an Error record, native entries first, and finally zeroes the Java counters.
 */
package com.meltelio.zsp;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

public class ErrorStorage {
    /**
     * Cached once because values() returns a new array on every call, and appendCounters needs an
     * ordinal-to-type lookup.
     */
    private static final ErrorType[] errorTypes = ErrorType.values();

    private static final int MAX_ERROR_TYPE_BITS = 6;
    private static final int ERROR_CODE_BITS = 8;
    private static final int MAX_ERROR_CODE = ((1 << ERROR_CODE_BITS) - 1);

    /**
     * 1 << (6 + 8) gives 16384 slots, one for each type and code pair.
     */
    private static final int[] counters = new int[(1 << (MAX_ERROR_TYPE_BITS + ERROR_CODE_BITS))];
    /**
     * Filled by updateNativeCounters; resetCounters does not touch this array.
     */
    private static final int[] nativeCounters = new int[(1 << (MAX_ERROR_TYPE_BITS + ERROR_CODE_BITS))];

    public static void addSample(ErrorType errorType, byte[] packet) {
        // Samples are not stored.
    }

    public static synchronized int incrementCounter(ErrorType errorType, int errorCode) {
        // The ordinal is masked to 6 bits; the enum has 51 constants, so every ordinal fits below
        // 64.
        int typeIndex = errorType.ordinal() & ((1 << MAX_ERROR_TYPE_BITS) - 1);
        // Codes wrap to 8 bits. For example, TUN_SOCKET_FAILED (ordinal 3) with code 300 gives 300
        // & 255 = 44 and 3 << 8 | 44 = 812.
        int fullCode = (typeIndex << ERROR_CODE_BITS) | (errorCode & MAX_ERROR_CODE);
        // Post-increment returns the count from before this call, so the first event returns 0.
        return counters[fullCode]++;
    }

    public static int incrementCounter(ErrorType errorType) {
        return incrementCounter(errorType, 0);
    }

    public static synchronized List<Error> collectCounters() {
        ArrayList<Error> errors = Lists.newArrayList();
        // Native code must fill the array before it is read below.
        updateNativeCounters(nativeCounters);
        appendCounters(errors, nativeCounters);
        appendCounters(errors, counters);
        // Only the Java counters are cleared, so each collection reports Java events since the
        // last call.
        resetCounters();
        return errors;
    }

    private static void appendCounters(List<Error> errors, int[] source) {
        for (int i = 0; i < source.length; i++) {
            if (source[i] != 0) {
                // Unpacks the key; for 812, 812 >> 8 = 3 is the type and 812 & 255 = 44 is the
                // code.
                ErrorType errorType = errorTypes[i >> ERROR_CODE_BITS];
                errors.add(new Error(errorType, i & MAX_ERROR_CODE, source[i]));
            }
        }
    }

    private static void resetCounters() {
        for (int i = 0; i < counters.length; i++) {
            counters[i] = 0;
        }
    }

    private static native void updateNativeCounters(int[] counters);

    public static class Error {
        public ErrorType type;
        public int errno;
        public int count;

        public Error(ErrorType type, int errno, int count) {
            this.type = type;
            this.errno = errno;
            this.count = count;
        }
    }

    public static enum ErrorType {
        EMPTY_ID,
        TUN_PASS_UDP_TO_CONTROL,
        TUN_UNKNOWN_PACKET,
        TUN_SOCKET_FAILED,
        TUN_CONNECT_FAILED,
        TUN_UNKNOWN_TCP_PACKET,
        TUN_WRITE_FAILED,
        TUN_WRITE_UNCOMPLETE,
        TUN_SELECT_FAILED,
        TUN_READ_FAILED,
        UDP_SOCKET_FAILED,
        UDP_BIND_FAILED,
        UDP_CACHE_ENTRY_ALLOC_FAILED,
        UDP_PROTECT_FAILED,
        UDP_REMOTE_RECV_FAILED,
        UDP_REMOTE_BUILD_UDP_FAILED,
        UDP_CTRL_RECV_FAILED,
        UDP_CTRL_RECV_UNKNOWN,
        UDP_INVALID_SOCK_DETECTED,
        UDP_INVALID_LENGTH_PACKET,
        UDP_SENDTO_FAILED,
        UDP_WRITE_TO_TUN_FAILED,
        UDP_WRITE_TO_TUN_UNCOMPLETE,
        UDP_SELECT_FAILED,
        TCP_SERVER_CRITICAL_EXCEPTION,
        TCP_SERVER_BIND_FAILED,
        TCP_SERVER_ACCEPT_UNEXPECTED_CLOSE,
        TCP_SERVER_ACCEPT_FAILED,
        TCP_SERVER_SESSION_START_FAILED,
        TCP_SERVER_SOCKET_CLOSE_FAILED,
        TCP_SERVER_REOPEN,
        TCP_SERVER_TOO_MANY_EXCEPTIONS,
        TCP_SESSION_SOCKET_CLOSE_FAILED,
        TCP_SESSION_TERMINATE_FAILED,
        TCP_SESSION_PROTECT_FAILED,
        TCP_SESSION_REMOTE_CONNECT_FAILED,
        TCP_SESSION_REMOTE_CONNECT_EXCEPTION,
        TCP_SESSION_IDLE_TIMEOUT,
        TCP_SESSION_PUMP_EXCEPTION,
        TCP_SESSION_TOO_MANY_EMPTY_WRITES,
        WATCHDOG_THREAD_CHECK_FAILED,
        WATCHDOG_THREAD_JOIN_FAILED,
        WATCHDOG_MAX_ERRORS_EXCEEDED,
        WATCHDOG_CRITICAL_EXCEPTION,
        WATCHDOG_START_FAILED,
        WATCHDOG_CLOSE_FAILED,
        APP_IDENTIFIER_UNKNOWN_PORT,
        HTTP_HANDLER_OUTPUT_OVERFLOW,
        HTTP_HANDLER_ALREADY_PROXIED,
        INVALID_PACKET,
        MAX_ERROR_TYPE,
    }
}
