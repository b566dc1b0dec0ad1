package mitavik.flexicapture.webapi.client.models;

/**
 * The id of a batch type allowed for a user, with its project.
 */
public class BatchTypeIdentity {
    /**
     * Same fields as the SOAP BatchTypeIdentity.
     */
    private int id;
    private int projectId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }
}
