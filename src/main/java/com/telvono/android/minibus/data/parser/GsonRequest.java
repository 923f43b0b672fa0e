/*
 * Volley request whose constructor fixes the method: the class-taking one makes a GET whose reply
 * is parsed into that class, and the object-taking one makes a POST whose body is that object as
 * UTF-8 JSON and whose reply is ignored. Both inject gson through RoboGuice. Volley then calls
 * getBody, parseNetworkResponse and finally deliverResponse, which hands the result to the
 * listener.
 */
package com.telvono.android.minibus.data.parser;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.inject.Inject;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;

import roboguice.RoboGuice;

/**
 * Volley request that either GETs a reply parsed into the given class, or POSTs an object as JSON
 * and reaches its listener on any successful reply.
 */
public class GsonRequest<T> extends Request<T> {

    @Inject
    private Gson gson;
    private Class<T> clazz;
    private Object objectToSend;
    private Response.Listener<T> listener;

    public GsonRequest(String url, Class<T> clazz, Response.Listener<T> listener, Response.ErrorListener errorListener, Context context) {
        super(Method.GET, url, errorListener);
        // Fills the injected gson, which getBody and parseNetworkResponse both use, so it must run
        // in every constructor.
        RoboGuice.injectMembers(context, this);
        this.clazz = clazz;
        this.listener = listener;
    }

    public GsonRequest(String url, Object objectToSend, Response.Listener<T> listener, Response.ErrorListener errorListener, Context context) {
        super(Method.POST, url, errorListener);
        RoboGuice.injectMembers(context, this);
        this.objectToSend = objectToSend;
        this.listener = listener;
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() {
        // A GET leaves objectToSend null and so sends no body.
        return objectToSend == null ? null : gson.toJson(objectToSend).getBytes(StandardCharsets.UTF_8);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        // A POST leaves clazz null, so its reply body is not read and the listener receives null.
        if (clazz == null) {
            return Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
        }
        try {
            // Uses the charset named in Content-Type, or UTF-8 when the header names none.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            return Response.success(gson.fromJson(json, clazz), HttpHeaderParser.parseCacheHeaders(response));
        } catch (JsonSyntaxException | UnsupportedEncodingException e) {
            // Both malformed JSON and an unsupported charset reach the error listener as a
            // ParseError.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }
}
