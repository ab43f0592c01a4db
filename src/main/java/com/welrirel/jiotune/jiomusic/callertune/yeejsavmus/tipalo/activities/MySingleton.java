/*
 * Keeps one Volley request queue for the whole process. getInstance builds the single instance on
 * its first call; the constructor stores the context in a static field and then creates the queue
 * from it.
 */
package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.activities;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class MySingleton {
    private static MySingleton mInstance;
    public static Context context;
    private RequestQueue requestQueue;

    // Registers the request with the queue, which hands it to the cache or network queue.
    public <T> void addToRequestque(Request<T> request) {
        this.requestQueue.add(request);
    }

    public RequestQueue getRequestQueue() {
        if (this.requestQueue == null) {
            // Built on the application context of the stored static context, which must already be
            // set when this runs.
            this.requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return this.requestQueue;
    }

    private MySingleton(Context context) {
        // Set before getRequestQueue runs on the next line, because that method reads this static
        // field.
        MySingleton.context = context;
        this.requestQueue = getRequestQueue();
    }

    public static synchronized MySingleton getInstance(Context context) {
        // Only the first caller's context is used; later calls return the existing instance and
        // ignore their argument. synchronized stops two threads from each building an instance.
        if (mInstance == null) {
            mInstance = new MySingleton(context);
        }
        return mInstance;
    }
}
