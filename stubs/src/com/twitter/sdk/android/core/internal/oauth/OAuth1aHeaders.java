// Stand-in for the Twitter Kit's OAuth1aHeaders: builds a real HMAC-SHA1 Authorization header.
package com.twitter.sdk.android.core.internal.oauth;

import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The Twitter Kit's class also offers OAuth Echo header methods, which this stub leaves out.
 */
public class OAuth1aHeaders {

    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * This method is static here, while in the Twitter Kit getAuthorizationHeader is an instance
     * method called on a new OAuth1aHeaders, so calls written against this stub will not compile
     * against the library.
     */
    public static String getAuthorizationHeader(TwitterAuthConfig config, TwitterAuthToken token, String callback,
            String method, String url, Map<String, String> postParams) {
        String nonce = System.nanoTime() + String.valueOf(Math.abs(RANDOM.nextLong()));
        String timestamp = Long.toString(System.currentTimeMillis() / 1000L);

        // The oauth_* parameters, in header order (oauth_signature goes in after signing).
        List<String[]> oauth = new ArrayList<String[]>();
        if (callback != null) {
            oauth.add(new String[] {"oauth_callback", callback});
        }
        oauth.add(new String[] {"oauth_consumer_key", config.consumerKey});
        oauth.add(new String[] {"oauth_nonce", nonce});
        oauth.add(new String[] {"oauth_signature_method", "HMAC-SHA1"});
        oauth.add(new String[] {"oauth_timestamp", timestamp});
        if (token != null) {
            oauth.add(new String[] {"oauth_token", token.token});
        }
        oauth.add(new String[] {"oauth_version", "1.0"});

        URI uri = URI.create(url);

        // All signed parameters, percent-encoded, then sorted by key and value.
        List<String[]> pairs = new ArrayList<String[]>();
        for (String[] kv : oauth) {
            pairs.add(new String[] {percentEncode(kv[0]), percentEncode(kv[1])});
        }
        String query = uri.getRawQuery();
        if (query != null && !query.isEmpty()) {
            for (String part : query.split("&")) {
                if (part.isEmpty()) {
                    continue;
                }
                int eq = part.indexOf('=');
                String key = eq < 0 ? part : part.substring(0, eq);
                String value = eq < 0 ? "" : part.substring(eq + 1);
                pairs.add(new String[] {percentEncode(decode(key)), percentEncode(decode(value))});
            }
        }
        if (postParams != null) {
            for (Map.Entry<String, String> e : postParams.entrySet()) {
                String value = e.getValue() == null ? "" : e.getValue();
                pairs.add(new String[] {percentEncode(e.getKey()), percentEncode(value)});
            }
        }
        Collections.sort(pairs, new Comparator<String[]>() {
            @Override
            public int compare(String[] x, String[] y) {
                int byKey = x[0].compareTo(y[0]);
                return byKey != 0 ? byKey : x[1].compareTo(y[1]);
            }
        });
        StringBuilder params = new StringBuilder();
        for (String[] pair : pairs) {
            if (params.length() > 0) {
                params.append('&');
            }
            params.append(pair[0]).append('=').append(pair[1]);
        }

        String baseString = method.toUpperCase(Locale.US) + "&" + percentEncode(baseUrl(uri))
                + "&" + percentEncode(params.toString());
        String key = percentEncode(config.consumerSecret) + "&"
                + percentEncode(token == null ? null : token.secret);
        String signature = sign(key, baseString);

        // oauth_signature sits between oauth_nonce and oauth_signature_method.
        int at = callback != null ? 3 : 2;
        oauth.add(at, new String[] {"oauth_signature", signature});

        StringBuilder header = new StringBuilder("OAuth ");
        for (int i = 0; i < oauth.size(); i++) {
            if (i > 0) {
                header.append(", ");
            }
            header.append(oauth.get(i)[0]).append("=\"")
                    .append(percentEncode(oauth.get(i)[1])).append('"');
        }
        return header.toString();
    }

    // scheme://host[:port]/path with scheme and host in lower case and the default port left out
    private static String baseUrl(URI uri) {
        String scheme = uri.getScheme().toLowerCase(Locale.US);
        String host = uri.getHost().toLowerCase(Locale.US);
        int port = uri.getPort();
        boolean defaultPort = port == -1 || ("http".equals(scheme) && port == 80)
                || ("https".equals(scheme) && port == 443);
        String path = uri.getRawPath();
        if (path == null || path.isEmpty()) {
            path = "/";
        }
        return scheme + "://" + host + (defaultPort ? "" : ":" + port) + path;
    }

    private static String sign(String key, String baseString) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            byte[] raw = mac.doFinal(baseString.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(raw);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    // RFC 3986: only A-Z a-z 0-9 - . _ ~ stay as they are
    private static String percentEncode(String s) {
        if (s == null) {
            return "";
        }
        try {
            return URLEncoder.encode(s, "UTF-8")
                    .replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
