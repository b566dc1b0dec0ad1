/*
 * Lists and creates batches for one project, and hands out a batch-level API for a given batch ID
 * without making any server call. getFiltered copies the caller's filter into one server query,
 * and the query returns its results through holder objects. add first loads the batch type from
 * the parent project, then merges the caller's registration properties and checks them against
 * that type's required definitions. Only then does it send the batch to the server.
 */
package mitavik.flexicapture.webapi.client.api;

import mitavik.flexicapture.appsrvapi.holders.GetFilteredBatchesResponseBatchesHolder;
import mitavik.flexicapture.webapi.client.infrastructure.BatchContext;
import mitavik.flexicapture.webapi.client.infrastructure.ProjectContext;
import mitavik.flexicapture.webapi.client.infrastructure.Resources;
import mitavik.flexicapture.webapi.client.models.Batch;
import mitavik.flexicapture.webapi.client.models.BatchFilter;
import mitavik.flexicapture.webapi.client.models.BatchType;
import mitavik.flexicapture.webapi.client.models.RegProperty;
import mitavik.flexicapture.webapi.client.models.RegPropertyDef;
import mitavik.flexicapture.webapi.client.models.extensions.BatchConverter;
import mitavik.flexicapture.webapi.client.models.extensions.ProcessingStageTypeConverter;
import mitavik.flexicapture.webapi.client.models.extensions.RegPropertyConverter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.xml.rpc.holders.IntHolder;

import static mitavik.flexicapture.webapi.client.infrastructure.Utils.fmt;

/**
 * A FlexiCapture Scanning session batch-level API (batches/*).
 */
public final class BatchSetApi extends BaseSubProjectApi<ProjectContext> {

    /**
     * The parent project is kept so that add can look up batch types through it.
     */
    BatchSetApi(ProjectContext context, ProjectApi parentProject) {
        super(context, parentProject);
    }

    /**
     * Gets the specified batch.
     * @param batchId The batch ID.
     * @return A batch-level API.
     */
    public BatchApi getBatchApi(int batchId) { return new BatchApi(new BatchContext(batchId, getCtx()), getParentProject()); }

    /**
     * Gets all batch information of the project for the specified condition.. Batches are filtered by the conditions: batch type, processing stage, the name, registration parameters, order by Id..
     * @return The collection of batches according to the specified filter conditions.
     */
    public List<Batch> getFiltered(BatchFilter filter) {
        return run(client -> {
            IntHolder totalBatchesCount = new IntHolder();
            GetFilteredBatchesResponseBatchesHolder batches = new GetFilteredBatchesResponseBatchesHolder();
            // The filter supplies only the batch type, stage types, name prefix, paging range and
            // registration properties. Every other criterion is passed as an empty array or a zero
            // value.
            client.getFilteredBatches(
                    getCtx().getScanningSessionId(),
                    getCtx().getProjectId(),
                    filter.getBatchTypeId(),
                    ProcessingStageTypeConverter.toInternalModel(filter.getStageTypes()),
                    new int[0],
                    filter.getNamePrefix(),
                    0,
                    0L,
                    0L,
                    0L,
                    0L,
                    0,
                    filter.getFrom(),
                    filter.getCount(),
                    RegPropertyConverter.toInternalModel(filter.getRegProperties()),
                    totalBatchesCount,
                    batches);
            // The server call fills both holders as out-parameters, and only the batches holder's
            // value is converted and returned.
            return BatchConverter.toPublicModel(batches.value);
        }, Resources.FailedGetFilteredBatches);
    }

    /**
     * Creates a new batch in the FlexiCapture project.
     * @param batch Information about the batch.
     * @return The ID of the created batch.
     */
    public int add(Batch batch) {
        return run(client -> {
            BatchType batchType = getParentProject().getBatchTypes().get(batch.getBatchTypeId());
            // This replaces the property list on the caller's own Batch object, so after add the
            // caller sees the merged list.
            batch.setProperties(checkAndDistinct(batchType, batch.getProperties()));
            return client.addNewBatch(getCtx().getScanningSessionId(),
                    getCtx().getProjectId(),
                    BatchConverter.toInternalModel(batch),
                    0
            );
        },Resources.FailedAddBatch);
    }

    /**
     * Gives each property name one value and checks that the batch type's required properties are
     * present and non-empty. It throws before anything is sent to the server.
     */
    private List<RegProperty> checkAndDistinct(BatchType batchType, List<RegProperty> properties) {
        // Properties with a null or empty name are dropped. Names are compared case-sensitively,
        // and a later value for the same name overwrites an earlier one. For example, [(A,1),
        // (A,2), ('',x)] becomes {A=2}.
        Map<String, String> uniqRegProps = properties.stream()
                .filter(p -> p.getName() != null && !p.getName().isEmpty())
                .collect(HashMap::new, (map, p) -> map.put(p.getName(), p.getValue()), HashMap::putAll);

        // A required definition counts as missing if its name is absent from the map or maps to a
        // null or empty value.
        List<RegPropertyDef> missingRegProps = batchType.getPropertyDefs().stream()
                .filter(rp -> rp.isRequired() && (!uniqRegProps.containsKey(rp.getName()) || uniqRegProps.get(rp.getName()) == null || uniqRegProps.get(rp.getName()).isEmpty()))
                .collect(Collectors.toList());

        // The message lists every missing name joined by a comma and a space, for example "Dept,
        // Code".
        if (missingRegProps.size() > 0)
            throw new IllegalArgumentException(
                    fmt(Resources.RequiredRegPropsMissing,
                            String.join(", ", missingRegProps.stream().map(p -> p.getName()).collect(Collectors.toList()))));

        // The result follows the HashMap's key order, not the order the caller gave.
        return uniqRegProps.keySet().stream()
                .map(k -> new RegProperty(k, uniqRegProps.get(k)))
                .collect(Collectors.toList());
    }
}
