/*
 * Holds one processing stage as BatchTypeSetApi.getProcessingStages returns it: its ids, the
 * project and batch type it belongs to, its stage type and a display name, each set through a
 * plain setter.
 */
package mitavik.flexicapture.webapi.client.models;

/**
 * A processing stage of a batch type.
 */
public class ProcessingStage {
    private int id;
    private int externalId;
    private int projectId;
    private int batchTypeId;
    /**
     * Stage kind; for VERIFIED_TYPE the tests expect Scanning, Verification, Processed and
     * Exceptions, in that order.
     */
    private ProcessingStageType stageType;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getExternalId() {
        return externalId;
    }

    public void setExternalId(int externalId) {
        this.externalId = externalId;
    }

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public int getBatchTypeId() {
        return batchTypeId;
    }

    public void setBatchTypeId(int batchTypeId) {
        this.batchTypeId = batchTypeId;
    }

    public ProcessingStageType getStageType() {
        return stageType;
    }

    public void setStageType(ProcessingStageType stageType) {
        this.stageType = stageType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
