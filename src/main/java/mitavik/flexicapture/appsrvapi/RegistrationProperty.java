package mitavik.flexicapture.appsrvapi;

/**
 * A registration property of a batch or document as a name/value pair.
 */
public class RegistrationProperty {
    private String name;
    private String value;

    /**
     * Needed by Axis's bean deserializer.
     */
    public RegistrationProperty() {
    }

    /**
     * Lets callers build a pair in one step.
     */
    public RegistrationProperty(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
