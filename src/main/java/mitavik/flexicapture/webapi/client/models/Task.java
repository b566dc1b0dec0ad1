/*
 * Describes one task of a batch at a processing stage: the project, batch and batch type it
 * belongs to, the stage and the batch name.
 */
package mitavik.flexicapture.webapi.client.models;

/**
 * A task of a batch at a processing stage.
 */
public class Task {
    private int id;
    private int projectId;
    private int batchId;
    private int batchTypeId;
    /**
     * Stage the task sits at; getAvailableTasks is asked by this type, for example Verification.
     */
    private ProcessingStageType stage;
    /**
     * VerificationTest expects this to equal the name given when the batch was added.
     */
    private String batchName;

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

    public ProcessingStageType getStage() {
        return stage;
    }

    public void setStage(ProcessingStageType stage) {
        this.stage = stage;
    }

    public String getBatchName() {
        return batchName;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }
}
