/*
 * Holds the message texts used as wrapping errors and exception messages. Strings with %s are
 * templates that Utils.fmt fills with one argument per placeholder, in order.
 */
package mitavik.flexicapture.webapi.client.infrastructure;

public class Resources {
    /**
     * Private, so the class is used only through its static constants.
     */
    private Resources() {
    }

    /**
     * One placeholder, the argument's name.
     */
    public static final String ArgumentMustGreaterOrEqualZero = "Argument '%s' must be greater or equal to zero.";
    public static final String DeleteBatchReturnedFalse = "The DeleteBatch method returned false.";
    public static final String DocumentFailedWithError = "Document processing failed with the error: %s.";
    public static final String DocumentOnExceptionsStage = "Document is on 'Exceptions' stage.";
    public static final String EnsureExportIsEnabled = "Please, make sure that export stage is enabled in the FlexiCapture workflow.";
    /**
     * Thrown by ProjectApi.open when the server returns a project id of zero or less.
     */
    public static final String EnsureProjectExistsAndAccessible = "Please ensure that the project exists on the FlexiCapture server and the specified user has enough permissions to access the project.";
    public static final String EnsureUserPasswordCorrect = "Please ensure the User name and Password used for connect to MITAVIK FlexiCapture Application Server are correct.\t";
    public static final String EnsureWebStationIsEnabled = "Please ensure that the option 'Enable web station' is enabled on the workflow stage properties dialog for the 'Verification' stage.";
    public static final String EnsureExportToXml = "Please make sure that the Export to XML profile is configured in the export settings of the FlexiCapture Document Definition and the document is matched the Document Definition.";
    public static final String ExportFilesNotFound = "Export files not found. Please, make sure that 'Export root path' in FlexiCapture project properties (General tab) is empty and Export profile with Type of destination: 'Export to data files' in Document Definition is configured.";
    public static final String FailedAddBatch = "Failed to add a new batch.";
    public static final String FailedAddDoc = "Failed to add a new document.";
    /**
     * addMultiple fills it with the number of pairs, so 3 gives "Failed to add new '3' documents."
     */
    public static final String FailedAddMultipleDocs = "Failed to add new '%s' documents.";
    /**
     * Three placeholders in order: parameter name, value, batch.
     */
    public static final String FailedCheckBatchProperty = "Failed to check registration parameter '%s' = '%s' for the batch '%s'.";
    public static final String FailedCloseBatch = "Failed to close batch '%s'.";
    /**
     * ProjectApi.close fills it with the numeric project id, not the name.
     */
    public static final String FailedCloseProject = "Failed to close project '%s'.";
    public static final String FailedCloseSession = "Failed to close session '%s'.";
    /**
     * Thrown in waitFirst when the batch lists documents but none has a positive id.
     */
    public static final String FailedCreateDocInBatch = "Failed to create document in the batch with ID '%s'. Please check uploaded file format and parameters.";
    public static final String FailedDeleteBatch = "Failed to delete batch '%s'.";
    /**
     * Two placeholders: parameter name, then batch.
     */
    public static final String FailedDeleteBatchProperty = "Failed to delete registration parameter '%s' from the batch '%s'.";
    /**
     * DocumentSetApi.getAll fills it with the batch id.
     */
    public static final String FailedGetAllDocuments = "Failed to get information about all the documents of the batch '%s'.";
    /**
     * Two placeholders: batch type name first, then user name.
     */
    public static final String FailedGetAllowedBatchTypeByName = "Failed to get available batch type by the name '%s' for the user '%s'. Ensure that this batch type exists in the FlexiCapture project and this user has permissions to work with specified batch type.";
    /**
     * Two placeholders: user, then roles.
     */
    public static final String FailedGetAllowedBatchTypeIds = "Failed to get available batch type IDs for the user '%s' in the roles '%s'.";
    public static final String FailedGetAllowedBatchTypes = "Failed to get available batch types for the user '%s'.";
    /**
     * ProjectSetApi.getAllForCurrentUser fills it with the user name from the context.
     */
    public static final String FailedGetAllowedProjects = "Failed to get available projects for the user '%s'.";
    /**
     * TaskSetApi.getAvailableTasks passes the stage enum, so its string form appears.
     */
    public static final String FailedGetAvailableTasksForStage = "Failed to get available tasks for the stage '%s'.";
    public static final String FailedGetBatch = "Failed to get batch '%s' information.";
    public static final String FailedGetBatchStageType = "Failed to get stage type for batch '%s'.";
    public static final String FailedGetBatchType = "Failed to get batch type by the ID '%s'.";
    public static final String FailedGetExportedFile = "Failed to get exported file '%s'.";
    /**
     * Two placeholders: document, then batch; the same order holds for FailedGetExportedFiles.
     */
    public static final String FailedGetExportedFields = "Failed to get exported fields for the document '%s' from the batch '%s'.";
    public static final String FailedGetExportedFieldsFromBatch = "Failed to get batch '%s' as a JSON string.";
    public static final String FailedGetExportedFileNames = "Failed to get names of exported files.";
    public static final String FailedGetExportedFiles = "Failed to get exported files for the document '%s' from the batch '%s'.";
    public static final String FailedGetFilteredBatches = "Failed to get filtered batches.";
    public static final String FailedGetProcessingResults = "Failed to get document processing results.";
    public static final String FailedGetProcessingStages = "Failed to get processing stages for project '%s'.";
    /**
     * TaskApi.get fills it with the task id.
     */
    public static final String FailedGetTask = "Failed to get task '%s' information.";
    public static final String FailedGetUserId = "Failed to get user ID.";
    public static final String FailedGetVerificationUrls = "Failed to get verification URLs.";
    public static final String FailedLockBatch = "Failed to lock batch.";
    public static final String FailedOpenBatch = "Failed to open batch '%s'.";
    /**
     * Filled with the name or GUID string passed to ProjectSetApi.getProjectApi.
     */
    public static final String FailedOpenProject = "Failed to open project by the name or GUID '%s'.";
    /**
     * Two placeholders: role type, then workstation type.
     */
    public static final String FailedOpenSession = "Failed to open session for the role type '%s' and workstation type '%s'.";
    public static final String FailedReserveDocId = "Failed to reserve a document ID for the batch '%s'.";
    /**
     * Two placeholders: the number of ids, then the batch.
     */
    public static final String FailedReserveIdSet = "Failed to reserve id set of '%s' ids for batch '%s'.";
    /**
     * Three placeholders in order: parameter name, value, batch.
     */
    public static final String FailedSetBatchProperty = "Failed to set registration parameter '%s' = '%s' for the batch '%s'.";
    public static final String FailedStartBatchProcessing = "Failed to start batch '%s' processing.";
    public static final String FailedUpdateBatch = "Failed to update batch '%s' information.";
    public static final String FailedUploadFileByChunks = "Failed to upload file by chunks.";
    /**
     * waitFirst uses it unchanged; it has no placeholder.
     */
    public static final String FailedWaitDocument = "Failure to wait for a appropriate document.";
    public static final String FoundMoreThanOneStage = "Found more than one stage with external id '%s'.";
    /**
     * Three placeholders: the batch, the context's project, then the batch's project.
     */
    public static final String GetBatchWrongProject = "Failed to get batch '%s' because it belong to the wrong project. Context project - '%s', batch project - '%s'. Please ensure that you pass matching FlexiCapture project name.";
    public static final String InvalidOpenSessionId = "Invalid open session ID: '%s'.";
    /**
     * Two placeholders: the text that failed to parse, then the target type.
     */
    public static final String InvalidStageTypeValue = "Failed to parse '%s' to '%s' value. Ensure that the passed value is correct.";
    public static final String InvalidUrlScheme = "Invalid URL scheme '%s'.It must be HTTP or HTTPS.";
    public static final String OneOrMoreDocumentFailed = "One or more document failed.";
    public static final String RequiredRegPropsMissing = "The following required registration parameters are missing: %s.";
    public static final String StageNotFound = "Stage with external id '%s' not found.";
    /**
     * waitFirst fills it with its timeout in milliseconds, for example 300000 for the default.
     */
    public static final String TimeoutSecondsExpired = "Timeout %s milliseconds has been expired.";
    /**
     * One placeholder, the user name.
     */
    public static final String VerificationRoleRequired = "The user '%s' does not have the Verification Operator role to get verification URLs for uploaded batch.";
}
