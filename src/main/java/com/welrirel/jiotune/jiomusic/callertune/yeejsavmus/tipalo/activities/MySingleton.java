package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.activities;

import android.content.Context;

import c.a.b.j;
import c.a.b.n;
import c.a.b.o;
import c.a.b.w.b_2;
import c.a.b.w.d_2;
import c.a.b.w.f;

import java.io.File;

public class MySingleton {
    private static MySingleton mInstance;
    public static Context context;
    private o requestQueue;

    // Registers the request with the queue, then hands it to the cache or network queue.
    public <T> void addToRequestque(n<T> request) {
        o queue = this.requestQueue;
        request.setRequestQueue(queue);
        // Adds to queue.b while holding its monitor, so concurrent adds from several threads do
        // not interleave.
        synchronized (queue.b) {
            queue.b.add(request);
        }
        // Sequence numbers come from queue.a and rise by one for each added request.
        request.setSequence(queue.a.incrementAndGet());
        request.addMarker("add-to-queue");
        (!request.shouldCache() ? queue.d : queue.c).add(request);
    }

    public o getRequestQueue() {
        // Built once, on first use. The static context must be set first, or
        // getApplicationContext() throws NullPointerException.
        if (this.requestQueue == null) {
            Context applicationContext = context.getApplicationContext();
            b_2 network = new b_2(new f());
            File file = new File(applicationContext.getCacheDir(), "volley");
            o queue = new o(new d_2(file), network);
            // Stop any running dispatchers before starting fresh ones.
            c.a.b.d_2 cacheDispatcher = queue.i;
            if (cacheDispatcher != null) {
                cacheDispatcher.f = true;
                cacheDispatcher.interrupt();
            }
            j[] dispatchers = queue.h;
            for (j dispatcher : dispatchers) {
                if (dispatcher != null) {
                    dispatcher.f = true;
                    dispatcher.interrupt();
                }
            }
            (queue.i = new c.a.b.d_2(queue.c, queue.d, queue.e, queue.g)).start();
            for (int i = 0; i < queue.h.length; i++) {
                j dispatcher = new j(queue.d, queue.f, queue.e, queue.g);
                queue.h[i] = dispatcher;
                dispatcher.start();
            }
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
