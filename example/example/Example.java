package example;

import mitavik.flexicapture.webapi.client.TenantClient;
import mitavik.flexicapture.webapi.client.api.BatchApi;
import mitavik.flexicapture.webapi.client.api.ProjectApi;
import mitavik.flexicapture.webapi.client.models.Batch;
import mitavik.flexicapture.webapi.client.models.Document;
import mitavik.flexicapture.webapi.client.models.File;
import mitavik.flexicapture.webapi.client.models.ProcessingStageType;
import mitavik.flexicapture.webapi.client.models.RegProperty;

import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.tuple.Pair;

/**
 * The library in use: connects, opens a project, adds a batch with a registration property, adds the
 * files as documents, starts the batch and waits for the first document; prints the batch as JSON
 * when it was processed, or its verification URLs when it waits for verification; then deletes it.
 * Arguments: base URL, tenant ("" for none), user, password, project, batch type, file paths.
 */
public class Example {
    /**
     * Needs at least six arguments, or reading args[5] throws ArrayIndexOutOfBoundsException.
     * Arguments from args[6] on are the files, and there may be none.
     */
    public static void main(String[] args) throws Exception {
        // Try-with-resources closes the project first and the tenant connection last, the reverse
        // of opening.
        try (TenantClient tenant = new TenantClient(new URI(args[0]), args[1], args[2], args[3]);
             ProjectApi project = tenant.getProjects().getProjectApi(args[4])) {
            Batch batch = new Batch();
            batch.setName("Example batch");
            batch.setBatchTypeId(project.getBatchTypes().getByNameForCurrentUser(args[5]).getId());
            batch.setProperties(Collections.singletonList(new RegProperty("Region", "North")));
            BatchApi batchApi = project.getBatches().getBatchApi(project.getBatches().add(batch));

            List<Pair<Document, File>> documents = new ArrayList<>();
            for (int i = 6; i < args.length; i++) {
                Path path = Paths.get(args[i]);
                File file = new File();
                file.setName(path.getFileName().toString());
                // Each file is read whole into memory before anything is sent.
                file.setBytes(Files.readAllBytes(path));
                // Each file is paired with a fresh Document, so documents keep the argument order.
                documents.add(Pair.of(new Document(), file));
            }
            // All documents are added before the batch is started.
            batchApi.getDocuments().addMultiple(documents);
            batchApi.start();

            Document first = batchApi.getDocuments().waitFirstVerificationOrProcessed();
            // Any stage other than Processed is handled as waiting for verification.
            if (first.getStageType() == ProcessingStageType.Processed)
                System.out.println(batchApi.getAsJson());
            else
                batchApi.getVerificationUrls().forEach(System.out::println);

            // Reached only when every step above succeeded. The resources still close when a step
            // throws.
            batchApi.delete();
        }
    }
}
