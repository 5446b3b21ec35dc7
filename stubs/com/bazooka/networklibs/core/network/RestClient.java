// Stand-in for com.bazooka.networklibs.core.network.RestClient of the maker's network library.
package com.bazooka.networklibs.core.network;

import android.os.Handler;
import android.os.Looper;

import com.bazooka.networklibs.NetworkConfig;
import com.bazooka.networklibs.core.ApiService;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import retrofit.GsonConverterFactory;
import retrofit.Retrofit;

/**
 * Retrofit services over NetworkConfig's base URL, with Gson and callbacks on the main thread.
 * getInstance() serves ApiService; getInstance(Class) serves an app's own service interface.
 */
public class RestClient {

    private static RestClient instance;
    private static Retrofit retrofit;
    private static String retrofitBaseUrl;
    private static final Map<Class<?>, Object> services = new HashMap<>();

    private final Class<?> serviceClass;

    private RestClient(Class<?> serviceClass) {
        this.serviceClass = serviceClass;
    }

    public static synchronized RestClient getInstance() {
        if (instance == null) instance = new RestClient(ApiService.class);
        return instance;
    }

    public static RestClient getInstance(Class<?> serviceClass) {
        return new RestClient(serviceClass);
    }

    public ApiService getService() {
        return (ApiService) create(ApiService.class);
    }

    public Object getCustomService() {
        return create(serviceClass);
    }

    private static synchronized Object create(Class<?> cls) {
        String baseUrl = NetworkConfig.getBaseUrl();
        if (retrofit == null || !baseUrl.equals(retrofitBaseUrl)) {
            final Handler handler = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            handler.post(command);
                        }
                    })
                    .build();
            retrofitBaseUrl = baseUrl;
            services.clear();
        }
        Object service = services.get(cls);
        if (service == null) {
            service = retrofit.create(cls);
            services.put(cls, service);
        }
        return service;
    }
}
