/*
 * Keeps the logged-in user and the chosen textbook as fastjson text in utilcode's default
 * SharedPreferences, one key each. The package-level read and write helpers are shared with
 * ConfigManager, so every stored object goes through the same JSON round trip.
 */
package com.selrivia.common.manager;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.selrivia.english.model.ChooseTextBookEntity;
import com.selrivia.english.model.User;

/**
 * The logged-in user and the chosen textbook, kept in SharedPreferences as JSON.
 */
public class UserManager {
    private static final String KEY_USER = "SP_USER";
    private static final String KEY_TEXT_BOOK = "SP_TEXT_BOOK";
    private static final UserManager INSTANCE = new UserManager();

    public static UserManager getInstance() {
        return INSTANCE;
    }

    /** null when logged out. */
    public User getUser() {
        return read(KEY_USER, User.class);
    }

    /** null logs out. */
    public void saveUser(User user) {
        write(KEY_USER, user);
    }

    /** null when no textbook was chosen. */
    public ChooseTextBookEntity getTextBook() {
        return read(KEY_TEXT_BOOK, ChooseTextBookEntity.class);
    }

    public void saveTextBook(ChooseTextBookEntity textBook) {
        write(KEY_TEXT_BOOK, textBook);
    }

    static <T> T read(String key, Class<T> clazz) {
        String json = SPUtils.getInstance().getString(key, null);
        // A missing key returns null without parsing; otherwise fastjson rebuilds an object of
        // clazz from the stored text.
        return json == null ? null : JSON.parseObject(json, clazz);
    }

    static void write(String key, Object value) {
        // Removing the key instead of storing text means a later read finds nothing and returns
        // null, which is how saving null logs out.
        if (value == null) {
            SPUtils.getInstance().remove(key);
        } else {
            SPUtils.getInstance().put(key, JSON.toJSONString(value));
        }
    }
}
