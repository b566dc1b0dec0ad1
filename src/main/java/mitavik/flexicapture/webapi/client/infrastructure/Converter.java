package mitavik.flexicapture.webapi.client.infrastructure;

/**
 * Factory that returns a new converter on each call.
 */
public class Converter {
    public static XmlConverter getXmlConverter() {
        XmlConverter converter = new XmlConverter();
        return converter;
    }

    public static JsonConverter getJsonConverter() {
        JsonConverter converter = new JsonConverter();
        return converter;
    }
}
