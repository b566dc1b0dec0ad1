package appserver;

import mitavik.flexicapture.appsrvapi.Batch;
import mitavik.flexicapture.appsrvapi.BatchType;
import mitavik.flexicapture.appsrvapi.BatchTypeIdentity;
import mitavik.flexicapture.appsrvapi.Document;
import mitavik.flexicapture.appsrvapi.File;
import mitavik.flexicapture.appsrvapi.FlexiCaptureWebServiceSoap;
import mitavik.flexicapture.appsrvapi.ProcessingStage;
import mitavik.flexicapture.appsrvapi.Project;
import mitavik.flexicapture.appsrvapi.RegistrationProperty;
import mitavik.flexicapture.appsrvapi.Task;
import mitavik.flexicapture.appsrvapi.holders.GetFilteredBatchesResponseBatchesHolder;
import mitavik.flexicapture.webapi.client.models.ProcessingStageType;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.rpc.holders.IntHolder;
import javax.xml.rpc.holders.StringHolder;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

import org.apache.axis.AxisFault;
import org.apache.axis.Constants;
import org.apache.axis.MessageContext;

/**
 * The stand-in's SOAP operations, run by the Axis server engine on the Store that StandInServer
 * puts in the message context. Axis reads this class's bytecode, which must hold no lambda or
 * method reference.
 */
public class StandInService implements FlexiCaptureWebServiceSoap {

    private static final int EXPORTED_FLAG = 0x0800;

    private final MessageContext context = MessageContext.getCurrentContext();
    private final Store store = (Store) context.getProperty(Store.class.getName());

    /**
     * The station type is ignored, and a user without the asked role gets 0 rather than a fault.
     */
    public int openSession(int roleType, int stationType) {
        Store.User user = store.user(context.getUsername());
        if (!user.hasRole(roleType))
            return 0;
        int id = store.newId();
        store.sessions.put(id, new Store.Session(user, roleType));
        return id;
    }

    public void closeSession(int sessionId) throws AxisFault {
        store.session(sessionId);
        store.sessions.remove(sessionId);
        for (Iterator<Integer> lockOwners = store.locks.values().iterator(); lockOwners.hasNext(); ) {
            if (lockOwners.next() == sessionId)
                lockOwners.remove();
        }
    }

    public void getSessionInfo(int sessionId, IntHolder userId, StringHolder userName, StringHolder computerName,
                               IntHolder roleType) throws AxisFault {
        Store.Session session = store.session(sessionId);
        userId.value = session.user.id;
        userName.value = session.user.name;
        // The computer name given back is the caller's IP address as text, taken from the message
        // context, not a host name.
        computerName.value = (String) context.getProperty(Constants.MC_REMOTE_ADDR);
        roleType.value = session.roleType;
    }

    public Project[] getProjectsForUser(int userId, int roleType) throws AxisFault {
        return store.user(userId).hasRole(roleType) ? store.projects.toArray(new Project[0]) : new Project[0];
    }

    public int openProject(int sessionId, String nameOrGuid) throws AxisFault {
        store.session(sessionId);
        for (Project project : store.projects) {
            if (project.getName().equalsIgnoreCase(nameOrGuid) || project.getGuid().equalsIgnoreCase(nameOrGuid))
                return project.getId();
        }
        return 0;
    }

    public void closeProject(int sessionId, int projectId) throws AxisFault {
        store.session(sessionId);
        for (Project project : store.projects) {
            if (project.getId() == projectId)
                return;
        }
        throw Store.notFound("Project", projectId);
    }

    public BatchType getBatchType(int batchTypeId) throws AxisFault {
        for (Store.BatchTypeEntry entry : store.batchTypes) {
            if (entry.id == batchTypeId) {
                BatchType type = new BatchType();
                type.setId(entry.id);
                type.setName(entry.name);
                type.setPropertyDefs(entry.propertyDefs);
                return type;
            }
        }
        throw Store.notFound("Batch type", batchTypeId);
    }

    /**
     * A user with the role may use every batch type of the project, the default one (0) included.
     */
    public BatchTypeIdentity[] getAllowedBatchTypes(int userId, int roleType, int projectId) throws AxisFault {
        List<BatchTypeIdentity> allowed = new ArrayList<>();
        if (store.user(userId).hasRole(roleType)) {
            allowed.add(identity(0, projectId));
            for (Store.BatchTypeEntry entry : store.batchTypes) {
                if (entry.projectId == projectId)
                    allowed.add(identity(entry.id, projectId));
            }
        }
        return allowed.toArray(new BatchTypeIdentity[0]);
    }

    public ProcessingStage[] getProcessingStages(int projectId, int batchTypeId, int stageType, String stageName) {
        List<ProcessingStage> found = new ArrayList<>();
        for (ProcessingStage stage : store.stages(projectId, batchTypeId)) {
            if ((stageType == ProcessingStageType.All.getValue() || stage.getType() == stageType)
                    && (stageName == null || stageName.isEmpty() || stage.getName().equalsIgnoreCase(stageName)))
                found.add(stage);
        }
        return found.toArray(new ProcessingStage[0]);
    }

    /**
     * The owner id is ignored, and the new batch starts on the first stage that the data file
     * lists for its batch type.
     */
    public int addNewBatch(int sessionId, int projectId, Batch batch, int ownerId) throws AxisFault {
        store.session(sessionId);
        List<ProcessingStage> stages = store.stages(projectId, batch.getBatchTypeId());
        if (stages.isEmpty())
            throw new AxisFault("Batch type '" + batch.getBatchTypeId() + "' not found in the project '" + projectId + "'.");
        Batch added = new Batch();
        added.setId(store.newId());
        added.setName(batch.getName());
        added.setBatchTypeId(batch.getBatchTypeId());
        added.setProperties(batch.getProperties());
        added.setStageExternalId(stages.get(0).getExternalId());
        added.setProjectId(projectId);
        store.batches.put(added.getId(), added);
        return added.getId();
    }

    /**
     * No session is asked for here, so any caller who passes authentication can read any batch by
     * its id.
     */
    public Batch getBatch(int batchId) throws AxisFault {
        return store.batch(batchId);
    }

    /**
     * Only the name and the registration properties can be changed.
     */
    public void updateBatch(int sessionId, Batch batch) throws AxisFault {
        store.session(sessionId);
        Batch stored = store.batch(batch.getId());
        stored.setName(batch.getName());
        stored.setProperties(batch.getProperties());
    }

    public boolean deleteBatch(int sessionId, int batchId) throws AxisFault {
        store.session(sessionId);
        if (store.batches.remove(batchId) == null)
            return false;
        store.locks.remove(batchId);
        for (Iterator<Store.StoredDocument> documents = store.documents.values().iterator(); documents.hasNext(); ) {
            if (documents.next().document.getBatchId() == batchId)
                documents.remove();
        }
        for (Iterator<Task> tasks = store.tasks.values().iterator(); tasks.hasNext(); ) {
            if (tasks.next().getBatchId() == batchId)
                tasks.remove();
        }
        return true;
    }

    /**
     * False while another session holds the batch's lock.
     */
    public boolean openBatch(int sessionId, int batchId) throws AxisFault {
        store.session(sessionId);
        store.batch(batchId);
        Integer owner = store.locks.get(batchId);
        if (owner != null && owner != sessionId)
            return false;
        store.locks.put(batchId, sessionId);
        return true;
    }

    public boolean closeBatch(int sessionId, int batchId) throws AxisFault {
        store.session(sessionId);
        Integer owner = store.locks.get(batchId);
        if (owner == null || owner != sessionId)
            return false;
        store.locks.remove(batchId);
        return true;
    }

    /**
     * A document with no content goes to Exceptions; with a Verification stage in the batch type, the
     * others go there and the batch gets a verification task; otherwise they are exported to
     * Processed. The batch follows its first document.
     */
    public void processBatch(int sessionId, int batchId) throws AxisFault {
        store.session(sessionId);
        Batch batch = store.batch(batchId);
        boolean verify = store.stageOfType(batch.getProjectId(), batch.getBatchTypeId(),
                ProcessingStageType.Verification.getValue()) != null;
        int batchStage = 0;
        for (Store.StoredDocument stored : store.documents.values()) {
            Document doc = stored.document;
            if (doc.getBatchId() != batchId)
                continue;
            if (stored.file.getBytes().length == 0) {
                doc.setProcessingStageType(ProcessingStageType.Exceptions.getValue());
                doc.setHasProcessingErrors(true);
                doc.setErrorText("The document '" + stored.file.getName() + "' has no content");
            } else if (verify) {
                doc.setProcessingStageType(ProcessingStageType.Verification.getValue());
                addVerificationTask(batch);
            } else {
                doc.setProcessingStageType(ProcessingStageType.Processed.getValue());
                doc.setIsProcessed(true);
                doc.setFlags(doc.getFlags() | EXPORTED_FLAG);
                stored.results.clear();
                stored.results.add(new File("Document_" + doc.getId() + ".xml", exportXml(stored)));
                stored.results.add(stored.file);
            }
            if (batchStage == 0)
                batchStage = doc.getProcessingStageType();
        }
        ProcessingStage stage = store.stageOfType(batch.getProjectId(), batch.getBatchTypeId(), batchStage);
        if (stage != null)
            batch.setStageExternalId(stage.getExternalId());
    }

    /**
     * Batch type -1, no stage types, no name prefix and no properties let every batch of the project
     * through; then the from/count window is cut.
     */
    public void getFilteredBatches(int sessionId, int projectId, int batchTypeId, int[] stageTypes, int[] stageIds,
                                   String namePrefix, int ownerId, long createdAfter, long createdBefore,
                                   long modifiedAfter, long modifiedBefore, int orderBy, int from, int count,
                                   RegistrationProperty[] properties, IntHolder totalCount,
                                   GetFilteredBatchesResponseBatchesHolder batches) throws AxisFault {
        // The stage ids, owner id, creation and modification times and orderBy are ignored, and
        // batches come back in the order they were added.
        store.session(sessionId);
        List<Batch> found = new ArrayList<>();
        for (Batch batch : store.batches.values()) {
            if (batch.getProjectId() == projectId
                    && (batchTypeId == -1 || batch.getBatchTypeId() == batchTypeId)
                    && (stageTypes == null || stageTypes.length == 0 || contains(stageTypes, store.stageType(batch)))
                    && (namePrefix == null || (batch.getName() != null && batch.getName().startsWith(namePrefix)))
                    && hasProperties(batch, properties))
                found.add(batch);
        }
        totalCount.value = found.size();
        int start = Math.min(from, found.size());
        batches.value = found.subList(start, (int) Math.min(found.size(), (long) start + count)).toArray(new Batch[0]);
    }

    /**
     * The batch must be opened by the session; the document starts on the Scanning stage, and its
     * content arrives through the file service.
     */
    public int addNewDocument(int sessionId, Document document, File file, boolean excludeFromRecognition,
                              int previousItemId) throws AxisFault {
        store.session(sessionId);
        store.batch(document.getBatchId());
        Integer owner = store.locks.get(document.getBatchId());
        if (owner == null || owner != sessionId)
            throw new AxisFault("The batch '" + document.getBatchId() + "' is not opened by the session '" + sessionId + "'.");
        Document added = new Document();
        added.setId(store.newId());
        added.setBatchId(document.getBatchId());
        added.setTemplateName(document.getTemplateName());
        added.setProcessingStageType(ProcessingStageType.Scanning.getValue());
        added.setProperties(document.getProperties());
        store.documents.put(added.getId(), new Store.StoredDocument(added,
                new File(file.getName(), file.getBytes() != null ? file.getBytes() : new byte[0])));
        return added.getId();
    }

    public Document[] getDocuments(int sessionId, int batchId) throws AxisFault {
        store.session(sessionId);
        store.batch(batchId);
        List<Document> found = new ArrayList<>();
        for (Store.StoredDocument stored : store.documents.values()) {
            if (stored.document.getBatchId() == batchId)
                found.add(stored.document);
        }
        return found.toArray(new Document[0]);
    }

    public String[] getDocumentResultsList(int sessionId, int batchId, int documentId) throws AxisFault {
        store.session(sessionId);
        List<String> names = new ArrayList<>();
        for (File result : store.document(batchId, documentId).results)
            names.add(result.getName());
        return names.toArray(new String[0]);
    }

    public File loadDocumentResult(int sessionId, int batchId, int documentId, String fileName) throws AxisFault {
        store.session(sessionId);
        for (File result : store.document(batchId, documentId).results) {
            if (result.getName().equals(fileName))
                return result;
        }
        throw new AxisFault("Result '" + fileName + "' of the document '" + documentId + "' not found.");
    }

    /**
     * The flag for the session's own tasks is ignored, so every task of the project on the given
     * stage type is returned.
     */
    public Task[] getAvailableTasks(int sessionId, int projectId, int stageType, boolean ownTasksOnly) throws AxisFault {
        store.session(sessionId);
        List<Task> found = new ArrayList<>();
        for (Task task : store.tasks.values()) {
            if (task.getProjectId() == projectId && task.getStageType() == stageType)
                found.add(task);
        }
        return found.toArray(new Task[0]);
    }

    /**
     * No session is checked here; any task id in memory is answered.
     */
    public Task getTaskInfo(int taskId) throws AxisFault {
        Task task = store.tasks.get(taskId);
        if (task == null)
            throw Store.notFound("Task", taskId);
        return task;
    }

    private void addVerificationTask(Batch batch) {
        for (Task task : store.tasks.values()) {
            if (task.getBatchId() == batch.getId())
                return;
        }
        Task task = new Task();
        task.setId(store.newId());
        task.setProjectId(batch.getProjectId());
        task.setBatchId(batch.getId());
        task.setBatchTypeId(batch.getBatchTypeId());
        task.setStageType(ProcessingStageType.Verification.getValue());
        task.setBatchName(batch.getName());
        store.tasks.put(task.getId(), task);
    }

    /**
     * The exported fields: the document's file name, size, template and registration properties.
     */
    private static byte[] exportXml(Store.StoredDocument stored) throws AxisFault {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            XMLStreamWriter xml = XMLOutputFactory.newInstance().createXMLStreamWriter(out, "UTF-8");
            xml.writeStartDocument("UTF-8", "1.0");
            xml.writeStartElement("Document");
            element(xml, "FileName", stored.file.getName());
            element(xml, "FileSize", String.valueOf(stored.file.getBytes().length));
            element(xml, "TemplateName", stored.document.getTemplateName());
            xml.writeStartElement("RegistrationProperties");
            if (stored.document.getProperties() != null) {
                for (RegistrationProperty property : stored.document.getProperties()) {
                    xml.writeStartElement("Property");
                    xml.writeAttribute("Name", property.getName());
                    xml.writeCharacters(property.getValue());
                    xml.writeEndElement();
                }
            }
            xml.writeEndElement();
            xml.writeEndElement();
            xml.writeEndDocument();
            xml.close();
            return out.toByteArray();
        } catch (XMLStreamException ex) {
            throw AxisFault.makeFault(ex);
        }
    }

    private static void element(XMLStreamWriter xml, String name, String text) throws XMLStreamException {
        xml.writeStartElement(name);
        xml.writeCharacters(text != null ? text : "");
        xml.writeEndElement();
    }

    private static BatchTypeIdentity identity(int id, int projectId) {
        BatchTypeIdentity identity = new BatchTypeIdentity();
        identity.setId(id);
        identity.setProjectId(projectId);
        return identity;
    }

    private static boolean contains(int[] values, int value) {
        for (int candidate : values) {
            if (candidate == value)
                return true;
        }
        return false;
    }

    /**
     * Every wanted property must stand on the batch with the same value; names ignore case.
     */
    private static boolean hasProperties(Batch batch, RegistrationProperty[] wanted) {
        if (wanted == null)
            return true;
        for (RegistrationProperty property : wanted) {
            boolean found = false;
            if (batch.getProperties() != null) {
                for (RegistrationProperty own : batch.getProperties())
                    found |= own.getName().equalsIgnoreCase(property.getName()) && own.getValue().equals(property.getValue());
            }
            if (!found)
                return false;
        }
        return true;
    }
}
