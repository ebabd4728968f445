/*
 * Loads the basic configuration into one shared Properties object and serves lookups from it;
 * initBasicConfig must run before lookups return anything.
 */
package com.drateno.sdk.kit;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The SDK's basic configuration: a properties file in the app's assets, loaded once.
 */
public class Yodo1PropertiesUtils {
    static final String BASIC_CONFIG_FILE = "drateno_basic_config.properties";

    private static Yodo1PropertiesUtils instance;

    private final Properties basicConfig = new Properties();
    /**
     * Set only after a successful load, so a missing or unreadable file lets a later
     * initBasicConfig try again.
     */
    private boolean loaded = false;

    public static synchronized Yodo1PropertiesUtils getInstance() {
        if (instance == null) {
            instance = new Yodo1PropertiesUtils();
        }
        return instance;
    }

    public synchronized void initBasicConfig(Context context) {
        if (loaded) {
            return;
        }
        // try-with-resources closes the stream whether or not the load succeeds.
        try (InputStream in = context.getAssets().open(BASIC_CONFIG_FILE)) {
            basicConfig.load(in);
            loaded = true;
        } catch (IOException e) {
            YLog.e("basic config : " + e.getMessage());
        }
    }

    /**
     * Returns "" for a key the configuration does not hold.
     */
    public String getBasicConfigValue(String key) {
        // Before a successful load the Properties object is empty, so every key gives "".
        return basicConfig.getProperty(key, "");
    }
}
