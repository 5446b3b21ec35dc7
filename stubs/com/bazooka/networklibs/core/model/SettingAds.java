// Stand-in for com.bazooka.networklibs.core.model.SettingAds of the maker's network library (Gson model).
package com.bazooka.networklibs.core.model;

public class SettingAds {

    private ControlAds controlAds;

    public ControlAds getControlAds() {
        return controlAds;
    }
}
