/*
 * Declares the application server's SOAP operations that FlexiCaptureWebServiceSoapStub
 * implements: sessions, projects, batch types and stages, batches, documents with their results,
 * and tasks. Because the interface extends Remote, every method declares RemoteException, which
 * also covers the AxisFault the stub throws. Operations with several results fill javax.xml.rpc
 * holders and overwrite their value fields, so callers must pass non-null holders.
 */
package mitavik.flexicapture.appsrvapi;

import mitavik.flexicapture.appsrvapi.holders.GetFilteredBatchesResponseBatchesHolder;

import java.rmi.Remote;
import java.rmi.RemoteException;

import javax.xml.rpc.holders.IntHolder;
import javax.xml.rpc.holders.StringHolder;

/**
 * The application server's SOAP operations that the client calls; holders are out-parameters.
 */
public interface FlexiCaptureWebServiceSoap extends Remote {
    int openSession(int roleType, int stationType) throws RemoteException;

    void closeSession(int sessionId) throws RemoteException;

    /**
     * Fills all four holders from one reply; a null holder makes the stub throw
     * NullPointerException.
     */
    void getSessionInfo(int sessionId, IntHolder userId, StringHolder userName, StringHolder computerName,
                        IntHolder roleType) throws RemoteException;

    Project[] getProjectsForUser(int userId, int roleType) throws RemoteException;

    int openProject(int sessionId, String nameOrGuid) throws RemoteException;

    void closeProject(int sessionId, int projectId) throws RemoteException;

    BatchType getBatchType(int batchTypeId) throws RemoteException;

    /**
     * Returns only ids with their project; getBatchType gives the name and property definitions
     * for one id.
     */
    BatchTypeIdentity[] getAllowedBatchTypes(int userId, int roleType, int projectId) throws RemoteException;

    ProcessingStage[] getProcessingStages(int projectId, int batchTypeId, int stageType, String stageName)
            throws RemoteException;

    int addNewBatch(int sessionId, int projectId, Batch batch, int ownerId) throws RemoteException;

    Batch getBatch(int batchId) throws RemoteException;

    void updateBatch(int sessionId, Batch batch) throws RemoteException;

    boolean deleteBatch(int sessionId, int batchId) throws RemoteException;

    boolean openBatch(int sessionId, int batchId) throws RemoteException;

    boolean closeBatch(int sessionId, int batchId) throws RemoteException;

    void processBatch(int sessionId, int batchId) throws RemoteException;

    /**
     * The first fifteen parameters are sent in this order; only totalCount and batches receive
     * results.
     */
    void getFilteredBatches(int sessionId, int projectId, int batchTypeId, int[] stageTypes, int[] stageIds,
                            String namePrefix, int ownerId, long createdAfter, long createdBefore, long modifiedAfter,
                            long modifiedBefore, int orderBy, int from, int count, RegistrationProperty[] properties,
                            IntHolder totalCount, GetFilteredBatchesResponseBatchesHolder batches)
            throws RemoteException;

    int addNewDocument(int sessionId, Document document, File file, boolean excludeFromRecognition, int previousItemId)
            throws RemoteException;

    Document[] getDocuments(int sessionId, int batchId) throws RemoteException;

    String[] getDocumentResultsList(int sessionId, int batchId, int documentId) throws RemoteException;

    File loadDocumentResult(int sessionId, int batchId, int documentId, String fileName) throws RemoteException;

    Task[] getAvailableTasks(int sessionId, int projectId, int stageType, boolean ownTasksOnly) throws RemoteException;

    Task getTaskInfo(int taskId) throws RemoteException;
}
