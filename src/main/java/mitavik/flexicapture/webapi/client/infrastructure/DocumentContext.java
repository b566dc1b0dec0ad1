/*
 * Adds a document id to a batch context, copying the batch context's values through the
 * BatchContext copy constructor.
 */
package mitavik.flexicapture.webapi.client.infrastructure;

public class DocumentContext extends BatchContext {
    private final int documentId;

    public DocumentContext(int documentId, BatchContext context) {
        super(context);

        this.documentId = documentId;
    }

    public int getDocumentId() {
        return documentId;
    }
}
