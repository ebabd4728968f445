/*
 * A user known by a fixed id, with a level that starts at 0 and can be changed afterwards.
 */
package com.drateno.android.sdk.entity;

public class Yodo1User {
    private String uid;
    private int level;

    public Yodo1User(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
