/*
 * Turns each interface method into one Axis Call. createCall builds a fresh Call with the
 * endpoint, the operation QName, the stub's cached credentials and a type mapping for every bean.
 * invoke then sends the arguments and converts the reply to the declared result type.
 * getSessionInfo and getFilteredBatches keep their Call themselves so they can read its output
 * values after invoking it. No call state is shared between operations, because every method
 * starts from a new Call.
 */
package mitavik.flexicapture.appsrvapi;

import mitavik.flexicapture.appsrvapi.holders.GetFilteredBatchesResponseBatchesHolder;

import java.net.URL;
import java.rmi.RemoteException;
import java.util.List;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;
import javax.xml.rpc.holders.IntHolder;
import javax.xml.rpc.holders.StringHolder;

import org.apache.axis.AxisFault;
import org.apache.axis.client.Call;
import org.apache.axis.client.Stub;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;
import org.apache.axis.utils.JavaUtils;

/**
 * Axis client of the SOAP API: one rpc/encoded call per operation, named as the interface method,
 * with every bean mapped under NAMESPACE. With out-parameters, the first one comes back as the
 * call's result and the rest as its output values, in order.
 */
public class FlexiCaptureWebServiceSoapStub extends Stub implements FlexiCaptureWebServiceSoap {

    /**
     * Used both for the operation names and for the beans' XML type names, so changing it alters
     * every request on the wire.
     */
    public static final String NAMESPACE = "urn:mitavik:flexicapture:appsrvapi";

    /**
     * Each class is mapped to the XML type named by its simple name, for example Batch as
     * {NAMESPACE}Batch. A class left out of this array gets no bean mapping from createCall.
     */
    private static final Class<?>[] BEANS = {Batch.class, BatchType.class, BatchTypeIdentity.class, Document.class,
            File.class, ProcessingStage.class, Project.class, RegistrationProperty.class,
            RegistrationPropertyDef.class, Task.class};

    /**
     * Sets the Stub's protected endpoint and service fields that createCall reads. The service's
     * createCall result is cast to the Axis Call class, so the service must produce one.
     */
    public FlexiCaptureWebServiceSoapStub(URL endpointURL, javax.xml.rpc.Service service) {
        super.cachedEndpoint = endpointURL;
        super.service = service;
    }

    private Call createCall(String operation) throws RemoteException {
        try {
            // Creating a new Call per operation keeps one invocation's parameters and output
            // values apart from the next.
            Call call = (Call) service.createCall();
            call.setTargetEndpointAddress(cachedEndpoint);
            call.setOperationName(new QName(NAMESPACE, operation));
            // cachedUsername and cachedPassword are the Stub's own fields; they are null unless
            // set on this stub and are copied onto each call.
            call.setUsername(cachedUsername);
            call.setPassword(cachedPassword);
            for (Class<?> bean : BEANS)
                call.registerTypeMapping(bean, new QName(NAMESPACE, bean.getSimpleName()),
                        BeanSerializerFactory.class, BeanDeserializerFactory.class, false);

            return call;
        } catch (ServiceException ex) {
            // Wrapping ServiceException in AxisFault, which is a RemoteException, lets every
            // operation declare RemoteException alone; the message names the operation.
            throw new AxisFault("Failed to create the call '" + operation + "'.", ex);
        }
    }

    /**
     * Arrays may arrive as lists, so the result is converted to the type that the operation returns.
     */
    private <T> T invoke(Class<T> resultType, String operation, Object... args) throws RemoteException {
        // Example: for a Project[] operation whose reply deserializes as an ArrayList,
        // JavaUtils.convert turns the list into a Project[] and the cast succeeds. A reply of a
        // type that cannot be converted fails the cast with ClassCastException. Void operations
        // pass Object.class and ignore the result.
        return resultType.cast(JavaUtils.convert(createCall(operation).invoke(args), resultType));
    }

    public int openSession(int roleType, int stationType) throws RemoteException {
        // The Integer reply is unboxed, so a null reply throws NullPointerException; the int and
        // boolean operations below unbox in the same way.
        return invoke(Integer.class, "openSession", roleType, stationType);
    }

    public void closeSession(int sessionId) throws RemoteException {
        invoke(Object.class, "closeSession", sessionId);
    }

    public void getSessionInfo(int sessionId, IntHolder userId, StringHolder userName, StringHolder computerName,
                               IntHolder roleType) throws RemoteException {
        Call call = createCall("getSessionInfo");
        // userId is cast straight from the return value, so a non-Integer reply throws
        // ClassCastException before any other holder is touched.
        userId.value = (Integer) call.invoke(new Object[]{sessionId});
        // The remaining results are output values 0 to 2, in the order userName, computerName,
        // roleType. A reply with fewer than three outputs makes get throw
        // IndexOutOfBoundsException.
        List<?> outputs = call.getOutputValues();
        userName.value = (String) outputs.get(0);
        computerName.value = (String) outputs.get(1);
        roleType.value = (Integer) outputs.get(2);
    }

    public Project[] getProjectsForUser(int userId, int roleType) throws RemoteException {
        return invoke(Project[].class, "getProjectsForUser", userId, roleType);
    }

    public int openProject(int sessionId, String nameOrGuid) throws RemoteException {
        return invoke(Integer.class, "openProject", sessionId, nameOrGuid);
    }

    public void closeProject(int sessionId, int projectId) throws RemoteException {
        invoke(Object.class, "closeProject", sessionId, projectId);
    }

    public BatchType getBatchType(int batchTypeId) throws RemoteException {
        return invoke(BatchType.class, "getBatchType", batchTypeId);
    }

    public BatchTypeIdentity[] getAllowedBatchTypes(int userId, int roleType, int projectId) throws RemoteException {
        return invoke(BatchTypeIdentity[].class, "getAllowedBatchTypes", userId, roleType, projectId);
    }

    public ProcessingStage[] getProcessingStages(int projectId, int batchTypeId, int stageType, String stageName)
            throws RemoteException {
        return invoke(ProcessingStage[].class, "getProcessingStages", projectId, batchTypeId, stageType, stageName);
    }

    public int addNewBatch(int sessionId, int projectId, Batch batch, int ownerId) throws RemoteException {
        return invoke(Integer.class, "addNewBatch", sessionId, projectId, batch, ownerId);
    }

    public Batch getBatch(int batchId) throws RemoteException {
        return invoke(Batch.class, "getBatch", batchId);
    }

    public void updateBatch(int sessionId, Batch batch) throws RemoteException {
        invoke(Object.class, "updateBatch", sessionId, batch);
    }

    public boolean deleteBatch(int sessionId, int batchId) throws RemoteException {
        return invoke(Boolean.class, "deleteBatch", sessionId, batchId);
    }

    public boolean openBatch(int sessionId, int batchId) throws RemoteException {
        return invoke(Boolean.class, "openBatch", sessionId, batchId);
    }

    public boolean closeBatch(int sessionId, int batchId) throws RemoteException {
        return invoke(Boolean.class, "closeBatch", sessionId, batchId);
    }

    public void processBatch(int sessionId, int batchId) throws RemoteException {
        invoke(Object.class, "processBatch", sessionId, batchId);
    }

    public void getFilteredBatches(int sessionId, int projectId, int batchTypeId, int[] stageTypes, int[] stageIds,
                                   String namePrefix, int ownerId, long createdAfter, long createdBefore,
                                   long modifiedAfter, long modifiedBefore, int orderBy, int from, int count,
                                   RegistrationProperty[] properties, IntHolder totalCount,
                                   GetFilteredBatchesResponseBatchesHolder batches) throws RemoteException {
        Call call = createCall("getFilteredBatches");
        // Sends the fifteen arguments in the interface's order; the two holders are not sent.
        totalCount.value = (Integer) call.invoke(new Object[]{sessionId, projectId, batchTypeId, stageTypes, stageIds,
                namePrefix, ownerId, createdAfter, createdBefore, modifiedAfter, modifiedBefore, orderBy, from, count,
                properties});
        // Converted the same way as invoke's results, because the array may arrive as a list. It
        // is assigned after totalCount, so if it fails, totalCount is already set.
        batches.value = (Batch[]) JavaUtils.convert(call.getOutputValues().get(0), Batch[].class);
    }

    public int addNewDocument(int sessionId, Document document, File file, boolean excludeFromRecognition,
                              int previousItemId) throws RemoteException {
        // Both document and file go out through their mappings from BEANS.
        return invoke(Integer.class, "addNewDocument", sessionId, document, file, excludeFromRecognition,
                previousItemId);
    }

    public Document[] getDocuments(int sessionId, int batchId) throws RemoteException {
        return invoke(Document[].class, "getDocuments", sessionId, batchId);
    }

    public String[] getDocumentResultsList(int sessionId, int batchId, int documentId) throws RemoteException {
        // String[] needs no bean mapping; the reply is converted like any other array.
        return invoke(String[].class, "getDocumentResultsList", sessionId, batchId, documentId);
    }

    public File loadDocumentResult(int sessionId, int batchId, int documentId, String fileName)
            throws RemoteException {
        return invoke(File.class, "loadDocumentResult", sessionId, batchId, documentId, fileName);
    }

    public Task[] getAvailableTasks(int sessionId, int projectId, int stageType, boolean ownTasksOnly)
            throws RemoteException {
        return invoke(Task[].class, "getAvailableTasks", sessionId, projectId, stageType, ownTasksOnly);
    }

    public Task getTaskInfo(int taskId) throws RemoteException {
        return invoke(Task.class, "getTaskInfo", taskId);
    }
}
