// Stand-in for Facebook's HostnameChecker (com.facebook.security.hostname, not published): whether a server
// certificate names a host, by the rules of RFC 2818 / RFC 6125. The DNS names of the subject alternative
// names are matched (a leading "*." label matches exactly one label), or its IP addresses for an address; the
// subject's common name counts only when the certificate has no DNS names.
package com.facebook.security.hostname;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.security.auth.x500.X500Principal;

public class HostnameChecker {
    private static final int SAN_DNS = 2;
    private static final int SAN_IP = 7;
    private static final Pattern COMMON_NAME = Pattern.compile("(?:^|,)\\s*CN=([^,]+)");
    private static final Pattern IPV4 = Pattern.compile("\\d{1,3}(\\.\\d{1,3}){3}");

    /** The outcome of a check: valid when the certificate names the host. */
    public static final class Result {
        private final boolean valid;
        private final String reason;

        Result(boolean valid, String reason) {
            this.valid = valid;
            this.reason = reason;
        }

        public boolean isValid() {
            return valid;
        }

        public String getReason() {
            return reason;
        }
    }

    public Result check(String host, X509Certificate certificate) {
        if (host == null || host.isEmpty()) {
            return new Result(false, "no host to check");
        }
        String name = host.toLowerCase(Locale.US);
        if (name.endsWith(".")) {
            name = name.substring(0, name.length() - 1);
        }
        boolean address = IPV4.matcher(name).matches() || name.indexOf(':') >= 0;
        List<String> dnsNames = new ArrayList<>();
        try {
            Collection<List<?>> altNames = certificate.getSubjectAlternativeNames();
            if (altNames != null) {
                for (List<?> entry : altNames) {
                    int type = (Integer) entry.get(0);
                    String value = String.valueOf(entry.get(1)).toLowerCase(Locale.US);
                    if (type == SAN_IP && address && value.equals(name)) {
                        return new Result(true, "IP address " + value);
                    }
                    if (type == SAN_DNS) {
                        dnsNames.add(value);
                    }
                }
            }
        } catch (CertificateParsingException e) {
            return new Result(false, "unreadable subject alternative names: " + e.getMessage());
        }
        if (address) {
            return new Result(false, "no IP address entry for " + host);
        }
        if (dnsNames.isEmpty()) {
            Matcher cn = COMMON_NAME.matcher(
                    certificate.getSubjectX500Principal().getName(X500Principal.RFC2253));
            if (cn.find()) {
                dnsNames.add(cn.group(1).trim().toLowerCase(Locale.US));
            }
        }
        for (String pattern : dnsNames) {
            if (matches(name, pattern)) {
                return new Result(true, "DNS name " + pattern);
            }
        }
        return new Result(false, "certificate does not name " + host);
    }

    private static boolean matches(String host, String pattern) {
        if (pattern.endsWith(".")) {
            pattern = pattern.substring(0, pattern.length() - 1);
        }
        if (!pattern.startsWith("*.")) {
            return host.equals(pattern);
        }
        String suffix = pattern.substring(1);
        int firstDot = host.indexOf('.');
        // The wildcard stands for one whole label, and not for a top-level-only name like "*.com"
        return firstDot > 0 && host.substring(firstDot).equals(suffix) && suffix.indexOf('.', 1) > 0;
    }
}
