/*
 * Exercises BatchApi through operator sessions on the in-process StandInServer: one batch's whole
 * life from add to delete, a lock held by one session that blocks another, and a batch id read
 * through the wrong project. Each test opens its clients and projects in try-with-resources, so
 * the sessions end even when an assertion fails.
 */
package mitavik.flexicapture.webapi.client;

import mitavik.flexicapture.webapi.client.api.BatchApi;
import mitavik.flexicapture.webapi.client.api.ProjectApi;
import mitavik.flexicapture.webapi.client.models.Batch;
import mitavik.flexicapture.webapi.client.models.Document;
import mitavik.flexicapture.webapi.client.models.ProcessingStageType;
import mitavik.flexicapture.webapi.client.models.RegProperty;
import mitavik.flexicapture.webapi.client.infrastructure.Resources;
import mitavik.flexicapture.webapi.client.infrastructure.Utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * One batch: reading, changing, locking, starting and deleting it.
 */
public class BatchApiTest extends StandInTest {

    @Test
    public void batchIsReadChangedStartedAndDeleted() throws Exception {
        try (TenantClient tenant = operator(); ProjectApi project = tenant.getProjects().getProjectApi(PROJECT)) {
            // addBatch gives the batch a Region property, and a freshly added batch is expected at
            // Scanning.
            BatchApi batch = addBatch(project, "Batch job", QUICK_TYPE);
            assertEquals(ProcessingStageType.Scanning, batch.get().getStageType());

            // The batch is read first and renamed in that copy, then the copy is passed to update.
            Batch renamed = batch.get();
            renamed.setName("Renamed");
            batch.update(renamed);
            assertEquals("Renamed", batch.get().getName());

            // The name is matched without regard to case: "region" is set, "Region" is checked,
            // and "REGION" is deleted with a null value.
            batch.setProperty(new RegProperty("region", "South"));
            assertTrue(batch.checkProperty(new RegProperty("Region", "South")));
            assertFalse(batch.checkProperty(new RegProperty("Region", "North")));
            batch.deleteProperty(new RegProperty("REGION", null));
            // The list ends empty, so setting "region" replaced the Region that addBatch gave
            // rather than adding a second entry beside it.
            assertTrue(batch.get().getProperties().isEmpty());

            batch.getDocuments().add(new Document(), file("page.txt", new byte[]{1}));
            // Right after start the quick type is expected at Processed, with no wait in between.
            batch.start();
            assertEquals(ProcessingStageType.Processed, batch.get().getStageType());

            batch.delete();
            // A second delete of the same batch must fail, with DeleteBatchReturnedFalse as the
            // cause of the IllegalStateException.
            assertEquals(Resources.DeleteBatchReturnedFalse, failure(batch::delete).getCause().getMessage());
        }
    }

    @Test
    public void batchLockedByAnotherSessionIsNotOpened() throws Exception {
        try (TenantClient first = operator(); ProjectApi firstProject = first.getProjects().getProjectApi(PROJECT);
             TenantClient second = operator(); ProjectApi secondProject = second.getProjects().getProjectApi(PROJECT)) {
            // The batch is added through the first client and then reached by its id through the
            // second, so two sessions hold handles to it.
            BatchApi batch = addBatch(firstProject, "Locked", QUICK_TYPE);
            BatchApi sameBatch = secondProject.getBatches().getBatchApi(batch.get().getId());

            batch.open();
            // While the first session holds the lock, open from the second fails with
            // FailedLockBatch; after close it succeeds, so close releases the lock.
            assertEquals(Resources.FailedLockBatch, failure(sameBatch::open).getCause().getMessage());
            batch.close();
            sameBatch.open();
        }
    }

    @Test
    public void batchOfAnotherProjectIsRefused() throws Exception {
        try (TenantClient tenant = operator(); ProjectApi archive = tenant.getProjects().getProjectApi("Archive");
             ProjectApi invoices = tenant.getProjects().getProjectApi(PROJECT)) {
            // The batch is added to Archive with batch type id 0.
            int id = archive.getBatches().add(batch("Archived", 0));

            // The expected text is built from the batch id and the project ids 1 and 2;
            // VerificationTest shows Invoices as project 1.
            assertEquals(Utils.fmt(Resources.GetBatchWrongProject, id, 1, 2),
                    failure(() -> invoices.getBatches().getBatchApi(id).get()).getCause().getMessage());
        }
    }
}
