// Stand-in for com.bazooka.networklibs.core.network.NetworkCallback of the maker's network library.
package com.bazooka.networklibs.core.network;

import com.bazooka.networklibs.NetworkConfig;

import mylibsutil.util.L;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * onSuccess with the body of a 2xx answer that parsed; onFailed otherwise. Both run on the main
 * thread (RestClient's callback executor).
 */
public abstract class NetworkCallback<T> implements Callback<T> {

    private static final String TAG = "NetworkCallback";

    public abstract void onSuccess(T response);

    public abstract void onFailed(NetworkError error);

    @Override
    public void onResponse(Response<T> response, Retrofit retrofit) {
        if (response.isSuccess() && response.body() != null) {
            onSuccess(response.body());
        } else {
            fail("HTTP " + response.code() + " " + response.message());
        }
    }

    @Override
    public void onFailure(Throwable t) {
        fail(String.valueOf(t.getMessage() != null ? t.getMessage() : t));
    }

    private void fail(String message) {
        if (NetworkConfig.isDebug()) L.e(TAG, message);
        onFailed(new NetworkError(message));
    }
}
