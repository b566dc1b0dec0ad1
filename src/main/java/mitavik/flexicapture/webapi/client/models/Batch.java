/*
 * Web-API model of a batch: a mutable bean with a RegProperty list where the SOAP bean has an
 * array, and a ProcessingStageType alongside the integer stage external id.
 */
package mitavik.flexicapture.webapi.client.models;

import java.util.ArrayList;
import java.util.List;

/**
 * A batch of a project; the stage type is filled in by BatchApi.get().
 */
public class Batch {
    private int id;
    private String name;
    private int batchTypeId;
    /**
     * Starts as an empty list, but setProperties stores the caller's list itself. After Example
     * passes Collections.singletonList, adding to getProperties() throws
     * UnsupportedOperationException.
     */
    private List<RegProperty> properties = new ArrayList<>();
    /**
     * An integer stage key, as in the SOAP bean; nothing here converts it into stageType.
     */
    private int stageExternalId;
    private int projectId;
    /**
     * Null until set.
     */
    private ProcessingStageType stageType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getBatchTypeId() {
        return batchTypeId;
    }

    public void setBatchTypeId(int batchTypeId) {
        this.batchTypeId = batchTypeId;
    }

    public List<RegProperty> getProperties() {
        return properties;
    }

    public void setProperties(List<RegProperty> properties) {
        this.properties = properties;
    }

    public int getStageExternalId() {
        return stageExternalId;
    }

    public void setStageExternalId(int stageExternalId) {
        this.stageExternalId = stageExternalId;
    }

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public ProcessingStageType getStageType() {
        return stageType;
    }

    public void setStageType(ProcessingStageType stageType) {
        this.stageType = stageType;
    }
}
