package com.selrivia.common.manager;

import com.selrivia.common.event.AppConfigEvent;
import com.selrivia.english.model.AppConfig;

import org.greenrobot.eventbus.EventBus;

/**
 * The server's switch config, kept in SharedPreferences as JSON.
 */
public class ConfigManager {
    private static final String KEY_CONFIG = "SP_APP_CONFIG";
    private static final ConfigManager INSTANCE = new ConfigManager();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    /** Never null: a default config until one was saved. */
    public AppConfig getConfig() {
        AppConfig config = UserManager.read(KEY_CONFIG, AppConfig.class);
        return config == null ? new AppConfig() : config;
    }

    /** Keeps the config (null keeps the old one) and tells the screens with a sticky AppConfigEvent. */
    public void saveConfig(AppConfig config) {
        if (config != null) {
            UserManager.write(KEY_CONFIG, config);
        }
        EventBus.getDefault().postSticky(new AppConfigEvent());
    }

    /** The server's teacher switch; false until a config turns it on. */
    public boolean isTeacher() {
        return getConfig().isTeacher();
    }
}
