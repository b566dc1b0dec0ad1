package mitavik.flexicapture.webapi.client.models;

import java.util.ArrayList;
import java.util.List;

/**
 * A batch type with the definitions of its registration properties; the default type has none.
 */
public class BatchType {
    private int id;
    private String name;
    /**
     * Starts empty, not null, which is what the default batch type keeps.
     */
    private List<RegPropertyDef> propertyDefs = new ArrayList<>();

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

    public List<RegPropertyDef> getPropertyDefs() {
        return propertyDefs;
    }

    /**
     * Stores the given list itself, without copying it.
     */
    public void setPropertyDefs(List<RegPropertyDef> propertyDefs) {
        this.propertyDefs = propertyDefs;
    }
}
