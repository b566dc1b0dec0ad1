/*
 * Bean for a task as getAvailableTasks and getTaskInfo return it, read and written by the stub's
 * Axis bean serializer through its getters and setters.
 */
package mitavik.flexicapture.appsrvapi;

/**
 * A task of a batch at a processing stage; stageType is the server's integer stage code.
 */
public class Task {
    private int id;
    private int projectId;
    private int batchId;
    private int batchTypeId;
    /**
     * An integer code like the stageType argument of getAvailableTasks, not the web-API enum.
     */
    private int stageType;
    /**
     * Travels with batchId, so the batch's name comes back in the same reply as the task.
     */
    private String batchName;

    public Task() {
    }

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

    public int getBatchId() {
        return batchId;
    }

    public void setBatchId(int batchId) {
        this.batchId = batchId;
    }

    public int getBatchTypeId() {
        return batchTypeId;
    }

    public void setBatchTypeId(int batchTypeId) {
        this.batchTypeId = batchTypeId;
    }

    public int getStageType() {
        return stageType;
    }

    public void setStageType(int stageType) {
        this.stageType = stageType;
    }

    public String getBatchName() {
        return batchName;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }
}
