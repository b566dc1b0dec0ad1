/*
 * Checks BatchSetApi.add and getFiltered: properties given with a new batch are merged by name, a
 * required property must carry a value, and a filter combines a name prefix, stage types, a batch
 * type and property conditions. A refused add is expected to leave no batch behind.
 */
package mitavik.flexicapture.webapi.client;

import mitavik.flexicapture.webapi.client.api.BatchSetApi;
import mitavik.flexicapture.webapi.client.api.ProjectApi;
import mitavik.flexicapture.webapi.client.models.Batch;
import mitavik.flexicapture.webapi.client.models.BatchFilter;
import mitavik.flexicapture.webapi.client.models.ProcessingStageType;
import mitavik.flexicapture.webapi.client.models.RegProperty;

import java.util.Collections;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Adding batches with their registration properties, and finding them again.
 */
public class BatchSetApiTest extends StandInTest {

    @Test
    public void addedBatchIsFoundByFilterWithItsPropertiesMerged() throws Exception {
        try (TenantClient tenant = operator(); ProjectApi project = tenant.getProjects().getProjectApi(PROJECT)) {
            BatchSetApi batches = project.getBatches();
            // Comment appears twice and one property has an empty name; the stored batch keeps two
            // properties, and the filter below matches "last", so the later Comment wins and the
            // nameless one is dropped.
            int id = batches.add(batch("Filtered one", VERIFIED_TYPE, new RegProperty("Region", "North"),
                    new RegProperty("Comment", "first"), new RegProperty("Comment", "last"), new RegProperty("", "x")));
            // A second batch with the same prefix but of QUICK_TYPE, so the prefix alone does not
            // single out one batch.
            batches.add(batch("Filtered two", QUICK_TYPE));

            BatchFilter filter = new BatchFilter();
            filter.setNamePrefix("Filtered");
            // Both batches are new and so at Scanning; the stage condition keeps both, and the
            // property condition narrows the result to one.
            filter.setStageTypes(Collections.singletonList(ProcessingStageType.Scanning));
            // The lower-case name still matches the stored "Comment", and the value "last" matches
            // only because the later duplicate was kept.
            filter.setRegProperties(Collections.singletonList(new RegProperty("comment", "last")));
            List<Batch> found = batches.getFiltered(filter);

            assertEquals(1, found.size());
            assertEquals(id, found.get(0).getId());
            assertEquals(2, found.get(0).getProperties().size());
            assertEquals("Filtered one", batches.getBatchApi(id).get().getName());

            // With the property conditions cleared and the batch type set, only the quick batch is
            // left.
            filter.setRegProperties(Collections.emptyList());
            filter.setBatchTypeId(QUICK_TYPE);
            assertEquals("Filtered two", batches.getFiltered(filter).get(0).getName());
        }
    }

    @Test
    public void requiredPropertyMissingOrEmptyIsRefused() throws Exception {
        try (TenantClient tenant = operator(); ProjectApi project = tenant.getProjects().getProjectApi(PROJECT)) {
            // The required Region is missing in three ways (absent, empty string, null), and each
            // must fail with the same message naming Region.
            for (Batch batch : new Batch[]{batch("No region", VERIFIED_TYPE, new RegProperty("Comment", "c")),
                    batch("Empty region", VERIFIED_TYPE, new RegProperty("Region", "")),
                    batch("Null region", VERIFIED_TYPE, new RegProperty("Region", null))}) {
                assertEquals("The following required registration parameters are missing: Region.",
                        failure(() -> project.getBatches().add(batch)).getCause().getMessage());
            }
            // No batch is found under the first refused batch's name, so the refused add stored
            // nothing.
            BatchFilter filter = new BatchFilter();
            filter.setNamePrefix("No region");
            assertTrue(project.getBatches().getFiltered(filter).isEmpty());
        }
    }
}
