/*
 * Asks the ConnectivityManager for the active network on each call and reports whether it is
 * connected or connecting; nothing is cached between calls.
 */
package com.jalrelia.farmerapp.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * for network status
 */
public class NetworkChecker {
    private Context context;

    public NetworkChecker(Context context) {
        this.context = context;
    }

    // true when the active network is connected or connecting
    public boolean isConnectingNetwork() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // With no active network at all, the null check gives false before isConnectedOrConnecting
        // is reached.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }
}
