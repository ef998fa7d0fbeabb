// Stand-in for Gson (part of the Paytm SDK's assist call, billing is not rebuilt), made with the
// settings of new Gson(): toJson here of a map of strings.
package com.google.gson;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import com.google.gson.internal.Excluder;

public class Gson {

    public Gson(Excluder excluder, FieldNamingPolicy fieldNamingPolicy, Map<?, ?> instanceCreators,
            boolean serializeNulls, boolean complexMapKeySerialization, boolean generateNonExecutableGson,
            boolean htmlSafe, boolean prettyPrinting, boolean lenient, boolean serializeSpecialFloatingPointValues,
            LongSerializationPolicy longSerializationPolicy, List<?> typeAdapterFactories) {
    }

    public String toJson(Object src) {
        return new JSONObject((Map<?, ?>) src).toString();
    }
}
