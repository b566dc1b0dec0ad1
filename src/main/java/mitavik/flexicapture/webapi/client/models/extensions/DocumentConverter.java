/*
 * Converts documents between the server and public models in both directions, singly or in bulk.
 * The stage type is an integer on the server side and a ProcessingStageType on the public side. It
 * is turned by valueOf one way and by getValue the other. Properties go through
 * RegPropertyConverter, and the remaining fields are copied as they are.
 */
package mitavik.flexicapture.webapi.client.models.extensions;

import mitavik.flexicapture.webapi.client.models.Document;
import mitavik.flexicapture.webapi.client.models.ProcessingStageType;

import java.util.List;

public class DocumentConverter extends Converter {

    private DocumentConverter() {
    }

    public static Document toPublicModel(mitavik.flexicapture.appsrvapi.Document doc) {
        final Document pm = new Document();

        pm.setId(doc.getId());
        pm.setBatchId(doc.getBatchId());
        pm.setTemplateName(doc.getTemplateName());
        pm.setStageType(ProcessingStageType.valueOf(doc.getProcessingStageType()));
        pm.setProperties(RegPropertyConverter.toPublicModel(doc.getProperties()));
        pm.setProcessed(doc.isIsProcessed());
        pm.setHasProcessingErrors(doc.isHasProcessingErrors());
        pm.setErrorText(doc.getErrorText());
        // Flags are copied unchanged; DocumentChecker later tests bit 0x0800 of this value.
        pm.setFlags(doc.getFlags());

        return pm;
    }

    public static List<Document> toPublicModel(mitavik.flexicapture.appsrvapi.Document[] docs) {
        return mapArrayToList(docs, DocumentConverter::toPublicModel);
    }

    public static mitavik.flexicapture.appsrvapi.Document toInternalModel(Document doc) {
        final mitavik.flexicapture.appsrvapi.Document im = new mitavik.flexicapture.appsrvapi.Document();

        im.setId(doc.getId());
        im.setBatchId(doc.getBatchId());
        im.setTemplateName(doc.getTemplateName());
        // A document whose stage type is null throws NullPointerException here.
        im.setProcessingStageType(doc.getStageType().getValue());
        im.setProperties(RegPropertyConverter.toInternalModel(doc.getProperties()));
        im.setIsProcessed(doc.isProcessed());
        im.setHasProcessingErrors(doc.isHasProcessingErrors());
        im.setErrorText(doc.getErrorText());
        im.setFlags(doc.getFlags());

        return im;
    }

    public static mitavik.flexicapture.appsrvapi.Document[] toInternalModel(List<Document> docs) {
        // A null list yields a zero-length array; a null element fails inside toInternalModel.
        return mapListToArray(docs, DocumentConverter::toInternalModel, mitavik.flexicapture.appsrvapi.Document[]::new);
    }
}
