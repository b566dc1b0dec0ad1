/*
 * Carries a batch between the client and the SOAP server as a plain bean.
 * FlexiCaptureWebServiceSoapStub lists it in its bean mappings, so Axis reads and writes it
 * through the no-argument constructor and the getter/setter pairs. addNewBatch, getBatch,
 * updateBatch and getFilteredBatches send or return it.
 */
package mitavik.flexicapture.appsrvapi;

/**
 * A batch as the SOAP API sends it; the stage is given by its external id.
 */
public class Batch {
    private int id;
    private String name;
    private int batchTypeId;
    /**
     * Null until set; the wire form is an array, where the web-API model keeps a list.
     */
    private RegistrationProperty[] properties;
    /**
     * A plain integer key, not a ProcessingStageType; nothing in this class converts it.
     */
    private int stageExternalId;
    private int projectId;

    public Batch() {
    }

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

    public RegistrationProperty[] getProperties() {
        return properties;
    }

    public void setProperties(RegistrationProperty[] properties) {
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
}
