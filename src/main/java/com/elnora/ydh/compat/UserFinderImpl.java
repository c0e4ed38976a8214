/*
 * Finds a User by using the username as the cache key, so an unknown name gives null.
 */
package com.elnora.ydh.compat;

import android.content.Context;

import com.elnora.cache.core.CacheManager;

public class UserFinderImpl {

    private final Context context;

    public UserFinderImpl(Context context) {
        this.context = context;
    }

    /**
     * The User cached under username, or null.
     */
    public User findUser(String username) {
        return CacheManager.getInstance(context).get(username, User.class);
    }
}
