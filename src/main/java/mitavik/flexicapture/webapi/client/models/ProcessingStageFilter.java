/*
 * Carries the conditions of a stage query: the batch type to look in, a stage type, and an
 * optional stage name.
 */
package mitavik.flexicapture.webapi.client.models;

/**
 * Conditions for BatchTypeSetApi.getProcessingStages; by default every stage of the batch type, by any name.
 */
public class ProcessingStageFilter {
    private int batchTypeId;
    /**
     * Starts as All, so a filter with only a batch type set returns all four stages of
     * VERIFIED_TYPE in BatchTypeSetApiTest.
     */
    private ProcessingStageType stageType = ProcessingStageType.All;
    private String stageName;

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

    public String getStageName() {
        return stageName;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }
}
