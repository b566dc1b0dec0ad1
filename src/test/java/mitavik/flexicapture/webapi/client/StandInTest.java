/*
 * Shares one server per test class through static fields: startServer sets them before any test
 * and stopServer closes the server after all of them. The helpers connect users, build batches and
 * files, and catch the IllegalStateException that failing client calls throw.
 */
package mitavik.flexicapture.webapi.client;

import appserver.StandInServer;
import mitavik.flexicapture.webapi.client.api.BatchApi;
import mitavik.flexicapture.webapi.client.api.ProjectApi;
import mitavik.flexicapture.webapi.client.models.Batch;
import mitavik.flexicapture.webapi.client.models.File;
import mitavik.flexicapture.webapi.client.models.RegProperty;

import java.net.URI;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.function.ThrowingRunnable;

import static org.junit.Assert.assertThrows;

/**
 * Starts the stand-in server in-process on a free port for a test class, with shortcuts to reach it
 * as a caller of the library would.
 */
public abstract class StandInTest {
    static final String PROJECT = "Invoices";
    /**
     * VERIFIED_TYPE requires Region and stops at Verification; QUICK_TYPE goes on to Processed
     * once started.
     */
    static final int VERIFIED_TYPE = 1;
    static final int QUICK_TYPE = 2;

    static StandInServer server;
    static URI baseUri;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the server pick a free port, read back through getPort.
        server = new StandInServer(0);
        baseUri = new URI("http://127.0.0.1:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() {
        server.close();
    }

    static TenantClient connect(String tenant, String user) throws Exception {
        // Each password is the user name plus "-pass", so every user connects the same way.
        return new TenantClient(baseUri, tenant, user, user + "-pass");
    }

    static TenantClient operator() throws Exception {
        return connect("demo", "operator");
    }

    static Batch batch(String name, int batchTypeId, RegProperty... properties) {
        Batch batch = new Batch();
        batch.setName(name);
        batch.setBatchTypeId(batchTypeId);
        // Arrays.asList keeps the given order and any duplicates, so the merge rules can be
        // tested.
        batch.setProperties(Arrays.asList(properties));
        return batch;
    }

    static BatchApi addBatch(ProjectApi project, String name, int batchTypeId) {
        // Region is always set to North, so the batch also passes VERIFIED_TYPE's required
        // property.
        return project.getBatches().getBatchApi(
                project.getBatches().add(batch(name, batchTypeId, new RegProperty("Region", "North"))));
    }

    static File file(String name, byte[] bytes) {
        File file = new File();
        file.setName(name);
        file.setBytes(bytes);
        return file;
    }

    static IllegalStateException failure(ThrowingRunnable call) {
        // The tests then read the message of this exception or of its cause.
        return assertThrows(IllegalStateException.class, call);
    }
}
