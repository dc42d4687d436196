package com.sellarel.framework.network;

/**
 * Where the API server is. The address comes from the JVM system property "server.url"
 * (the start command and the tests point it at the stand-in server); without it the app uses
 * http://localhost:8080.
 */
public class ServerConfig {

    public static final String PROPERTY = "server.url";

    public static final String DEFAULT_URL = "http://localhost:8080/";

    /**
     * The base URL without a trailing "/", so callers append paths that start with "/".
     */
    public static String getBaseUrl() {
        String url = System.getProperty(PROPERTY);
        if (url == null || url.trim().length() == 0) {
            url = DEFAULT_URL;
        }
        url = url.trim();
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }

    /**
     * The server's host address (scheme, host and port), used for web pages served by it.
     */
    public static String getHost() {
        return getBaseUrl();
    }

    /**
     * The base URL as Retrofit wants it, ending with "/".
     */
    static String getRetrofitBaseUrl() {
        return getBaseUrl() + "/";
    }
}
