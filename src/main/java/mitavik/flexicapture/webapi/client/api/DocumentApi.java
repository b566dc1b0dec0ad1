/*
 * Reads the export results the server holds for one document. It lists the result file names, then
 * loads each file by name. It can also pick the first XML file and convert it through the shared
 * XML and JSON converters into a JSON string. Both public methods depend on the same name listing,
 * so an empty result list fails either of them.
 */
package mitavik.flexicapture.webapi.client.api;

import mitavik.flexicapture.webapi.client.infrastructure.Converter;
import mitavik.flexicapture.webapi.client.infrastructure.DocumentContext;
import mitavik.flexicapture.webapi.client.infrastructure.Resources;
import mitavik.flexicapture.webapi.client.models.File;
import mitavik.flexicapture.webapi.client.models.extensions.FileConverter;

import java.nio.file.FileSystems;
import java.nio.file.PathMatcher;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import static mitavik.flexicapture.webapi.client.infrastructure.Utils.fmt;

/**
 * A FlexiCapture Scanning session document-level API.
 */
public final class DocumentApi extends BaseSubBatchApi<DocumentContext> {

    DocumentApi(DocumentContext context, BatchApi parentBatch) {
        super(context, parentBatch);
    }

    /**
     * Gets exported files for the document.
     * @return Information about the current set of the exported files.
     */
    public List<File> getExportedFiles() {
        // This makes one server call for the name list and one more per file. A failure on any
        // file discards the files already loaded and is wrapped with the document and batch IDs.
        try {
            List<String> names = getExportedFileNames();
            List<File> files = new ArrayList<>();
            for (String name: names) {
                files.add(getExportedFile(name));
            }
            return files;
        }
        catch (Exception ex) {
            throw wrap(fmt(Resources.FailedGetExportedFiles,
                    getCtx().getDocumentId(), getCtx().getBatchId()), ex);
        }
    }

    /**
     * Gets JSON representation of recognized fields for the document based on the XML exporting profile settings.
     * @return Information about the current set of the exported fields.
     */
    public String getExportedFields() {
        try {
            List<String> fileNames = getExportedFileNames();

            // The first name in the server's list order that ends in .xml is used, and any other
            // XML files are ignored.
            Optional<String> xmlFileName = fileNames
                    .stream()
                    .filter(fileName -> xmlExtensionMatcher.matches(Paths.get(fileName)))
                    .findFirst();
            if (xmlFileName.isPresent()) {
                File xmlFile = getExportedFile(xmlFileName.get());

                return Converter.getJsonConverter().toJson(
                        Converter.getXmlConverter().toJsonElement(xmlFile.getBytes()));
            }
        }
        catch (Exception ex) {
            throw wrap(fmt(Resources.FailedGetExportedFields,
                    getCtx().getDocumentId(), getCtx().getBatchId()), ex);
        }
        // This is reached only when no listed name matches .xml. It sits outside the try block, so
        // this message is not wrapped like the other failures.
        throw new IllegalStateException(Resources.EnsureExportToXml);
    }

    private List<String> getExportedFileNames() {
        return run(client -> {
            String[] names = client.getDocumentResultsList(
                    getCtx().getScanningSessionId(),
                    getCtx().getBatchId(),
                    getCtx().getDocumentId());

            // A null or empty list becomes an exception, so neither public method ever sees an
            // empty name list.
            if (names == null || names.length == 0)
                throw new IllegalStateException(Resources.ExportFilesNotFound);

            return Arrays.asList(names);
        }, Resources.FailedGetExportedFileNames);
    }

    private File getExportedFile(String name) {
        return run(client -> {
            mitavik.flexicapture.appsrvapi.File file = client.loadDocumentResult(getCtx().getScanningSessionId(),
                    getCtx().getBatchId(),
                    getCtx().getDocumentId(),
                    name);
            return FileConverter.toPublicModel(file);
        }, fmt(Resources.FailedGetExportedFile, name));
    }

    /**
     * The glob's ** also matches across directory separators, so a name that includes a directory
     * path still matches when it ends in .xml.
     */
    private final PathMatcher xmlExtensionMatcher = FileSystems.getDefault()
            .getPathMatcher("glob:**.xml");
}
