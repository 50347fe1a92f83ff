/*
 * Keeps one Volley RequestQueue, built from the application context, and hands requests to it;
 * getInstance is synchronized so that concurrent first calls do not build two queues.
 */
package com.jalrelia.farmerapp.utils;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * One Volley request queue for the application
 */
public class VolleySingleton {
    private static VolleySingleton mInstance;
    private Context mCtx;
    private RequestQueue mRequestQueue;

    private VolleySingleton(Context context) {
        mCtx = context;
        mRequestQueue = Volley.newRequestQueue(context);
    }

    public static synchronized VolleySingleton getInstance(Context context) {
        // The application context is used so that the queue holds no Activity; if a different
        // application context ever arrives, a new queue replaces the old one.
        Context appContext = context.getApplicationContext();
        if (mInstance == null || mInstance.mCtx != appContext) {
            mInstance = new VolleySingleton(appContext);
        }
        return mInstance;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        mRequestQueue.add(req);
    }
}
