/*
 * Creates one Volley request queue when the provider is constructed and returns that same queue
 * from every get(); RoboGuiceModule binds it as an eager singleton.
 */
package com.telvono.android.minibus;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.inject.Inject;
import com.google.inject.Provider;

public class RequestQueueProvider implements Provider<RequestQueue> {
    private RequestQueue requestQueue;

    @Inject
    public RequestQueueProvider(Context context) {
        requestQueue = Volley.newRequestQueue(context);
    }

    @Override
    public RequestQueue get() {
        return requestQueue;
    }
}
