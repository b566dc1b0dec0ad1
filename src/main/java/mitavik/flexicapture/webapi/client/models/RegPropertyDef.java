/*
 * Defines one registration property of a batch type; when required is true, a batch added without
 * a non-empty value for it is refused.
 */
package mitavik.flexicapture.webapi.client.models;

/**
 * The definition of a registration property of a batch type.
 */
public class RegPropertyDef {
    private int id;
    private String name;
    private boolean required;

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

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }
}
