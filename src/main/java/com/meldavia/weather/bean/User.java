/*
 * Account as a greenDAO entity of six columns; it is built either by the full constructor, in
 * column order, or by the no-arg constructor and setters, and every field may be null.
 */
package com.meldavia.weather.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * The signed-in account, filled by Gson from the login and register replies. It is stored under
 * the fixed id 1.
 */
@Entity
public class User {
    /**
     * Boxed key, so an account parsed from a reply has a null id until it is set to the fixed
     * value before storing.
     */
    @Id
    private Long id;
    /**
     * Stored as plain text with the other strings; nothing here checks or hides it, so the token
     * lives in the table as given.
     */
    private String token;
    private String email;
    private String openid;
    private String nickname;
    private String acckey;

    public User(Long id, String token, String email, String openid, String nickname,
                String acckey) {
        this.id = id;
        this.token = token;
        this.email = email;
        this.openid = openid;
        this.nickname = nickname;
        this.acckey = acckey;
    }

    public User() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getToken() {
        return this.token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getEmail() {
        return this.email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getOpenid() {
        return this.openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getNickname() {
        return this.nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAcckey() {
        return this.acckey;
    }

    public void setAcckey(String acckey) {
        this.acckey = acckey;
    }
}
