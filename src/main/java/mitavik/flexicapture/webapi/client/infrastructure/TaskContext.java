/*
 * Adds a fixed task id to a project context and copies the project id that the context holds at
 * that moment.
 */
package mitavik.flexicapture.webapi.client.infrastructure;

public class TaskContext extends ProjectContext {
    private final int taskId;

    public TaskContext(int taskId, ProjectContext context) {
        super(context);

        this.taskId = taskId;
    }

    public int getTaskId() {
        return taskId;
    }
}
