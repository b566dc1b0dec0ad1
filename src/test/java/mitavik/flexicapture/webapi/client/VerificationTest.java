/*
 * Drives a VERIFIED_TYPE batch into Verification, then checks its tasks and the URLs of the web
 * verification station with a tenant, without one and in Mini mode, and the refusal for a user
 * without the verification role.
 */
package mitavik.flexicapture.webapi.client;

import mitavik.flexicapture.webapi.client.api.BatchApi;
import mitavik.flexicapture.webapi.client.api.ProjectApi;
import mitavik.flexicapture.webapi.client.infrastructure.Resources;
import mitavik.flexicapture.webapi.client.infrastructure.Utils;
import mitavik.flexicapture.webapi.client.models.Document;
import mitavik.flexicapture.webapi.client.models.ProcessingStageType;
import mitavik.flexicapture.webapi.client.models.Task;
import mitavik.flexicapture.webapi.client.models.WebPageMode;

import java.net.URI;
import java.util.Collections;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * Verification tasks and the web verification station's URLs.
 */
public class VerificationTest extends StandInTest {

    private static BatchApi batchInVerification(ProjectApi project) {
        // VERIFIED_TYPE stops at Verification, and the assertion below checks that the wait
        // returns there.
        BatchApi batch = addBatch(project, "To verify", VERIFIED_TYPE);
        batch.getDocuments().add(new Document(), file("page.txt", new byte[]{1}));
        batch.start();
        assertEquals(ProcessingStageType.Verification,
                batch.getDocuments().waitFirstVerificationOrProcessed().getStageType());
        return batch;
    }

    @Test
    public void tasksAndVerificationUrls() throws Exception {
        try (TenantClient tenant = operator(); ProjectApi project = tenant.getProjects().getProjectApi(PROJECT)) {
            BatchApi batch = batchInVerification(project);
            int batchId = batch.get().getId();

            // Batches from other tests in the class share the server, so the tasks are filtered to
            // this batch before one is taken.
            Task task = project.getTasks().getAvailableTasks(ProcessingStageType.Verification).stream()
                    .filter(t -> t.getBatchId() == batchId).findFirst().get();
            assertEquals("To verify", project.getTasks().getTaskApi(task.getId()).get().getBatchName());

            // The URL is the base, FlexiCapture12/Verification/WinAuth, the tenant, Verify, then
            // projectId, taskId and returnTo=DeadEnd; for task 7 it would end
            // taskId=7&returnTo=DeadEnd.
            assertEquals(Collections.singletonList(URI.create(baseUri + "/FlexiCapture12/Verification/WinAuth/demo/Verify"
                            + "?projectId=1&taskId=" + task.getId() + "&returnTo=DeadEnd")),
                    batch.getVerificationUrls());
        }
    }

    @Test
    public void urlsWithoutTenantInMiniModeAndRefusedWithoutTheRole() throws Exception {
        // An empty tenant name drops the tenant segment from the URL.
        try (TenantClient tenant = connect("", "operator");
             ProjectApi project = tenant.getProjects().getProjectApi(PROJECT);
             TenantClient scanner = connect("demo", "scanner");
             ProjectApi scannerProject = scanner.getProjects().getProjectApi(PROJECT)) {
            BatchApi batch = batchInVerification(project);
            int batchId = batch.get().getId();

            // Mini mode puts mode=mini first in the query; the text from taskId on is cut off
            // because the task id varies.
            String url = batch.getVerificationUrls(WebPageMode.Mini).get(0).toString();
            assertEquals(baseUri + "/FlexiCapture12/Verification/WinAuth/Verify?mode=mini&projectId=1",
                    url.substring(0, url.indexOf("&taskId")));

            // The scanner user lacks the verification role, so the call fails with
            // VerificationRoleRequired naming that user.
            assertEquals(Utils.fmt(Resources.VerificationRoleRequired, "scanner"),
                    failure(() -> scannerProject.getBatches().getBatchApi(batchId).getVerificationUrls())
                            .getCause().getMessage());
        }
    }
}
