// Stand-in for com.bazooka.networklibs.core.model.MoreApp of the maker's network library (Gson model).
package com.bazooka.networklibs.core.model;

/**
 * Another app of the developer, shown in the menu's list.
 */
public class MoreApp {

    private String name;
    private String urlImage;
    private String packageName;

    public String getName() {
        return name;
    }

    public String getUrlImage() {
        return urlImage;
    }

    public String getPackageName() {
        return packageName;
    }
}
