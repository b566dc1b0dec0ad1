/*
 * Bean form of a batch type as the getBatchType operation returns it, read and written by the
 * stub's Axis bean serializer through its getters and setters.
 */
package mitavik.flexicapture.appsrvapi;

/**
 * A batch type with the definitions of its registration properties.
 */
public class BatchType {
    private int id;
    private String name;
    /**
     * Has no default, so the array stays null until set, unlike the web-API model's empty list.
     */
    private RegistrationPropertyDef[] propertyDefs;

    public BatchType() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public RegistrationPropertyDef[] getPropertyDefs() {
        return propertyDefs;
    }

    public void setPropertyDefs(RegistrationPropertyDef[] propertyDefs) {
        this.propertyDefs = propertyDefs;
    }
}
