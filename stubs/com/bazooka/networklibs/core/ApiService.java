// Stand-in for com.bazooka.networklibs.core.ApiService of the maker's network library.
package com.bazooka.networklibs.core;

import com.bazooka.networklibs.core.model.AppInfo;
import com.bazooka.networklibs.core.model.MoreApp;
import com.bazooka.networklibs.core.model.SettingAds;
import com.bazooka.networklibs.core.network.NetResponse;

import java.util.List;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * The calls every app of the maker shares: ad settings, this app's info and the other apps.
 */
public interface ApiService {

    @GET("APP_DG/APP/Common/SettingAds.php")
    Call<NetResponse<SettingAds>> getSettingAds(@Query("packageName") String packageName);

    @GET("APP_DG/APP/Common/AppInfo.php")
    Call<NetResponse<AppInfo>> getAppInfo(@Query("packageName") String packageName);

    @GET("APP_DG/APP/Common/ListMoreApp.php")
    Call<NetResponse<List<MoreApp>>> getListMoreApp(@Query("packageName") String packageName);
}
