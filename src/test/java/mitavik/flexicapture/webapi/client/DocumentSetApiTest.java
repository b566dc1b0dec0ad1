/*
 * Covers DocumentSetApi: adding documents one at a time and in bulk with their content intact, the
 * upload error FileServiceClient reports for an unknown session, and the waits that poll a batch
 * until a document meets a condition, reaches Exceptions, or runs out of time. Each batch is
 * started only after its documents are added.
 */
package mitavik.flexicapture.webapi.client;

import mitavik.flexicapture.webapi.client.api.BatchApi;
import mitavik.flexicapture.webapi.client.api.DocumentSetApi;
import mitavik.flexicapture.webapi.client.api.ProjectApi;
import mitavik.flexicapture.webapi.client.models.Document;
import mitavik.flexicapture.webapi.client.models.ProcessingStageType;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeoutException;
import java.util.stream.Collectors;

import org.apache.commons.lang3.tuple.Pair;
import org.junit.Test;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Adding documents with their files, and waiting for them to be processed.
 */
public class DocumentSetApiTest extends StandInTest {

    @Test
    public void documentsAreAddedWithTheirWholeFiles() throws Exception {
        // 2.5 MiB go out in three chunks.
        byte[] large = new byte[5 * 512 * 1024];
        // The fixed seed makes the content repeatable, and random bytes let a dropped or shifted
        // chunk show up in the comparison.
        new Random(7).nextBytes(large);
        try (TenantClient tenant = operator(); ProjectApi project = tenant.getProjects().getProjectApi(PROJECT)) {
            BatchApi batch = addBatch(project, "Documents in", QUICK_TYPE);
            DocumentSetApi documents = batch.getDocuments();

            // addMultiple returns the new ids in the order of its pairs.
            int first = documents.add(new Document(), file("first.txt", "first".getBytes(StandardCharsets.UTF_8)));
            List<Integer> more = documents.addMultiple(asList(
                    Pair.of(new Document(), file("large.bin", large)),
                    Pair.of(new Document(), file("third.txt", "third".getBytes(StandardCharsets.UTF_8)))));

            // getAll lists the documents in the order they were added, across the single and the
            // bulk add.
            assertEquals(asList(first, more.get(0), more.get(1)),
                    documents.getAll().stream().map(Document::getId).collect(Collectors.toList()));
            batch.start();
            // Index 1 is the uploaded file, after the exported XML, so the whole large content
            // must come back byte for byte.
            assertArrayEquals(large, documents.getDocumentApi(more.get(0)).getExportedFiles().get(1).getBytes());
        }
    }

    @Test
    public void refusedUploadFailsWithTheServersReason() throws Exception {
        // Built directly, with the same credentials pattern as connect, to upload under session id
        // 404, which the server does not know.
        FileServiceClient fileService = new FileServiceClient(baseUri, "demo", "operator", "operator-pass");
        // The cause's message keeps the status code and the server's reason phrase.
        assertEquals("status code: 400, reason phrase: Session '404' not found.",
                failure(() -> fileService.uploadDocumentFile(404, 1, 1, 1, file("a.txt", new byte[]{1})))
                        .getCause().getMessage());
    }

    @Test
    public void waitingEndsOnTheConditionOnAFailedDocumentOrOnTimeout() throws Exception {
        try (TenantClient tenant = operator(); ProjectApi project = tenant.getProjects().getProjectApi(PROJECT)) {
            BatchApi processed = addBatch(project, "Processed", QUICK_TYPE);
            int id = processed.getDocuments().add(new Document(), file("page.txt", new byte[]{1}));
            processed.start();
            assertEquals(id, processed.getDocuments().waitFirstVerificationOrProcessed().getId());
            // waitFirst with a predicate returns the first document that meets it.
            assertEquals(id, processed.getDocuments().waitFirst(d -> d.getStageType() == ProcessingStageType.Processed).getId());

            // A predicate that is never true with a 1200 ms limit must end with a TimeoutException
            // cause that names the limit.
            IllegalStateException timedOut = failure(() -> processed.getDocuments().waitFirst(d -> false, 1200));
            assertTrue(timedOut.getCause() instanceof TimeoutException);
            assertEquals("Timeout 1200 milliseconds has been expired.", timedOut.getCause().getMessage());

            BatchApi failed = addBatch(project, "Failed", QUICK_TYPE);
            // The empty file sends the document to Exceptions, which ends the wait with the
            // checker's message.
            failed.getDocuments().add(new Document(), file("empty.txt", new byte[0]));
            failed.start();
            long start = System.currentTimeMillis();
            assertTrue(failure(() -> failed.getDocuments().waitFirstVerificationOrProcessed())
                    .getCause().getMessage().contains("Document is on 'Exceptions' stage."));
            // The wait must end within 10 seconds of start, so a document at Exceptions stops the
            // polling early.
            assertTrue(System.currentTimeMillis() - start < 10000);
        }
    }
}
