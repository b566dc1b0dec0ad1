/*
 * Name/value pair set only through the constructor; the tests match names without regard to case
 * and delete with a null value.
 */
package mitavik.flexicapture.webapi.client.models;

/**
 * A registration property as a name/value pair.
 */
public class RegProperty {
    private String name;
    private String value;

    public RegProperty(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
