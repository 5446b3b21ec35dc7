/*
 * Gives subclasses two REST services from the RestClient singleton and the device's language code.
 * It also clears its own root view through ViewUtils before the framework destroys that view.
 */
package com.selravik.grid.picture.collage.frame.ui.fragment;

import android.support.v4.app.Fragment;

import com.selravik.grid.picture.collage.frame.AppService;
import com.bazooka.networklibs.core.ApiService;
import com.bazooka.networklibs.core.network.RestClient;

import java.util.Locale;

import mylibsutil.util.ViewUtils;

public class BaseFragment extends Fragment {

    public ApiService getWebService() {
        return RestClient.getInstance().getService();
    }

    public AppService getAppService() {
        return (AppService) RestClient.getInstance(AppService.class).getCustomService();
    }

    public String getLocale() {
        return Locale.getDefault().getLanguage();
    }

    @Override
    public void onDestroyView() {
        // The root is cleared before the superclass call, while getView still returns it.
        ViewUtils.clearRootView(getView());
        super.onDestroyView();
    }

}
