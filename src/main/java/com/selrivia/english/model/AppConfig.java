package com.selrivia.english.model;

/**
 * Switches read from api/config/switch; YYtankuang 1 means the popup is on.
 */
public class AppConfig {
    private int YYtankuang;

    public void setYYtankuang(int YYtankuang) {
        this.YYtankuang = YYtankuang;
    }

    public boolean isYYtankuang() {
        return YYtankuang == 1;
    }
}
