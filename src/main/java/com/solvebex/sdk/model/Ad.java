/*
 * Holds one interstitial's load state and the details a response sets on it; the setters do no
 * checks, so any state may follow any other.
 */
package com.solvebex.sdk.model;

import java.util.Date;

/**
 * One interstitial: its state, written by the request's background thread, and what the offers
 * server answered.
 */
public class Ad {

    public enum AdState {
        NOTLOADED,
        LOADING,
        LOADED,
        SHOWN,
        DISMISSED
    }

    /**
     * Volatile, so a thread polling getAdState sees a state written on another thread without
     * locking.
     */
    private volatile AdState adState = AdState.NOTLOADED;
    private int responseCode;
    private Date adReceivedTimestamp;
    private String pretioOfferId;
    private String url;

    public AdState getAdState() {
        return adState;
    }

    public void setAdState(AdState adState) {
        this.adState = adState;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public void setAdReceivedTimestamp(Date adReceivedTimestamp) {
        this.adReceivedTimestamp = adReceivedTimestamp;
    }

    public void setPretioOfferId(String pretioOfferId) {
        this.pretioOfferId = pretioOfferId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
