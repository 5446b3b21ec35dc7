// Stand-in for com.bazooka.networklibs.core.network.RestClient of the maker's network library.
package com.bazooka.networklibs.core.network;

import android.os.Handler;
import android.os.Looper;

import com.bazooka.networklibs.NetworkConfig;
import com.bazooka.networklibs.core.ApiService;

import java.util.concurrent.Executor;

import retrofit.GsonConverterFactory;
import retrofit.Retrofit;

/**
 * Retrofit services over NetworkConfig's base URL, with Gson and callbacks on the main thread.
 * getInstance() serves ApiService; getInstance(Class) serves an app's own service interface.
 */
public class RestClient {

    private static Retrofit retrofit;

    private final Class<?> serviceClass;

    private RestClient(Class<?> serviceClass) {
        this.serviceClass = serviceClass;
    }

    public static RestClient getInstance() {
        return new RestClient(ApiService.class);
    }

    public static RestClient getInstance(Class<?> serviceClass) {
        return new RestClient(serviceClass);
    }

    public ApiService getService() {
        return (ApiService) getCustomService();
    }

    public Object getCustomService() {
        synchronized (RestClient.class) {
            if (retrofit == null) {
                final Handler handler = new Handler(Looper.getMainLooper());
                retrofit = new Retrofit.Builder()
                        .baseUrl(NetworkConfig.getBaseUrl())
                        .addConverterFactory(GsonConverterFactory.create())
                        .callbackExecutor(new Executor() {
                            @Override
                            public void execute(Runnable command) {
                                handler.post(command);
                            }
                        })
                        .build();
            }
        }
        return retrofit.create(serviceClass);
    }
}
