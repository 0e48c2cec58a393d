package com.gb.socialcore.model;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the social SDK's ResultParams: errCode 100 = success (map holds e.g. "wx_login_code"), -101/-102 = failure. */
public class ResultParams {
    private final int errCode;
    private final Map<String, Object> map = new HashMap<>();

    public ResultParams(int errCode) {
        this.errCode = errCode;
    }

    public int getErrCode() {
        return errCode;
    }

    public Map<String, Object> getMap() {
        return map;
    }
}
