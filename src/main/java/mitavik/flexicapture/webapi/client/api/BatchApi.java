package mitavik.flexicapture.webapi.client.api;

import mitavik.flexicapture.webapi.client.infrastructure.BatchContext;
import mitavik.flexicapture.webapi.client.infrastructure.Constants;
import mitavik.flexicapture.webapi.client.infrastructure.Resources;
import mitavik.flexicapture.webapi.client.models.Batch;
import mitavik.flexicapture.webapi.client.models.BatchTypeIdentity;
import mitavik.flexicapture.webapi.client.models.Document;
import mitavik.flexicapture.webapi.client.models.ProcessingStage;
import mitavik.flexicapture.webapi.client.models.ProcessingStageFilter;
import mitavik.flexicapture.webapi.client.models.ProcessingStageType;
import mitavik.flexicapture.webapi.client.models.RegProperty;
import mitavik.flexicapture.webapi.client.models.RoleType;
import mitavik.flexicapture.webapi.client.models.Task;
import mitavik.flexicapture.webapi.client.models.WebPageMode;
import mitavik.flexicapture.webapi.client.models.extensions.BatchConverter;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import com.google.gson.JsonPrimitive;
import org.apache.http.client.utils.URIBuilder;

import static mitavik.flexicapture.webapi.client.infrastructure.Utils.fmt;

/**
 * A FlexiCapture Scanning session batch-level API (batch/*).
 */
public final class BatchApi extends BaseSubProjectApi<BatchContext> {

    private final DocumentSetApi documents;

    BatchApi(BatchContext context, ProjectApi parentProject) { super(context, parentProject);
        this.documents = new DocumentSetApi(context, this);
    }

    /**
     * Gets the set of document-level APIs.
     * @return A set of API calls which are available at the document level.
     */
    public DocumentSetApi getDocuments() {
        return this.documents;
    }

    /**
     * Starts batch processing.
     */
    public void start() {
        run(client -> { client.processBatch(getCtx().getScanningSessionId(),
                getCtx().getBatchId()); }, fmt(Resources.FailedStartBatchProcessing, getCtx().getBatchId()));
    }

    /**
     * Gets all details of the batch.
     * @return The full information about the batch including its state and all associated resources.
     */
    public Batch get() {
        return run(client -> {
           Batch batch = BatchConverter.toPublicModel(client.getBatch(getCtx().getBatchId()));
           // Project IDs are compared with != on int values, so a batch fetched by ID alone is
           // rejected unless it belongs to the project this context was built for.
           if (batch.getProjectId() != getCtx().getProjectId())
               throw new IllegalStateException(fmt(
                       Resources.GetBatchWrongProject,
                       batch.getId(),
                       getCtx().getProjectId(),
                       batch.getProjectId()));
           // The stage type is not part of the fetched batch; it is resolved by matching the
           // batch's stage external ID against the processing stages of its batch type, which
           // costs one more server call per get().
           batch.setStageType(getBatchStage(batch).getStageType());
           return batch;
        }, fmt(Resources.FailedGetBatch, getCtx().getBatchId()));
    }

    /**
     * Modifies the values of batch properties.
     * @param batch The updated information about the batch.
     */
    public void update(Batch batch) {
        run(client -> {
            // The ID always comes from the context, so any ID set on the passed batch is
            // overwritten and the update can only target this batch.
            batch.setId(getCtx().getBatchId());
            client.updateBatch(getCtx().getScanningSessionId(), BatchConverter.toInternalModel(batch));
        }, fmt(Resources.FailedUpdateBatch, getCtx().getBatchId()));
    }

    /**
     * Sets the registration property for the batch.
     * If a registration property with the same name already exists, its value will be overwritten.
     * @param property Registration property to set.
     */
    public void setProperty(RegProperty property) {
        run(client -> {
            // This is a read-modify-write of the whole batch: all other fields are sent back as
            // fetched, and a concurrent change made between get() and updateBatch is overwritten.
            Batch batch = get();
            // Names match case-insensitively, so setting "Region" replaces an existing "region";
            // the new property is appended at the end rather than kept in the old position.
            Stream<RegProperty> propsWithoutTarget = batch.getProperties().stream().filter(p -> !p.getName().equalsIgnoreCase(property.getName()));
            batch.setProperties(Stream.concat(propsWithoutTarget, Stream.of(property)).collect(Collectors.toList()));
            client.updateBatch(getCtx().getScanningSessionId(), BatchConverter.toInternalModel(batch));
        }, fmt(Resources.FailedSetBatchProperty,
                property.getName(), property.getValue(), getCtx().getBatchId()));
    }

    /**
     * Checks if the batch already has the registration property.
     * @param property Registration property to check.
     * @return True if batch has property, otherwise false.
     */
    public boolean checkProperty(RegProperty property) {
        return run(client -> {
            Batch batch = get();
            Stream<RegProperty> filtered = batch.getProperties().stream()
                    .filter(p -> p.getName().equalsIgnoreCase(property.getName()) && p.getValue().equals(property.getValue()));
            return filtered.count() > 0;
        }, fmt(Resources.FailedCheckBatchProperty,
                property.getName(), property.getValue(), getCtx().getBatchId()));
    }

    /**
     * Deletes the registration parameter from the batch.
     * The registration parameter value is ignored.
     * @param property Registration property to remove.
     */
    public void deleteProperty(RegProperty property) {
        run(client -> {
            Batch batch = get();
            // Every property with this name, in any letter case, is removed; if none match, the
            // batch is still written back unchanged.
            batch.setProperties(batch.getProperties().stream().filter(p -> !p.getName().equalsIgnoreCase(property.getName())).collect(Collectors.toList()));
            client.updateBatch(getCtx().getScanningSessionId(), BatchConverter.toInternalModel(batch));
        }, fmt(Resources.FailedDeleteBatchProperty,
                property.getName(), getCtx().getBatchId()));
    }

    /**
     * Deletes the batch.
     */
    public void delete() {
        run(client -> {
            // A false result from the server is turned into an exception so callers never see a
            // silent failure to delete.
            if (!client.deleteBatch(getCtx().getScanningSessionId(), getCtx().getBatchId()))
                throw new IllegalStateException(Resources.DeleteBatchReturnedFalse);
        }, fmt(Resources.FailedDeleteBatch, getCtx().getBatchId()));
    }

    /**
     * Locks the batch for the user working with the client.
     */
    public void open() {
        run(client -> {
            // A false result means the lock was not acquired and is raised as an exception, so
            // code after open() can assume the batch is locked.
            if (!client.openBatch(getCtx().getScanningSessionId(), getCtx().getBatchId()))
                throw new IllegalStateException(Resources.FailedLockBatch);
        }, fmt(Resources.FailedOpenBatch, getCtx().getBatchId()));
    }

    /**
     * Unlocks the batch.
     * Closes the batch to enable other users to work with it in FlexiCapture Web Verification or Capture stations.
     */
    public void close() {
        run(client -> {
            // Unlike open() and delete(), the result of closeBatch is not checked.
            client.closeBatch(getCtx().getScanningSessionId(), getCtx().getBatchId());
        }, fmt(Resources.FailedCloseBatch, getCtx().getBatchId()));
    }

    /**
     * Generates the URLs to open the FlexiCapture Web Verification station for all available tasks within the batch.
     * @return A list of URLs of the verification stations.
     */
    public List<URI> getVerificationUrls() {
        return getVerificationUrls(WebPageMode.Normal);
    }

    /**
     * Generates the URLs to open the FlexiCapture Web Verification station for all available tasks within the batch.
     * @param mode An enumeration that determines what layout will be used for the FlexiCapture Web Verification station.
     * @return A list of URLs of the verification stations.
     */
    public List<URI> getVerificationUrls(WebPageMode mode) {
        return run(client -> {
            Batch batch = get();
            int currentBatchTypeId = batch.getBatchTypeId();
            // Access is checked by batch type: the batch's type must be among those allowed for
            // either verification role, otherwise no URLs are built.
            List<BatchTypeIdentity> allowedBatchTypes = getParentProject().getBatchTypes().getAllForRoles(RoleType.VerificationOperator, RoleType.SeniorVerificationOperator);
            if(allowedBatchTypes.stream().anyMatch(batchType -> batchType.getId() == currentBatchTypeId) == false) {
                throw new IllegalStateException(
                        fmt(Resources.VerificationRoleRequired, getCtx().getUserName()));
            }
            // Only verification tasks of this batch are kept; an empty result is reported as the
            // web station being disabled for the Verification stage.
            List<Task> tasks = getParentProject().getTasks()
                    .getAvailableTasks(ProcessingStageType.Verification)
                    .stream()
                    .filter(t -> t.getBatchId() == getCtx().getBatchId())
                    .collect(Collectors.toList());
            if (tasks.size() <= 0)
                throw new IllegalStateException (
                        Resources.EnsureWebStationIsEnabled);
            // one batch can have several verification tasks, one URL per task
            List<URI> urls = new ArrayList<>();
            for(Task t: tasks){
                urls.add(getVerificationUrlByTaskId(t.getId(), mode));
            }
            return urls;
        }, Resources.FailedGetVerificationUrls);
    }

    /**
     * Returns a batch as JSON string, which contains for each batch document id, errorText, document template name and exported fields.
     * If the exported fields of a document cannot be obtained, an Exception property with the error message is written instead.
     * @return JSON representation of the batch
     */
    public String getAsJson() {
        return run(client -> {
            List<Document> docs = this.documents.getAll();
            String json = "{ \"Documents\" : [";
            boolean wasDocAdded = false;
            for (int i = 0; i < docs.size(); i++){
                Document doc = docs.get(i);
                // Documents with ID 0 are skipped; wasDocAdded rather than the loop index decides
                // the leading comma, so skipped entries leave no stray separators.
                if(doc.getId() != 0){                   
                    json += wasDocAdded ? ",{" : "{";
                    DocumentApi docApi = documents.getDocumentApi(doc.getId());
                    json += "\"DocumentId\": \"" +  doc.getId() + "\",";
                    // The error text, template name and exception message are written as JSON
                    // strings, so a quote or backslash in them is escaped.
                    json += "\"ErrorText\": " +  new JsonPrimitive(String.valueOf(doc.getErrorText())) + ",";
                    json += "\"TemplateName\": " +  new JsonPrimitive(String.valueOf(doc.getTemplateName())) + ",";
                    try {
                        // getExportedFields returns a JSON fragment that is inserted unquoted; any
                        // failure for one document becomes an Exception entry and does not abort
                        // the whole batch.
                        json += "\"ExportedFields\": " +  docApi.getExportedFields();
                    }
                    catch(Exception ex){
                        json += "\"Exception\": " +  new JsonPrimitive(String.valueOf(ex.getMessage()));
                    }
                    json +=  "}";
                    wasDocAdded = true;
                }
            }
            json += "]}";
            return json;
        }, fmt(Resources.FailedGetExportedFieldsFromBatch, getCtx().getBatchId()));
    }

    private ProcessingStage getBatchStage(Batch batch)
    {
        return run(client -> {
            ProcessingStageFilter stageFilter = new ProcessingStageFilter();
            stageFilter.setBatchTypeId(batch.getBatchTypeId());
            List<ProcessingStage> stages = getParentProject().getBatchTypes().getProcessingStages(stageFilter);
            List<ProcessingStage> filteredStages = stages.stream().filter(s -> s.getExternalId() == batch.getStageExternalId()).collect(Collectors.toList());

            // Exactly one stage must match the batch's external ID; both zero matches and several
            // matches are treated as errors.
            switch(filteredStages.size()) {
                case 0:
                    throw new IllegalStateException(fmt(Resources.StageNotFound, batch.getStageExternalId()));
                case 1:
                    return filteredStages.get(0);
                default:
                    throw new IllegalStateException(fmt(Resources.FoundMoreThanOneStage, batch.getStageExternalId()));
            }
        }, fmt(Resources.FailedGetBatchStageType, getCtx().getBatchId()));
    }

    private URI getVerificationUrlByTaskId(int taskId, WebPageMode mode) throws URISyntaxException {
        URIBuilder builder = new URIBuilder(getCtx().getBaseUri());
        // setPath replaces the whole path, so the base path is kept as a prefix
        String path = builder.getPath() != null ? builder.getPath() : "";
        if (getCtx().getTenantName() != null && !getCtx().getTenantName().isEmpty()) {
            // With a tenant, cloud installations use the tenant path directly and on-premise ones
            // add WinAuth before the tenant; without a tenant, the WinAuth path is used with no
            // tenant segment.
            String pathFmt = getCtx().isCloud() ? Constants.WebVerificationCloudPathFmt : Constants.WebVerificationTenantPathFmt;
            builder.setPath(path + "/" + fmt(pathFmt, getCtx().getTenantName()));
        }
        else
            builder.setPath(path + "/" + Constants.WebVerificationPath);

        // mode=mini is only added for Mini; for other modes the parameter is left out.
        if (mode == WebPageMode.Mini)
            builder.addParameter(Constants.WebPageMode, Constants.WebPageModeMini);
        // normalize() collapses the double slash that appears when the base path already ends with
        // "/", for example "/app/" + "/FlexiCapture12/..." gives "/app/FlexiCapture12/...".
        return builder
                .addParameter(Constants.ProjectIdQueryParamName, Integer.toString(getCtx().getProjectId()))
                .addParameter(Constants.TaskIdQueryParamName, Integer.toString(taskId))
                .addParameter(Constants.ReturnToQueryParamName, Constants.ReturnToQueryParamValue)
                .build()
                .normalize();
    }
}
