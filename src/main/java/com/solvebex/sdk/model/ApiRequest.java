/*
 * Performs one ad fetch as an AsyncTask: doInBackground builds an https GET from the api key, the
 * shared Pretio ids, the OS and SDK version and any extra query parameters, reads the whole body,
 * and keeps the code and body in fields. onPostExecute hands them to handleResponse on the main
 * thread. A 200 is parsed as JSON into the Ad's offer id and url and ends in LOADED; every other
 * code, or a parse error, ends in NOTLOADED. The listener is called after the Ad state is set, and
 * makeTestRequest drives the same handling without the network.
 */
package com.solvebex.sdk.model;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.solvebex.sdk.controller.Pretio;
import com.solvebex.sdk.utils.Constants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiRequest extends AsyncTask<Void, Void, Void> {

    String TAG = ApiRequest.class.getName();

    private Pretio.PretioListener listener;
    private Ad ad;
    private Context userActivityContext;
    private String apiKey;
    private String bundleId;
    private boolean getGaid;
    private String deviceId;
    private int responseCode;
    private String responseBody;

    public ApiRequest(Context context, String apiKey, Pretio.PretioListener listener, Ad ad) {
        this.userActivityContext = context;
        this.apiKey = apiKey;
        this.bundleId = Pretio.getBundleId();
        this.listener = listener;
        this.ad = ad;

        // With no device id set yet, the background run fetches one and shares it through Pretio,
        // so later requests skip that lookup.
        getGaid = false;
        if (Pretio.getDeviceId().isEmpty()) {
            getGaid = true;
        } else {
            getGaid = false;
            deviceId = Pretio.getDeviceId();
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Pretio.load refuses to start a new load while this state holds.
        ad.setAdState(Ad.AdState.LOADING);

        if (getGaid) {
            Pretio.setDeviceId(getGaid());
            deviceId = Pretio.getDeviceId();
        }

        // user_id and device_id carry the same value; sub_id is the bundle id, sub_id2 the OS name
        // and release, and sub_id3 the SDK version.
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("https")
                .authority("offers.adnetwork.example")
                .appendPath("publishers")
                .appendPath(apiKey)
                .appendPath("api")
                .appendPath("")
                .appendQueryParameter("user_id", deviceId)
                .appendQueryParameter("sub_id", bundleId)
                .appendQueryParameter("device_id", deviceId)
                .appendQueryParameter("sub_id2", getOsVersion())
                .appendQueryParameter("sub_id3", Constants.SDK_VERSION.value());

        // Extra parameters follow the fixed ones; a key that repeats a fixed one adds a second
        // value rather than replacing it.
        HashMap<String, String> queryParams = Pretio.getQueryParams();

        if (!queryParams.isEmpty()) {
            for (Map.Entry<String, String> param : queryParams.entrySet()) {
                builder.appendQueryParameter(param.getKey(), param.getValue());
            }
        }

        String apiUrl = builder.build().toString();
        URL url = null;
        try {
            url = new URL(apiUrl);
        } catch (MalformedURLException e) {
            Log.e(TAG, "Failed to build the URL");
            e.printStackTrace();
        }

        HttpsURLConnection client = null;
        try {
            client = (HttpsURLConnection) url.openConnection();
            client.setRequestMethod("GET");
            client.setDoOutput(false);
            client.setDoInput(true);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Stays 0 if no status is read, which handleResponse treats as an unexpected response.
        int responseCode = 0;

        StringBuffer response = new StringBuffer();
        try {
            responseCode = client.getResponseCode();
            ad.setResponseCode(responseCode);
            // getInputStream throws for error statuses such as 400, leaving the body empty; the
            // status was already stored on the Ad.
            BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream()));
            String inputLine;

            while ((inputLine = in.readLine()) != null) {
                response.append(inputLine);
            }
            in.close();
            client.disconnect();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Results go to fields because this Void task passes nothing to onPostExecute.
        this.responseCode = responseCode;
        responseBody = response.toString();
        return null;
    }

    // The listener is called on the main thread, once the request is done.
    @Override
    protected void onPostExecute(Void result) {
        handleResponse(responseCode, responseBody);
    }

    /**
     * Runs the response handling on the caller's thread with a given code and body; for example
     * (204, "") ends in failure with the no-reward message and NOTLOADED.
     */
    public void makeTestRequest(int responseCode, String response) {
        ad.setAdState(Ad.AdState.LOADING);

        handleResponse(responseCode, response);
    }

    /**
     * Only 200 succeeds; for example, a 500 with body "err" calls failure with the generic text, a
     * newline, then "err".
     */
    private void handleResponse(int responseCode, String response) {
        if (responseCode == 200) {
            success(response);
        } else if (responseCode == 204) {
            failure(Constants.NO_REWARD_AVAILABLE_ERROR.value());
        } else if(responseCode == 400) {
            failure(Constants.INVALID_PARAMETERS_ERROR.value());
        } else {
            failure("Something went unexpectedly wrong with the response: " + "\n" + response);
        }
    }

    /**
     * The timestamp is set before parsing, so it stays even when parsing fails; a body lacking
     * "url" or "pretio_offer_id" throws and ends in failure with the JSON message.
     */
    private void success(String response) {
        Calendar currentTime = Calendar.getInstance();
        ad.setAdReceivedTimestamp(currentTime.getTime());

        try {
            JSONObject jsonResponse = new JSONObject(response);
            ad.setPretioOfferId(jsonResponse.getString("pretio_offer_id"));
            ad.setUrl(jsonResponse.getString("url"));
        } catch (JSONException e) {
            failure(e.getMessage());
            return;
        }

        ad.setAdState(Ad.AdState.LOADED);
        listener.onInterstitialLoaded();
    }

    /**
     * Setting NOTLOADED first lets a listener call load again from inside the failure callback.
     */
    private void failure(String reason) {
        ad.setAdState(Ad.AdState.NOTLOADED);
        listener.onInterstitialFailed(reason);
    }

    // Builds "<VERSION_CODES name> <release>" for the running SDK level
    private String getOsVersion() {
        StringBuilder osVersion = new StringBuilder("");
        String fieldName = "";

        // Reflection compares each VERSION_CODES constant with SDK_INT, and every matching name is
        // appended with the release string.
        Field[] versionCodeFields = Build.VERSION_CODES.class.getFields();

        for (Field versionCodeField : versionCodeFields) {
            fieldName = versionCodeField.getName();

            int fieldValue = -1;

            try {
                // The constants are static, so the instance argument is ignored; any error reports
                // a failure through the listener and returns an empty version.
                fieldValue = versionCodeField.getInt(new Object());
            } catch (IllegalArgumentException e) {
                failure("Error while retrieving the OS version");
                return "";
            } catch (IllegalAccessException e) {
                failure("Error while retrieving the OS version");
                return "";
            } catch (NullPointerException e) {
                failure("Error while retrieving the OS version");
                return "";
            }
            if (fieldValue == Build.VERSION.SDK_INT) {
                osVersion.append(fieldName).append(" ").append(Build.VERSION.RELEASE);
            }

        }
        return osVersion.toString();
    }

    /**
     * Returns a random UUID when the user limits ad tracking, the advertising id otherwise, and
     * ANDROID_ID if the lookup throws; the caller stores the result in Pretio, so it is reused by
     * later requests in the process.
     */
    private String getGaid() {
        String advertisingId;
        try {
            AdvertisingIdClient.AdInfo adInfo = AdvertisingIdClient.getAdvertisingIdInfo(userActivityContext);
            boolean optOutEnabled = adInfo.isLimitAdTrackingEnabled();
            if (optOutEnabled) {
                advertisingId = UUID.randomUUID().toString();
            } else {
                advertisingId = adInfo.getId();
            }

        } catch (Exception ignored) {
            advertisingId = Settings.Secure.getString(userActivityContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        }

        return advertisingId;
    }

}
