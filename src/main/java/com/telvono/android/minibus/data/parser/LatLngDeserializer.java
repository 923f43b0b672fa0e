/*
 * Gson deserializer that turns a two-element JSON array into a LatLng, reading index 0 as latitude
 * and index 1 as longitude.
 */
package com.telvono.android.minibus.data.parser;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class LatLngDeserializer implements JsonDeserializer<LatLng> {

	@Override
	public LatLng deserialize(JsonElement json, Type typeOfT,
			JsonDeserializationContext context) throws JsonParseException {
		// The cast expects an array; for example [12.5, -3.0] yields LatLng(12.5, -3.0), while an
		// object element throws ClassCastException.
		JsonArray latLngJsonArray = (JsonArray) json;
		return new LatLng(latLngJsonArray.get(0).getAsDouble(), latLngJsonArray.get(1).getAsDouble());
	}

}
