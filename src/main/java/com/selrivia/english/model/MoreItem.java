/*
 * Holds the fields of one app entry as plain strings: icon, title, subtitle and androidPackage.
 * None of the setters checks its value.
 */
package com.selrivia.english.model;

/**
 * One app of the "more apps" list.
 */
public class MoreItem {
    private String icon;
    private String title;
    private String subTitle;
    /**
     * Stored as given; nothing here checks that the package exists.
     */
    private String androidPackage;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getAndroidPackage() {
        return androidPackage;
    }

    public void setAndroidPackage(String androidPackage) {
        this.androidPackage = androidPackage;
    }
}
