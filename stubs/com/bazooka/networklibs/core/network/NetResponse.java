// Stand-in for com.bazooka.networklibs.core.network.NetResponse of the maker's network library.
package com.bazooka.networklibs.core.network;

/**
 * The envelope of every answer: {"data": ...}.
 */
public class NetResponse<T> {

    private T data;

    public T getData() {
        return data;
    }
}
