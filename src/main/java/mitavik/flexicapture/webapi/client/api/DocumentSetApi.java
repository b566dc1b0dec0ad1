/*
 * Manages the documents of one batch: listing them, polling until the first document reaches a
 * wanted state, and adding documents with their files. Every server call goes through the
 * inherited run helper with a formatted error text. Adding goes through runForOpenBatch, so the
 * parent batch is opened around the upload and closed afterwards. Each upload takes two steps:
 * register the document on the server with an empty file body to get its id, then send the file
 * bytes under that id through a separate file service client.
 */
package mitavik.flexicapture.webapi.client.api;

import mitavik.flexicapture.appsrvapi.FlexiCaptureWebServiceSoap;
import mitavik.flexicapture.appsrvapi.ServerFault;
import mitavik.flexicapture.webapi.client.FileServiceClient;
import mitavik.flexicapture.webapi.client.infrastructure.BatchContext;
import mitavik.flexicapture.webapi.client.infrastructure.Constants;
import mitavik.flexicapture.webapi.client.infrastructure.DocumentContext;
import mitavik.flexicapture.webapi.client.infrastructure.Resources;
import mitavik.flexicapture.webapi.client.infrastructure.Utils;
import mitavik.flexicapture.webapi.client.models.Document;
import mitavik.flexicapture.webapi.client.models.File;
import mitavik.flexicapture.webapi.client.models.ProcessingStageType;
import mitavik.flexicapture.webapi.client.models.extensions.DocumentChecker;
import mitavik.flexicapture.webapi.client.models.extensions.DocumentConverter;

import java.net.URISyntaxException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.apache.commons.lang3.tuple.Pair;

public final class DocumentSetApi extends BaseSubBatchApi<BatchContext> {
    DocumentSetApi(BatchContext context, BatchApi parentBatch) {
        super(context, parentBatch);
    }

    /**
     * Only builds a document-level context from this batch's context; no server call is made here.
     */
    public DocumentApi getDocumentApi(int documentId) {
        return new DocumentApi(new DocumentContext(documentId, getCtx()), getParentBatch());
    }

    /**
     * Fetches the batch's documents in the scanning session and converts them from the service
     * model to the public model.
     */
    public List<Document> getAll() {
        return run(
                client -> {
                    mitavik.flexicapture.appsrvapi.Document[] docs =
                            client.getDocuments(getCtx().getScanningSessionId(), getCtx().getBatchId());

                    return DocumentConverter.toPublicModel(docs);
                },
                Utils.fmt(Resources.FailedGetAllDocuments, getCtx().getBatchId()));
    }

    public Document waitFirst(DocumentCondition condition) {
        return waitFirst(condition, Constants.DefaultTimeout);
    }

    /**
     * Polls getAll every Constants.Pause ms until condition accepts the first listed document or
     * timeout ms pass. The elapsed check runs before each sleep, so the last round can end
     * somewhat after the timeout. With the default 300000 ms and a 500 ms pause there are at most
     * 600 rounds, and fewer because each listing also takes time.
     */
    public Document waitFirst(DocumentCondition condition, final long timeout) {
        return run(client -> {
            long startTime = new Date().getTime();
            while (new Date().getTime() - startTime < timeout) {
                try {
                    TimeUnit.MILLISECONDS.sleep(Constants.Pause);
                    List<Document> docs = getAll();

                    // An empty list means the server has not created documents yet, so polling
                    // goes on.
                    if (docs.size() == 0)
                        continue;

                    // If documents are listed but none has a positive id, waiting longer is
                    // pointless and the call fails at once.
                    long count = docs.stream().filter(d -> d.getId() > 0).count();
                    if (count == 0) {
                        throw new IllegalStateException(
                                Utils.fmt(Resources.FailedCreateDocInBatch, getCtx().getBatchId()));
                    }

                    // Only the first listed document is tested; DocumentChecker may throw if it
                    // carries an error, which ends the wait.
                    Document firstDoc = docs.stream().findFirst().get();
                    DocumentChecker.checkForErrors(firstDoc);

                    if (!condition.check(firstDoc))
                        continue;

                    return firstDoc;
                }
                catch (InterruptedException ex) {
                    // The interrupt ends the wait, and its flag is restored for the caller.
                    Thread.currentThread().interrupt();
                    throw ex;
                }
            }

            // Reached only when the time runs out without a match.
            throw new TimeoutException(Utils.fmt(Resources.TimeoutSecondsExpired, timeout));
        }, Resources.FailedWaitDocument);
    }

    public Document waitFirstVerificationOrProcessed() {
        return waitFirstVerificationOrProcessed(Constants.DefaultTimeout);
    }

    /**
     * Accepts the first document once its stage is Verification or Processed.
     */
    public Document waitFirstVerificationOrProcessed(long timeout) {
        return waitFirst(d -> d.getStageType() == ProcessingStageType.Verification
                || d.getStageType() == ProcessingStageType.Processed, timeout);
    }

    /**
     * Returns the server-assigned document id; the passed Document also gets its batch id and id
     * set.
     */
    public int add(Document doc, File file) {
        return runForOpenBatch(client -> uploadDocument(client, doc, file), Resources.FailedAddDoc);
    }

    /**
     * Uploads in list order within one open and close of the batch, and returns the ids in the
     * same order. If one upload fails, the documents before it stay added but their ids are not
     * returned. The size for the error text is read before the call, so a null list fails there.
     */
    public List<Integer> addMultiple(List<Pair<Document, File>> documentSet) {
        return runForOpenBatch(client -> {
            List<Integer> ids = new ArrayList<>();

            for (Pair<Document, File> pair : documentSet) {
                ids.add(uploadDocument(client, pair.getLeft(), pair.getRight()));
            }

            return ids;
        }, Utils.fmt(Resources.FailedAddMultipleDocs, documentSet.size()));
    }

    /**
     * open is called before try, so a failing open skips close; once open succeeds, close runs
     * whether run returns or throws.
     */
    protected <TResult> TResult runForOpenBatch(SoapFunction<TResult> func, String wrappingError) {
        getParentBatch().open();

        try {
            return run(func, wrappingError);
        }
        finally {
            getParentBatch().close();
        }
    }

    private int uploadDocument(FlexiCaptureWebServiceSoap client, Document doc, File file) throws ServerFault, RemoteException, URISyntaxException {
        // Mutates the caller's Document so its batch id matches this context before it is
        // converted.
        doc.setBatchId(getCtx().getBatchId());
        // The document is registered with a file of the given name and zero bytes; the content is
        // sent in the next step.
        doc.setId(client.addNewDocument(getCtx().getScanningSessionId(), DocumentConverter.toInternalModel(doc),
                new mitavik.flexicapture.appsrvapi.File(file.getName(), new byte[0]), false, -1));

        // A new file service client is made for each document from the context's address, tenant
        // and credentials.
        FileServiceClient fileService =
                new FileServiceClient(getCtx().getBaseUri(), getCtx().getTenantName(), getCtx().getUserName(), getCtx().getPassword());

        fileService.uploadDocumentFile(getCtx().getScanningSessionId(),
                getCtx().getProjectId(), getCtx().getBatchId(), doc.getId(), file);

        return doc.getId();
    }
}
