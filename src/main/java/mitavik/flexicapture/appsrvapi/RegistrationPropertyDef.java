/*
 * Bean for one property definition inside BatchType.propertyDefs, mapped by the stub's Axis bean
 * serializer.
 */
package mitavik.flexicapture.appsrvapi;

/**
 * The definition of a registration property of a batch type.
 */
public class RegistrationPropertyDef {
    private int id;
    private String name;
    private boolean isRequired;

    public RegistrationPropertyDef() {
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

    /**
     * isIsRequired and setIsRequired give JavaBeans the property name isRequired, so renaming them
     * changes that name.
     */
    public boolean isIsRequired() {
        return isRequired;
    }

    public void setIsRequired(boolean isRequired) {
        this.isRequired = isRequired;
    }
}
