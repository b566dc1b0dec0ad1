/*
 * Lists the projects open to the tenant's current user and creates project APIs by name or GUID.
 */
package mitavik.flexicapture.webapi.client.api;

import mitavik.flexicapture.webapi.client.TenantClient;
import mitavik.flexicapture.webapi.client.infrastructure.ProjectContext;
import mitavik.flexicapture.webapi.client.infrastructure.Resources;
import mitavik.flexicapture.webapi.client.infrastructure.TenantContext;
import mitavik.flexicapture.webapi.client.infrastructure.Utils;
import mitavik.flexicapture.webapi.client.models.Project;
import mitavik.flexicapture.webapi.client.models.RoleType;
import mitavik.flexicapture.webapi.client.models.extensions.ProjectConverter;

import java.util.List;

public final class ProjectSetApi extends BaseSubTenantApi<TenantContext> {
    public ProjectSetApi(TenantContext context, TenantClient parentTenant) {
        super(context, parentTenant);
    }

    /**
     * Asks only for projects where the context's user id holds the scanning operator role, sent as
     * the role's numeric value.
     */
    public List<Project> getAllForCurrentUser() {
        return run(
                client -> {
                    mitavik.flexicapture.appsrvapi.Project[] projects =
                            client.getProjectsForUser(getCtx().getUserId(), RoleType.ScanningOperator.getValue());

                    return ProjectConverter.toPublicModel(projects);
                },
                Utils.fmt(Resources.FailedGetAllowedProjects, getCtx().getUserName()));
    }

    /**
     * Constructing ProjectApi opens the project on the server right away, so each call opens it
     * anew and the result should be closed.
     */
    public ProjectApi getProjectApi(String nameOrGuid) {
        return new ProjectApi(new ProjectContext(nameOrGuid, getCtx()), getParentTenant());
    }
}
