/*
 * Factory that hands out a new XML or JSON converter on each call.
 */
package mitavik.flexicapture.webapi.client.infrastructure;

public class Converter {
    public static XmlConverter getXmlConverter() {
        return new XmlConverter();
    }

    public static JsonConverter getJsonConverter() {
        return new JsonConverter();
    }
}
