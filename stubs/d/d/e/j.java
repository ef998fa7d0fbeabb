// Stand-in for Gson (part of the Paytm SDK's assist call, billing is not rebuilt), under its obfuscated
// name, made with the settings of new Gson(): f is toJson, here of a map of strings.
package d.d.e;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import d.d.e.c0.o;

public class j {

    public j(o excluder, c_2 fieldNamingPolicy, Map<?, ?> instanceCreators, boolean serializeNulls,
            boolean complexMapKeySerialization, boolean generateNonExecutableGson, boolean htmlSafe,
            boolean prettyPrinting, boolean lenient, boolean serializeSpecialFloatingPointValues,
            x longSerializationPolicy, List<?> typeAdapterFactories) {
    }

    public String f(Object src) {
        return new JSONObject((Map<?, ?>) src).toString();
    }
}
