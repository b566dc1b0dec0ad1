/*
 * Gives access to the tasks of the open project: a per-task API by id, and the tasks available at
 * a processing stage, converted to the public model.
 */
package mitavik.flexicapture.webapi.client.api;

import mitavik.flexicapture.webapi.client.infrastructure.ProjectContext;
import mitavik.flexicapture.webapi.client.infrastructure.Resources;
import mitavik.flexicapture.webapi.client.infrastructure.TaskContext;
import mitavik.flexicapture.webapi.client.infrastructure.Utils;
import mitavik.flexicapture.webapi.client.models.ProcessingStageType;
import mitavik.flexicapture.webapi.client.models.Task;
import mitavik.flexicapture.webapi.client.models.extensions.TaskConverter;

import java.util.List;

public final class TaskSetApi extends BaseSubProjectApi<ProjectContext> {
    TaskSetApi(ProjectContext context, ProjectApi parentProject) {
        super(context, parentProject);
    }

    /**
     * Only wraps the id in a task context copied from the project context; nothing is checked on
     * the server.
     */
    public TaskApi getTaskApi(int taskId) {
        return new TaskApi(new TaskContext(taskId, getCtx()), getParentProject());
    }

    /**
     * Runs in the verification session; its get() opens that session on first use.
     */
    public List<Task> getAvailableTasks(ProcessingStageType stageType) {
        // The stage enum is sent as its numeric value, and its string form goes into the error
        // text.
        return run(client -> {
                    mitavik.flexicapture.appsrvapi.Task[] tasks =
                            client.getAvailableTasks(getCtx().getVerifSessionId().get(), getCtx().getProjectId(), stageType.getValue(), false);

                    return TaskConverter.toPublicModel(tasks);
                },
                Utils.fmt(Resources.FailedGetAvailableTasksForStage, stageType));
    }
}
