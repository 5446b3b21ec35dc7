// Stand-in for com.bazooka.networklibs.core.network.NetworkError of the maker's network library.
package com.bazooka.networklibs.core.network;

/**
 * Why a call failed: an HTTP status, an unreadable body or a connection error.
 */
public class NetworkError {

    private final String message;

    public NetworkError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
