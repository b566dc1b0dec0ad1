package mitavik.flexicapture.webapi.client.infrastructure;

import java.nio.charset.StandardCharsets;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.json.XML;

/**
 * Turns an XML document into a JSON tree that mirrors it.
 */
public class XmlConverter {
    public JsonElement toJsonElement(byte[] xml) {
        // The bytes are always decoded as UTF-8, whatever encoding the XML declares. The JSON text
        // from org.json is then reparsed into a Gson tree.
        return JsonParser.parseString(XML.toJSONObject(new String(xml, StandardCharsets.UTF_8)).toString());
    }
}
