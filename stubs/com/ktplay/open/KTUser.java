// Stand-in for the KTPlay social service.
package com.ktplay.open;

public class KTUser {
    private final String userId;

    public KTUser(String userId) {
        this.userId = userId;
    }
}
