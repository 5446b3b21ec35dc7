// Stand-in for com.bazooka.networklibs.core.model.ControlAds of the maker's network library (Gson model).
package com.bazooka.networklibs.core.model;

/**
 * Which ad network is on: "true" / "false" strings.
 */
public class ControlAds {

    private String admob;
    private String facebook;

    public String getAdmob() {
        return admob;
    }

    public void setAdmob(String admob) {
        this.admob = admob;
    }

    public String getFacebook() {
        return facebook;
    }

    public void setFacebook(String facebook) {
        this.facebook = facebook;
    }
}
