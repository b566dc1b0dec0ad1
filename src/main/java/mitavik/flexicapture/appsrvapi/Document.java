/*
 * Holds a document as the SOAP operations addNewDocument and getDocuments send and return it. The
 * stub's Axis bean mapping fills and reads it through the getter/setter pairs, so the JavaBeans
 * property names derived from those methods are its wire names.
 */
package mitavik.flexicapture.appsrvapi;

/**
 * A document of a batch; the stage type is the server's integer code and flags hold its state bits.
 */
public class Document {
    private int id;
    private int batchId;
    private String templateName;
    /**
     * An integer code, not the web-API ProcessingStageType enum.
     */
    private int processingStageType;
    /**
     * Null until set.
     */
    private RegistrationProperty[] properties;
    private boolean isProcessed;
    private boolean hasProcessingErrors;
    private String errorText;
    private int flags;

    public Document() {
    }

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

    public int getProcessingStageType() {
        return processingStageType;
    }

    public void setProcessingStageType(int processingStageType) {
        this.processingStageType = processingStageType;
    }

    public RegistrationProperty[] getProperties() {
        return properties;
    }

    public void setProperties(RegistrationProperty[] properties) {
        this.properties = properties;
    }

    /**
     * JavaBeans introspection derives the property name isProcessed from isIsProcessed and
     * setIsProcessed, so renaming these methods changes the property the bean serializer handles.
     */
    public boolean isIsProcessed() {
        return isProcessed;
    }

    public void setIsProcessed(boolean isProcessed) {
        this.isProcessed = isProcessed;
    }

    /**
     * In the same way, isHasProcessingErrors and its setter yield the property
     * hasProcessingErrors.
     */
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
