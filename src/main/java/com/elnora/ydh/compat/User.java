/*
 * User record with read-only getters; Gson fills its private fields from cached JSON, leaving
 * absent numbers at 0 and an absent expiresIn null.
 */
package com.elnora.ydh.compat;

public class User {

    private int id;
    private String username;
    private String accessToken;
    private int userType;
    private Long expiresIn;

    public int getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public int getUserType() {
        return userType;
    }

    public Long getExpiresIn() {
        return expiresIn;
    }
}
