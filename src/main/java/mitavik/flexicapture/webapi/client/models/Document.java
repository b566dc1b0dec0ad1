/*
 * Web-API model of a document: a mutable bean that uses ProcessingStageType and a RegProperty list
 * where the SOAP Document has an integer stage code and an array. Example creates empty instances
 * and pairs each with a File. It later reads getStageType() of the first document to choose
 * between printing JSON and printing verification URLs.
 */
package mitavik.flexicapture.webapi.client.models;

import java.util.ArrayList;
import java.util.List;

/**
 * A document of a batch; a new one starts on the Scanning stage.
 */
public class Document {
    private int id;
    private int batchId;
    private String templateName;
    /**
     * Set here so a fresh document has a non-null stage type unless setStageType(null) is called.
     */
    private ProcessingStageType stageType = ProcessingStageType.Scanning;
    /**
     * Empty by default; setProperties keeps the caller's list itself.
     */
    private List<RegProperty> properties = new ArrayList<>();
    /**
     * Named processed here, while the SOAP bean's property is isProcessed.
     */
    private boolean processed;
    private boolean hasProcessingErrors;
    private String errorText;
    /**
     * Raw int bits as the SOAP bean carries them; no flag is decoded here.
     */
    private int flags;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBatchId() {
        return batchId;
    }

    public void setBatchId(int batchId) {
        this.batchId = batchId;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public ProcessingStageType getStageType() {
        return stageType;
    }

    public void setStageType(ProcessingStageType stageType) {
        this.stageType = stageType;
    }

    public List<RegProperty> getProperties() {
        return properties;
    }

    public void setProperties(List<RegProperty> properties) {
        this.properties = properties;
    }

    public boolean isProcessed() {
        return processed;
    }

    public void setProcessed(boolean processed) {
        this.processed = processed;
    }

    public boolean isHasProcessingErrors() {
        return hasProcessingErrors;
    }

    public void setHasProcessingErrors(boolean hasProcessingErrors) {
        this.hasProcessingErrors = hasProcessingErrors;
    }

    public String getErrorText() {
        return errorText;
    }

    public void setErrorText(String errorText) {
        this.errorText = errorText;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }
}
