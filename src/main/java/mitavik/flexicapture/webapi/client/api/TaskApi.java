/*
 * Reads the information of one task, named by the task id in its context, and converts it to the
 * public model.
 */
package mitavik.flexicapture.webapi.client.api;

import mitavik.flexicapture.webapi.client.infrastructure.Resources;
import mitavik.flexicapture.webapi.client.infrastructure.TaskContext;
import mitavik.flexicapture.webapi.client.infrastructure.Utils;
import mitavik.flexicapture.webapi.client.models.Task;
import mitavik.flexicapture.webapi.client.models.extensions.TaskConverter;

public final class TaskApi extends BaseSubProjectApi<TaskContext> {
    TaskApi(TaskContext context, ProjectApi parentProject) {
        super(context, parentProject);
    }

    /**
     * On failure the error text carries the task id.
     */
    public Task get() {
        return run(client -> {
                    mitavik.flexicapture.appsrvapi.Task task = client.getTaskInfo(getCtx().getTaskId());
                    return TaskConverter.toPublicModel(task);
                },
                Utils.fmt(Resources.FailedGetTask, getCtx().getTaskId()));
    }
}
