package com.fenrelin.recipes.helper;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class JSONParser {

    /**
     * Fetches the address and returns its body parsed as a JSONObject, or an empty one when the
     * fetch or the parse fails, so that the callers' reads of "entry" throw the JSONException that
     * they catch.
     */
    public JSONObject getJSONFromUrl(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(connection.getInputStream(), "UTF-8"));
            StringBuilder body = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                body.append(line).append('\n');
            }
            reader.close();
            return new JSONObject(body.toString());
        } catch (Exception e) {
            Log.e("JSONParser", "Error reading " + url, e);
            return new JSONObject();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
