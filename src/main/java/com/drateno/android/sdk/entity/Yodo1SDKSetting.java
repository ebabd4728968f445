/*
 * Holds the settings passed to Yodo1Game.initSDK, which keeps them in a static field: game type,
 * app key and region, with OFFLINE the only game type.
 */
package com.drateno.android.sdk.entity;

public class Yodo1SDKSetting {

    public enum GameType {
        OFFLINE
    }

    public GameType gameType;
    public String appKey;
    public String region;

    public Yodo1SDKSetting(GameType gameType, String appKey, String region) {
        this.gameType = gameType;
        this.appKey = appKey;
        this.region = region;
    }
}
