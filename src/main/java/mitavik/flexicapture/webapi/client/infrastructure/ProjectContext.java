/*
 * Adds the project name or GUID and a mutable project id to a tenant context.
 */
package mitavik.flexicapture.webapi.client.infrastructure;

public class ProjectContext extends TenantContext {
    private final String projectNameOrGuid;

    /**
     * Stays 0 until setProjectId is called; ProjectApi sets it after opening the project.
     */
    private int projectId;

    public ProjectContext(String projectNameOrGuid, TenantContext context) {
        super(context);

        this.projectNameOrGuid = projectNameOrGuid;
    }

    /**
     * Copies the id as it is now; a later setProjectId on the source does not reach the copy.
     */
    ProjectContext(ProjectContext context) {
        this(context.projectNameOrGuid, context);

        this.projectId = context.projectId;
    }

    public String getProjectNameOrGuid() {
        return projectNameOrGuid;
    }

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }
}
