/*
 * Serializes any object to JSON with Gson, writing null fields out as null rather than dropping
 * them; a new Gson is built on each call.
 */
package mitavik.flexicapture.webapi.client.infrastructure;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class JsonConverter {
    public String toJson(Object source) {
        Gson gson = new GsonBuilder().serializeNulls().create();
        return gson.toJson(source);
    }
}
