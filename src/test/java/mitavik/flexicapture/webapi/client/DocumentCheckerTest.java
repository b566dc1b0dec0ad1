/*
 * Pins down DocumentChecker.checkForErrors on documents built in memory, with no server: which
 * mixes of stage, error flag, flags and error text throw IllegalStateException, and the exact
 * message for each one that does.
 */
package mitavik.flexicapture.webapi.client;

import mitavik.flexicapture.webapi.client.models.Document;
import mitavik.flexicapture.webapi.client.models.ProcessingStageType;
import mitavik.flexicapture.webapi.client.models.extensions.DocumentChecker;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

/**
 * Which documents DocumentChecker takes as failed, and what it says of them.
 */
public class DocumentCheckerTest {

    /**
     * Sets only the four fields these cases vary.
     */
    private static Document document(ProcessingStageType stage, boolean hasErrors, int flags, String errorText) {
        Document doc = new Document();
        doc.setStageType(stage);
        doc.setHasProcessingErrors(hasErrors);
        doc.setFlags(flags);
        doc.setErrorText(errorText);
        return doc;
    }

    private static String failure(Document doc) {
        return assertThrows(IllegalStateException.class, () -> DocumentChecker.checkForErrors(doc)).getMessage();
    }

    @Test
    public void failedDocumentsAreRefusedWithTheirReason() {
        // At Exceptions the message names the stage before the error text.
        assertEquals("Failed to get document processing results. Document is on 'Exceptions' stage. "
                        + "Document processing failed with the error: bad page.",
                failure(document(ProcessingStageType.Exceptions, true, 0, "bad page")));
        // At Processed with errors and 0x0800 set, the message gives only the error text.
        assertEquals("Failed to get document processing results. Document processing failed with the error: bad field.",
                failure(document(ProcessingStageType.Processed, true, 0x0800, "bad field")));
        // At Processed without errors and with 0x0800 unset, the message asks for the export stage
        // to be enabled.
        assertEquals("Failed to get document processing results. "
                        + "Please, make sure that export stage is enabled in the FlexiCapture workflow.",
                failure(document(ProcessingStageType.Processed, false, 0x0001, null)));
    }

    @Test
    public void exportedAndUnfinishedDocumentsPass() {
        // 0x0801 includes 0x0800, so a processed document with no errors passes.
        DocumentChecker.checkForErrors(document(ProcessingStageType.Processed, false, 0x0801, null));
        // A document still at Verification passes even with the error flag and an error text set.
        DocumentChecker.checkForErrors(document(ProcessingStageType.Verification, true, 0, "not yet"));
    }
}
