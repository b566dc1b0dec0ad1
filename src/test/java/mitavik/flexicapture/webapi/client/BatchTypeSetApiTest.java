/*
 * Reads the batch types of Invoices that the operator can use and the processing stages of one
 * type, covering lookup by id and by name and the error for an unknown name.
 */
package mitavik.flexicapture.webapi.client;

import mitavik.flexicapture.webapi.client.api.BatchTypeSetApi;
import mitavik.flexicapture.webapi.client.api.ProjectApi;
import mitavik.flexicapture.webapi.client.models.BatchType;
import mitavik.flexicapture.webapi.client.models.ProcessingStage;
import mitavik.flexicapture.webapi.client.models.ProcessingStageFilter;
import mitavik.flexicapture.webapi.client.models.ProcessingStageType;
import mitavik.flexicapture.webapi.client.models.RegPropertyDef;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

/**
 * The batch types of a project and their processing stages.
 */
public class BatchTypeSetApiTest extends StandInTest {

    @Test
    public void batchTypesAndTheirStages() throws Exception {
        try (TenantClient tenant = operator(); ProjectApi project = tenant.getProjects().getProjectApi(PROJECT)) {
            BatchTypeSetApi types = project.getBatchTypes();

            // The three types are expected in this order: Default, Quick scan, Verified invoices.
            assertEquals(asList("Default", "Quick scan", "Verified invoices"),
                    types.getAllForCurrentUser().stream().map(BatchType::getName).collect(Collectors.toList()));
            // Lookup by name ignores case: "verified INVOICES" finds Verified invoices, whose id
            // is VERIFIED_TYPE.
            BatchType verified = types.getByNameForCurrentUser("verified INVOICES");
            assertEquals(VERIFIED_TYPE, verified.getId());
            // It has two property definitions, the first required and the second not.
            assertEquals(asList(true, false),
                    verified.getPropertyDefs().stream().map(RegPropertyDef::isRequired).collect(Collectors.toList()));
            // get takes a type id, and id 0 is Default.
            assertEquals("Default", types.get(0).getName());

            ProcessingStageFilter filter = new ProcessingStageFilter();
            // Only the batch type is set; the stage type stays All and the name stays null, so
            // every stage comes back.
            filter.setBatchTypeId(VERIFIED_TYPE);
            List<ProcessingStage> all = types.getProcessingStages(filter);
            assertEquals(asList(ProcessingStageType.Scanning, ProcessingStageType.Verification,
                            ProcessingStageType.Processed, ProcessingStageType.Exceptions),
                    all.stream().map(ProcessingStage::getStageType).collect(Collectors.toList()));
            // Narrowing to Verification returns that stage first, named "Verification".
            filter.setStageType(ProcessingStageType.Verification);
            assertEquals("Verification", types.getProcessingStages(filter).get(0).getName());
        }
    }

    @Test
    public void unknownBatchTypeNameIsRefused() throws Exception {
        try (TenantClient tenant = operator(); ProjectApi project = tenant.getProjects().getProjectApi(PROJECT)) {
            // Unlike the tests that read the cause, this failure carries its text in the
            // IllegalStateException's own message, naming both the type and the user.
            assertEquals("Failed to get available batch type by the name 'Nothing' for the user 'operator'. "
                            + "Ensure that this batch type exists in the FlexiCapture project "
                            + "and this user has permissions to work with specified batch type.",
                    failure(() -> project.getBatchTypes().getByNameForCurrentUser("Nothing")).getMessage());
        }
    }
}
