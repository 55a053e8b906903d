/*
 * Immutable record of an int icon id, a display name and a package string, fixed by the
 * constructor and exposed only through getters.
 */
package com.drametor.tishi.bean;

public class AppPackage {
    private int iconId;
    private String name;
    private String pkg;

    public AppPackage(int iconId, String name, String pkg) {
        this.iconId = iconId;
        this.name = name;
        this.pkg = pkg;
    }

    public int getIconId() {
        return iconId;
    }

    public String getName() {
        return name;
    }

    public String getPkg() {
        return pkg;
    }
}
