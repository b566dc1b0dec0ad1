/*
 * Bean for a processing stage as getProcessingStages returns it, read and written by the stub's
 * Axis bean serializer.
 */
package mitavik.flexicapture.appsrvapi;

/**
 * A processing stage of a batch type; type is the server's integer stage code.
 */
public class ProcessingStage {
    private int id;
    /**
     * Kept apart from id; the two travel as distinct properties on the wire.
     */
    private int externalId;
    private int projectId;
    private int batchTypeId;
    /**
     * An integer code, not the web-API ProcessingStageType enum; getProcessingStages likewise
     * takes a plain int stageType argument.
     */
    private int type;
    private String name;

    public ProcessingStage() {
    }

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
