/*
 * Bean for a project as getProjectsForUser returns it, mapped through the stub's Axis bean
 * serializer.
 */
package mitavik.flexicapture.appsrvapi;

/**
 * A project on the server.
 */
public class Project {
    private int id;
    /**
     * A string; openProject accepts a single string, nameOrGuid, in its place.
     */
    private String guid;
    private String name;

    public Project() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
