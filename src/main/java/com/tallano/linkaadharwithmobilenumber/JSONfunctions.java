/*
 * Fetches a URL over HTTP and parses the whole body, decoded as UTF-8, as one JSON object. Any
 * failure gives null after being logged: no connection, an error status (getInputStream throws for
 * it) or text that is not a JSON object.
 */
package com.tallano.linkaadharwithmobilenumber;

import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class JSONfunctions {

    public static JSONObject getJSONfromURL(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
                return new JSONObject(body.toString("UTF-8"));
            } finally {
                // Runs on both success and failure, before the catch logs.
                connection.disconnect();
            }
        } catch (Exception e) {
            // Joining to "" turns a null message into the text null, because Log refuses a null
            // message.
            Log.e("JSONfunctions", "" + e.getMessage());
            return null;
        }
    }
}
