/*
 * Sends an object through GsonRequest and, on success, reports the integer id given to the
 * constructor instead of anything read from the response body.
 */
package com.telvono.android.minibus.data.parser;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

public class IdRequest extends GsonRequest<Integer>
{
	private int id;

	public IdRequest (int id, String targetUrl, Object objectToSend, Response.Listener<Integer> listener, Response.ErrorListener errorListener, Context context)
	{
		super(targetUrl, objectToSend, listener, errorListener, context);
		this.id = id;
	}

	@Override
	protected Response<Integer> parseNetworkResponse(NetworkResponse response) {

		// The body is ignored: the listener receives the stored id, and the cache entry is built
		// from the response headers.
		return Response.success(id, HttpHeaderParser.parseCacheHeaders(response));
	}
}
