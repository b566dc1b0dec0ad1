/*
 * Opens a project by name or GUID on the server when constructed, stores the returned id in its
 * context, and exposes batch, batch type and task APIs for that project. close ends the project on
 * the server, and AutoCloseable lets callers use try-with-resources.
 */
package mitavik.flexicapture.webapi.client.api;

import mitavik.flexicapture.webapi.client.TenantClient;
import mitavik.flexicapture.webapi.client.infrastructure.ProjectContext;
import mitavik.flexicapture.webapi.client.infrastructure.Resources;
import mitavik.flexicapture.webapi.client.infrastructure.Utils;

public final class ProjectApi extends BaseSubTenantApi<ProjectContext> implements AutoCloseable {
    private final BatchSetApi batches;
    private final BatchTypeSetApi batchTypes;
    private final TaskSetApi tasks;

    public ProjectApi(ProjectContext context, TenantClient parentTenant) {
        super(context, parentTenant);

        // Runs before the sub-APIs are built, so the context already holds the project id when
        // they receive it.
        init();

        batches = new BatchSetApi(getCtx(), this);
        batchTypes = new BatchTypeSetApi(getCtx(), this);
        tasks = new TaskSetApi(getCtx(), this);
    }

    public BatchSetApi getBatches() {
        return batches;
    }

    public BatchTypeSetApi getBatchTypes() {
        return batchTypes;
    }

    public TaskSetApi getTasks() {
        return tasks;
    }

    private void init() {
        getCtx().setProjectId(open());
    }

    private int open() {
        return run(client -> {
            int id = client.openProject(getCtx().getScanningSessionId(), getCtx().getProjectNameOrGuid());

            // A zero or negative id is treated as the project being missing or out of the user's
            // reach.
            if (id <= 0)
                throw new IllegalStateException(Resources.EnsureProjectExistsAndAccessible);

            return id;
        }, Utils.fmt(Resources.FailedOpenProject, getCtx().getProjectNameOrGuid()));
    }

    /**
     * Closes by the numeric id that init stored, not by name.
     */
    @Override
    public void close() throws Exception {
        run(client -> {
                    client.closeProject(getCtx().getScanningSessionId(), getCtx().getProjectId());
                },
                Utils.fmt(Resources.FailedCloseProject, getCtx().getProjectId()));
    }
}
