/*
 * Starts a quick batch with two documents and reads its results: one document's exported files and
 * fields, and the whole batch as JSON. In the JSON a document without exported fields appears as
 * an entry with an Exception text, and the call itself does not fail.
 */
package mitavik.flexicapture.webapi.client;

import mitavik.flexicapture.webapi.client.api.BatchApi;
import mitavik.flexicapture.webapi.client.api.ProjectApi;
import mitavik.flexicapture.webapi.client.models.Document;
import mitavik.flexicapture.webapi.client.models.File;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.Collectors;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.junit.Test;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The results of processed documents: exported files, fields, and the batch as JSON.
 */
public class DocumentApiTest extends StandInTest {

    @Test
    public void exportedFilesFieldsAndBatchJson() throws Exception {
        try (TenantClient tenant = operator(); ProjectApi project = tenant.getProjects().getProjectApi(PROJECT)) {
            BatchApi batch = addBatch(project, "Results", QUICK_TYPE);
            Document invoice = new Document();
            // The quotes in the template name check that it comes through both JSON paths
            // unchanged.
            invoice.setTemplateName("Invoice \"A\"");
            int id = batch.getDocuments().add(invoice, file("scan.txt", "scan".getBytes(StandardCharsets.UTF_8)));
            // The empty file gives a document whose fields cannot be read, which supplies the
            // error entry checked below.
            int emptyId = batch.getDocuments().add(new Document(), file("empty.txt", new byte[0]));
            batch.start();

            List<File> files = batch.getDocuments().getDocumentApi(id).getExportedFiles();
            // The document's XML, Document_<id>.xml, comes first and the uploaded file second; for
            // id 5 the list would be Document_5.xml, scan.txt.
            assertEquals(asList("Document_" + id + ".xml", "scan.txt"),
                    files.stream().map(File::getName).collect(Collectors.toList()));

            // getExportedFields returns JSON text, and the fields sit in its Document object.
            JsonObject fields = JsonParser.parseString(batch.getDocuments().getDocumentApi(id).getExportedFields())
                    .getAsJsonObject().getAsJsonObject("Document");
            assertEquals("scan.txt", fields.get("FileName").getAsString());
            assertEquals("Invoice \"A\"", fields.get("TemplateName").getAsString());

            JsonArray documents = JsonParser.parseString(batch.getAsJson()).getAsJsonObject().getAsJsonArray("Documents");
            assertEquals(2, documents.size());
            // The first batch entry holds the same fields under ExportedFields.Document, so both
            // paths must agree.
            assertEquals(fields, documents.get(0).getAsJsonObject().getAsJsonObject("ExportedFields").get("Document"));
            assertEquals("Invoice \"A\"", documents.get(0).getAsJsonObject().get("TemplateName").getAsString());
            JsonObject failed = documents.get(1).getAsJsonObject();
            // The failed entry gives its id as a string and an Exception text in place of fields.
            assertEquals(String.valueOf(emptyId), failed.get("DocumentId").getAsString());
            assertTrue(failed.get("Exception").getAsString().startsWith("Failed to get exported fields"));
        }
    }
}
