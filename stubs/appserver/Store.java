package appserver;

import mitavik.flexicapture.appsrvapi.Batch;
import mitavik.flexicapture.appsrvapi.Document;
import mitavik.flexicapture.appsrvapi.File;
import mitavik.flexicapture.appsrvapi.ProcessingStage;
import mitavik.flexicapture.appsrvapi.Project;
import mitavik.flexicapture.appsrvapi.RegistrationPropertyDef;
import mitavik.flexicapture.appsrvapi.Task;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;

import org.apache.axis.AxisFault;

/**
 * The stand-in server's memory: the users, projects, batch types and stages of its data file, and
 * the sessions, batches, documents and tasks made while it runs.
 */
class Store {

    static class User {
        int id;
        String name;
        String password;
        int[] roles;

        boolean hasRole(int roleType) {
            for (int role : roles) {
                if (role == roleType)
                    return true;
            }
            return false;
        }
    }

    static class BatchTypeEntry {
        int id;
        int projectId;
        String name;
        RegistrationPropertyDef[] propertyDefs;
    }

    static class Session {
        final User user;
        final int roleType;

        Session(User user, int roleType) {
            this.user = user;
            this.roleType = roleType;
        }
    }

    static class StoredDocument {
        final Document document;
        final File file;
        final List<File> results = new ArrayList<>();

        StoredDocument(Document document, File file) {
            this.document = document;
            this.file = file;
        }
    }

    List<User> users;
    List<Project> projects;
    List<BatchTypeEntry> batchTypes;
    List<ProcessingStage> stages;

    final Map<Integer, Session> sessions = new HashMap<>();
    final Map<Integer, Batch> batches = new LinkedHashMap<>();
    /**
     * Batch id to the id of the session that holds its lock.
     */
    final Map<Integer, Integer> locks = new HashMap<>();
    final Map<Integer, StoredDocument> documents = new LinkedHashMap<>();
    final Map<Integer, Task> tasks = new LinkedHashMap<>();

    private int lastId;

    /**
     * Each start reads the data file again and nothing made while running is written back, so
     * sessions, batches, documents and tasks last only as long as the process.
     */
    static Store load() {
        try (Reader reader = new InputStreamReader(Store.class.getResourceAsStream("standin-data.json"),
                StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, Store.class);
        } catch (Exception ex) {
            throw new IllegalStateException("Failed to read the stand-in's data file.", ex);
        }
    }

    /**
     * Sessions, batches, documents and tasks take their ids from one counter, so each is new and positive.
     */
    int newId() {
        return ++lastId;
    }

    User user(String name) {
        return users.stream().filter(u -> u.name.equals(name)).findFirst().orElse(null);
    }

    User user(int id) throws AxisFault {
        return users.stream().filter(u -> u.id == id).findFirst().orElseThrow(() -> notFound("User", id));
    }

    Session session(int id) throws AxisFault {
        Session session = sessions.get(id);
        if (session == null)
            throw notFound("Session", id);
        return session;
    }

    Batch batch(int id) throws AxisFault {
        Batch batch = batches.get(id);
        if (batch == null)
            throw notFound("Batch", id);
        return batch;
    }

    StoredDocument document(int batchId, int documentId) throws AxisFault {
        StoredDocument stored = documents.get(documentId);
        if (stored == null || stored.document.getBatchId() != batchId)
            throw new AxisFault("Document '" + documentId + "' of the batch '" + batchId + "' not found.");
        return stored;
    }

    /**
     * The stages of a batch type in the order of the data file; the first is where a new batch starts.
     */
    List<ProcessingStage> stages(int projectId, int batchTypeId) {
        List<ProcessingStage> found = new ArrayList<>();
        for (ProcessingStage stage : stages) {
            if (stage.getProjectId() == projectId && stage.getBatchTypeId() == batchTypeId)
                found.add(stage);
        }
        return found;
    }

    ProcessingStage stageOfType(int projectId, int batchTypeId, int type) {
        return stages(projectId, batchTypeId).stream().filter(s -> s.getType() == type).findFirst().orElse(null);
    }

    /**
     * The type of the stage that a batch is on.
     */
    int stageType(Batch batch) {
        return stages(batch.getProjectId(), batch.getBatchTypeId()).stream()
                .filter(s -> s.getExternalId() == batch.getStageExternalId())
                .mapToInt(ProcessingStage::getType).findFirst().orElse(0);
    }

    static AxisFault notFound(String what, int id) {
        return new AxisFault(what + " '" + id + "' not found.");
    }
}
