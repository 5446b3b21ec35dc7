// Stand-in for com.bazooka.networklibs.core.model.AppInfo of the maker's network library (Gson model).
package com.bazooka.networklibs.core.model;

/**
 * This app's entry on the server: developer store name, latest version and how to update.
 */
public class AppInfo {

    private String acc;
    private int versionCode;
    private String forceUpdate;
    private String urlSwitch;

    public String getAcc() {
        return acc;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getForceUpdate() {
        return forceUpdate;
    }

    public String getUrlSwitch() {
        return urlSwitch;
    }
}
