/*
 * Base for APIs scoped to a project: holds the project context used by SOAP calls and the
 * ProjectApi they belong to.
 */
package mitavik.flexicapture.webapi.client.api;

import mitavik.flexicapture.webapi.client.infrastructure.ProjectContext;

public abstract class BaseSubProjectApi<TContext extends ProjectContext> extends BaseAppSrvApi<TContext> {

    private final ProjectApi parentProject;

    protected BaseSubProjectApi(TContext context, ProjectApi parentProject) {
        super(context);
        this.parentProject = parentProject;
    }

    public ProjectApi getParentProject() {
        return parentProject;
    }
}
