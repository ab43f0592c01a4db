package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.activities;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

public class MySingleton {
    private static MySingleton mInstance;
    public static Context context;
    private RequestQueue requestQueue;

    // Registers the request with the queue, which hands it to the cache or network queue.
    public <T> void addToRequestque(Request<T> request) {
        this.requestQueue.add(request);
    }

    public RequestQueue getRequestQueue() {
        // Built once, on first use. The static context must be set first, or
        // getApplicationContext() throws NullPointerException.
        if (this.requestQueue == null) {
            Context applicationContext = context.getApplicationContext();
            BasicNetwork network = new BasicNetwork(new HurlStack());
            File file = new File(applicationContext.getCacheDir(), "volley");
            RequestQueue queue = new RequestQueue(new DiskBasedCache(file), network);
            // Stops any running dispatchers before starting fresh ones.
            queue.start();
            this.requestQueue = queue;
        }
        return this.requestQueue;
    }

    private MySingleton(Context context) {
        // Set before getRequestQueue(), which reads this static.
        MySingleton.context = context;
        this.requestQueue = getRequestQueue();
    }

    /**
     * Synchronized so concurrent first calls build only one instance; later calls ignore their
     * context argument.
     */
    public static synchronized MySingleton getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new MySingleton(context);
        }
        return mInstance;
    }
}
