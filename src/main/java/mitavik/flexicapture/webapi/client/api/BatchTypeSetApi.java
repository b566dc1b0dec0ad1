package mitavik.flexicapture.webapi.client.api;

import mitavik.flexicapture.webapi.client.infrastructure.Constants;
import mitavik.flexicapture.webapi.client.infrastructure.ProjectContext;
import mitavik.flexicapture.webapi.client.infrastructure.Resources;
import mitavik.flexicapture.webapi.client.models.BatchType;
import mitavik.flexicapture.webapi.client.models.BatchTypeIdentity;
import mitavik.flexicapture.webapi.client.models.ProcessingStage;
import mitavik.flexicapture.webapi.client.models.ProcessingStageFilter;
import mitavik.flexicapture.webapi.client.models.RoleType;
import mitavik.flexicapture.webapi.client.models.extensions.BatchTypeConverter;
import mitavik.flexicapture.webapi.client.models.extensions.BatchTypeIdentityConverter;
import mitavik.flexicapture.webapi.client.models.extensions.ProcessingStageConverter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import static mitavik.flexicapture.webapi.client.infrastructure.Utils.fmt;

/**
 * A FlexiCapture Batch Types API (batchtypes/*).
 */
public class BatchTypeSetApi extends BaseSubProjectApi<ProjectContext> {

    BatchTypeSetApi(ProjectContext context, ProjectApi parentProject) {
        super(context, parentProject);
    }

    /**
     * Gets names and identifiers of the processing stages for the specified batch type.
     * @param filter Filter for determining the processing stages to get.
     * @return The current list of processing stages in the project for the specified batch type.
     */
    public List<ProcessingStage> getProcessingStages(ProcessingStageFilter filter) {
        return run(client -> {
            // getStageType() is dereferenced without a null check, so the filter must always carry
            // a stage type.
            mitavik.flexicapture.appsrvapi.ProcessingStage[] stages = client.getProcessingStages(
                    getCtx().getProjectId(),
                    filter.getBatchTypeId(),
                    filter.getStageType().getValue(),
                    filter.getStageName());
            return ProcessingStageConverter.toPublicModel(stages);
        }, fmt(Resources.FailedGetProcessingStages, getCtx().getProjectId()));
    }

    /**
     * Gets basic IDs and names of all batch types in the FlexiCapture project available
     * for the current user for Scanning Operator role purpose (Scanning/Recognition station).
     * For right type and IDs to extract details about a batch type.
     * @return A collection of batch type information.
     */
    public List<BatchType> getAllForCurrentUser() {
        try {
            List<BatchType> batchType = new ArrayList<>();
            List<BatchTypeIdentity> identities = getAllForRoles(RoleType.ScanningOperator);
            for (BatchTypeIdentity identity: identities) {
                // Identities from other projects are skipped because only the current project's
                // types are wanted.
                if (identity.getProjectId() != getCtx().getProjectId())
                    continue;

                // ID 0 is the default batch type; it is built locally as "Default", the same as
                // get(0), without calling the server.
                if (identity.getId() == 0) {
                    BatchType t = new BatchType();
                    t.setId(0);
                    t.setName(Constants.DefaultBatchTypeName);
                    batchType.add(t);
                    continue;
                }
                batchType.add(get(identity.getId()));
            }

            // Sorting by name gives a stable order; a null name would make the comparator throw.
            return batchType.
                    stream().
                    sorted(Comparator.comparing(type -> type.getName())).
                    collect(Collectors.toList());
        }
        catch (Exception ex) {
            throw wrap(fmt(Resources.FailedGetAllowedBatchTypes, getCtx().getUserName()), ex);
        }
    }

    /**
     * Gets basic ID and name of batch types in the FlexiCapture project by the specified name
     * available for the current user for Scanning Operator role purpose (Scanning/Recognition station).
     * For right type and ID to extract details about a batch type.
     * @param batchTypeName The batch type name.
     * @return The batch type information.
     */
    public BatchType getByNameForCurrentUser(String batchTypeName) {
        try {
            // If no name matches, Optional.get throws and the error is wrapped with a hint about
            // existence and permissions; matching ignores case and the first match is taken.
            return this.getAllForCurrentUser().stream().filter(t -> t.getName().equalsIgnoreCase(batchTypeName)).findFirst().get();
        }
        catch (Exception ex) {
            throw wrap(fmt(Resources.FailedGetAllowedBatchTypeByName,
                    batchTypeName, getCtx().getUserName()), ex);
        }
    }

    /**
     * Gets full information about the specified batch type.
     * @param id The batch type ID.
     * @return The full information about the specified batch type.
     */
    public BatchType get(int id) {
        return run(client -> {
            BatchType batchType = null;
            // ID 0 is never sent to the server; a "Default" placeholder is returned for it.
            if(id == 0) {
                batchType = new BatchType();
                batchType.setId(0);
                batchType.setName(Constants.DefaultBatchTypeName);
            }
            else {
                batchType =BatchTypeConverter.toPublicModel(client.getBatchType(id));
            }
            return batchType;
        }, fmt(Resources.FailedGetBatchType, id));
    }

    List<BatchTypeIdentity> getAllForRoles(RoleType... roleTypes) {
        return run(client ->
        {
            List<BatchTypeIdentity> identities = new ArrayList<>();
            // Results of all roles are concatenated without removing duplicates, so a type allowed
            // for several roles appears more than once.
            for (RoleType r : roleTypes) {
                identities.addAll(BatchTypeIdentityConverter.toPublicModel(client.getAllowedBatchTypes(
                        getCtx().getUserId(), r.getValue(), getCtx().getProjectId())));
                }
            return identities;
        }, fmt(Resources.FailedGetAllowedBatchTypeIds,
                getCtx().getUserId(),
                Arrays.stream(roleTypes).map(r -> r.name()).collect(Collectors.toList())));
    }
}
