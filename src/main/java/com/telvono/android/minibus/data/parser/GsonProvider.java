/*
 * Supplies Gson for injection with LatLngDeserializer registered for LatLng; each get() call
 * builds a new instance rather than caching one.
 */
package com.telvono.android.minibus.data.parser;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.inject.Provider;

/**
 * Gson that reads coordinates as [latitude, longitude] pairs.
 */
public class GsonProvider implements Provider<Gson> {

    @Override
    public Gson get() {
        return new GsonBuilder().registerTypeAdapter(LatLng.class, new LatLngDeserializer()).create();
    }
}
