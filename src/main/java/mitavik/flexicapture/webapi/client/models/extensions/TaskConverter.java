/*
 * Converts server tasks to the public model, copying the ids, the batch name and the batch's
 * project and type, and mapping the integer stage type to ProcessingStageType through valueOf.
 */
package mitavik.flexicapture.webapi.client.models.extensions;

import mitavik.flexicapture.webapi.client.models.ProcessingStageType;
import mitavik.flexicapture.webapi.client.models.Task;

import java.util.List;

public class TaskConverter extends Converter {

    private TaskConverter() {
    }

    public static Task toPublicModel(mitavik.flexicapture.appsrvapi.Task task) {
        final Task pm = new Task();

        pm.setId(task.getId());
        pm.setProjectId(task.getProjectId());
        pm.setBatchId(task.getBatchId());
        pm.setBatchTypeId(task.getBatchTypeId());
        pm.setStage(ProcessingStageType.valueOf(task.getStageType()));
        pm.setBatchName(task.getBatchName());

        return pm;
    }

    public static List<Task> toPublicModel(mitavik.flexicapture.appsrvapi.Task[] tasks) {
        // A null task array yields an empty list rather than null.
        return mapArrayToList(tasks, TaskConverter::toPublicModel);
    }
}
