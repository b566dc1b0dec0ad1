/*
 * Checks TenantClient sessions: closing the client ends the sessions behind both project and task
 * calls, projects are listed and opened by name or guid, and the server's fault detail is added to
 * error messages.
 */
package mitavik.flexicapture.webapi.client;

import mitavik.flexicapture.webapi.client.api.ProjectApi;
import mitavik.flexicapture.webapi.client.infrastructure.Resources;
import mitavik.flexicapture.webapi.client.models.ProcessingStageType;
import mitavik.flexicapture.webapi.client.models.Project;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Connecting, listing and opening projects through TenantClient.
 */
public class TenantClientTest extends StandInTest {

    @Test
    public void closeEndsTheScanningAndTheVerificationSession() throws Exception {
        TenantClient tenant = operator();
        ProjectApi project = tenant.getProjects().getProjectApi(PROJECT);
        // Verification tasks are fetched before close, so the checks after close cover that path
        // too.
        project.getTasks().getAvailableTasks(ProcessingStageType.Verification);
        project.close();

        // The client is closed by hand rather than in try-with-resources, so the calls after it
        // can check the ended sessions.
        tenant.close();

        // Both calls must fail with a message that mentions Session.
        assertTrue(failure(() -> tenant.getProjects().getProjectApi(PROJECT)).getMessage().contains("Session"));
        assertTrue(failure(() -> project.getTasks().getAvailableTasks(ProcessingStageType.Verification))
                .getMessage().contains("Session"));
    }

    @Test
    public void projectsOfTheUserOpenByNameOrGuidAndClose() throws Exception {
        try (TenantClient tenant = operator()) {
            List<Project> projects = tenant.getProjects().getAllForCurrentUser();
            // Projects come back in this order, so index 1 is Archive.
            assertEquals(asList("Invoices", "Archive"),
                    projects.stream().map(Project::getName).collect(Collectors.toList()));

            try (ProjectApi byGuid = tenant.getProjects().getProjectApi(projects.get(1).getGuid())) {
                // Archive has a single batch type.
                assertEquals(1, byGuid.getBatchTypes().getAllForCurrentUser().size());
            }

            // An unknown name fails with EnsureProjectExistsAndAccessible as the cause.
            assertEquals(Resources.EnsureProjectExistsAndAccessible,
                    failure(() -> tenant.getProjects().getProjectApi("No such project")).getCause().getMessage());
        }
    }

    @Test
    public void faultDetailsAreAppendedToTheMessage() throws Exception {
        try (TenantClient tenant = operator(); ProjectApi project = tenant.getProjects().getProjectApi(PROJECT)) {
            // The client's own text is followed by the server's fault detail that the batch was
            // not found.
            assertEquals("Failed to get batch '999999' information. Batch '999999' not found.",
                    failure(() -> project.getBatches().getBatchApi(999999).get()).getMessage());
        }
    }
}
