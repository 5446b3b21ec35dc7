// Stand-in for com.bazooka.networklibs.NetworkConfig of the maker's network library.
package com.bazooka.networklibs;

/**
 * The server the RestClient services talk to; their relative paths resolve against baseUrl.
 */
public class NetworkConfig {

    private static String baseUrl;
    private static boolean debug;

    public static void init(String baseUrl, boolean debug) {
        NetworkConfig.baseUrl = baseUrl;
        NetworkConfig.debug = debug;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static boolean isDebug() {
        return debug;
    }
}
