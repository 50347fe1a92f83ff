/*
 * Performs one blocking HTTP request per call, with 20-second connect and read timeouts, and
 * returns the whole response body as text, so it has to be called off the main thread.
 */
package com.jalrelia.farmerapp.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP calls, for the weather API
 */
public class ServiceHandler {
    public static final int GET = 1;
    private static final int TIME_OUT = 20000;

    public ServiceHandler() {
    }

    // method GET is a GET, anything else POST; returns the answer's body, or null when the call fails
    public String makeServiceCall(String url, int method) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIME_OUT);
            connection.setReadTimeout(TIME_OUT);
            connection.setRequestMethod(method == GET ? "GET" : "POST");
            // getInputStream throws for error statuses such as 404 or 500, so those end in the
            // catch and return null rather than the error body.
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            StringBuilder response = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // Every line gets a newline back, so the result ends with one even when the body
                // did not.
                response.append(line).append('\n');
            }
            reader.close();
            return response.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                // Runs on success and on failure alike, releasing the connection either way.
                connection.disconnect();
            }
        }
    }
}
