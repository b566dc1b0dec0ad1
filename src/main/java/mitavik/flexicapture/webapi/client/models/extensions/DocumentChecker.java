/*
 * Decides whether a processed document failed and, if so, throws IllegalStateException with a
 * message assembled from resource strings. The list overload runs that check on each document and
 * gathers every failure into one aggregate exception.
 */
package mitavik.flexicapture.webapi.client.models.extensions;

import mitavik.flexicapture.webapi.client.infrastructure.Resources;
import mitavik.flexicapture.webapi.client.models.Document;
import mitavik.flexicapture.webapi.client.models.ProcessingStageType;

import java.util.List;

public class DocumentChecker {

    private DocumentChecker() {

    }

    public static void checkForErrors(Document doc) {
        // Because && binds tighter than ||, this reads: the stage is Exceptions, or the stage is
        // Processed and either processing errors are reported or bit 0x0800 (2048) of the flags is
        // clear.
        if (doc.getStageType() == ProcessingStageType.Exceptions
                || doc.getStageType() == ProcessingStageType.Processed &&
                (doc.isHasProcessingErrors() || (doc.getFlags() & 0x0800) != 2048)) {

            String message = Resources.FailedGetProcessingResults;

            if (doc.getStageType() == ProcessingStageType.Exceptions) {
                message += " " + Resources.DocumentOnExceptionsStage;
            }

            if (doc.getErrorText() != null && !doc.getErrorText().isEmpty()) {
                message += " " + String.format(Resources.DocumentFailedWithError, doc.getErrorText());
            }

            // This suffix is added whenever no processing errors are reported and the flag bit is
            // clear, on either stage.
            if (!doc.isHasProcessingErrors()
                    && (doc.getFlags() & 0x0800) != 2048)
                message += " " + Resources.EnsureExportIsEnabled;

            throw new IllegalStateException(message);
        }
    }

    public static void checkForErrors(List<Document> docs) {
        final IllegalStateException aggregate = new IllegalStateException(Resources.OneOrMoreDocumentFailed);
        // Each failure, including a NullPointerException from a null element, becomes a suppressed
        // exception. An empty list throws nothing, and a null list fails at forEach.
        docs.forEach(doc -> {
            try {
                checkForErrors(doc);
            } catch (Exception ex) {
                aggregate.addSuppressed(ex);
            }
        });

        if (aggregate.getSuppressed().length > 0) {
            throw aggregate;
        }
    }
}
