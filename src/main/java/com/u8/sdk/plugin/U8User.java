/*
 * Holds a single User, created with the singleton and never replaced, whose id is its only state;
 * U8SDK.onLogout resets that id to null.
 */
package com.u8.sdk.plugin;

/**
 * The U8 user of this session.
 */
public class U8User {
    private static U8User instance;
    private final User user = new User();

    public static synchronized U8User getInstance() {
        if (instance == null) {
            instance = new U8User();
        }
        return instance;
    }

    public User getUser() {
        return user;
    }

    public static class User {
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
