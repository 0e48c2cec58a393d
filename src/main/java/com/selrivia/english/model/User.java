/*
 * Holds the signed-in user as a BaseModel with a numeric id, a name, an openId, a memberId and a
 * member status string. It only stores values; nothing here checks memberStatus against its two
 * documented values.
 */
package com.selrivia.english.model;

import zuo.biao.library.base.BaseModel;

/**
 * Signed-in user as the server returns it; memberStatus is "VALID" or "INVALID".
 */
public class User extends BaseModel {
    /**
     * A long, unlike the int ids of the other models, and the test reads it back from JSON with
     * getLongValue.
     */
    private long id;
    private String name;
    private String openId;
    private String memberId;
    private String memberStatus;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getMemberStatus() {
        return memberStatus;
    }

    public void setMemberStatus(String memberStatus) {
        this.memberStatus = memberStatus;
    }
}
