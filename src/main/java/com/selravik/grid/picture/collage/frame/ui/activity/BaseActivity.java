/*
 * Gives every screen built on it one way to reach the REST service: getAppService asks RestClient
 * for the service registered for AppService and casts it.
 */
package com.selravik.grid.picture.collage.frame.ui.activity;

import android.support.v7.app.AppCompatActivity;

import com.selravik.grid.picture.collage.frame.AppService;
import com.bazooka.networklibs.core.network.RestClient;

/**
 * Base of the AppCompat screens. It sets no content view: subclasses do, after any window
 * feature requests.
 */
public class BaseActivity extends AppCompatActivity {

    public AppService getAppService() {
        // Each call looks the service up again; nothing is cached here.
        return (AppService) RestClient.getInstance(AppService.class).getCustomService();
    }
}
