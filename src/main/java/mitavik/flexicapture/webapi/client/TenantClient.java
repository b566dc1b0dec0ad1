/*
 * Opens the tenant's application-server sessions and shares their IDs through the TenantContext,
 * which ProjectSetApi also receives. Construction opens a scanning-operator session and reads the
 * user ID through it; if that read fails, the session is closed before the exception propagates.
 * The verification-operator session is stored only as a lazy initializer, which opens it on the
 * first get() and sets a flag. close() ends the scanning session and then, even if that throws,
 * ends the verification session, but only when the flag shows it was opened.
 */
package mitavik.flexicapture.webapi.client;

import mitavik.flexicapture.webapi.client.api.BaseAppSrvApi;
import mitavik.flexicapture.webapi.client.api.ProjectSetApi;
import mitavik.flexicapture.webapi.client.infrastructure.Resources;
import mitavik.flexicapture.webapi.client.infrastructure.TenantContext;
import mitavik.flexicapture.webapi.client.infrastructure.Utils;
import mitavik.flexicapture.webapi.client.models.RoleType;
import mitavik.flexicapture.webapi.client.models.WorkstationType;

import java.net.URI;
import java.net.URISyntaxException;

import javax.xml.rpc.holders.IntHolder;
import javax.xml.rpc.holders.StringHolder;

import org.apache.commons.lang3.concurrent.ConcurrentException;
import org.apache.commons.lang3.concurrent.LazyInitializer;

public class TenantClient extends BaseAppSrvApi<TenantContext> implements AutoCloseable {

    private final ProjectSetApi projects;

    /**
     * Set by SessionInitializer once the verification session opens; close() checks it so that it
     * never calls get() just to open a session and close it again.
     */
    private boolean wasVerifSessionInitialized = false;

    public TenantClient(URI baseUri, String tenantName, String userName, String password) throws URISyntaxException {
        this(new TenantContext(baseUri, tenantName, userName, password));
    }

    /**
     * init must run before ProjectSetApi is built so the context already holds the session and
     * user IDs.
     */
    TenantClient(TenantContext context) {
        super(context);

        init();

        projects = new ProjectSetApi(getCtx(), this);

    }

    public ProjectSetApi getProjects() {
        return projects;
    }

    @Override
    public void close() throws Exception {
        try {
            if (getCtx().getScanningSessionId() > 0)
                closeSession(getCtx().getScanningSessionId());
        }
        finally {
            // If both closes throw, the exception from this finally block replaces the one from
            // the scanning close.
            if (wasVerifSessionInitialized)
                closeSession(getCtx().getVerifSessionId().get());
        }
    }

    private void init() {
        getCtx().setScanningSessionId(openSession(RoleType.ScanningOperator, WorkstationType.Scanning));
        // No request is made here: the session opens on the first get() of this initializer.
        getCtx().setVerifSessionId(new SessionInitializer(RoleType.VerificationOperator, WorkstationType.Validation));
        try {
            getCtx().setUserId(getUserId(getCtx().getScanningSessionId()));
        }
        catch (RuntimeException ex) {
            // The caller gets no client to close, so the scanning session is closed here.
            closeSession(getCtx().getScanningSessionId());
            throw ex;
        }
    }

    private int openSession(RoleType roleType, WorkstationType workstationType) {
        return run(client -> {
                    int id = client.openSession(roleType.getValue(), workstationType.getValue());
                    if (id <= 0)
                        throw new IllegalStateException(Utils.fmt(Resources.InvalidOpenSessionId, id));

                    return id;
                },
                Utils.fmt(Resources.FailedOpenSession,
                        roleType, workstationType));
    }

    private void closeSession(int sessionId) {
        run(client -> { client.closeSession(sessionId); },
                Utils.fmt(Resources.FailedCloseSession, sessionId));
    }

    private int getUserId(int sessionId) {
        return run(
                client -> {
                    IntHolder userId = new IntHolder();
                    StringHolder userName = new StringHolder();
                    StringHolder computerName = new StringHolder();
                    IntHolder roleType = new IntHolder();

                    // getSessionInfo fills all four holders, but only the user ID is returned.
                    client.getSessionInfo(sessionId, userId, userName, computerName, roleType);

                    return userId.value;
                },
                Resources.FailedGetUserId);
    }

    class SessionInitializer extends LazyInitializer<Integer> {

        private final RoleType roleType;
        private final WorkstationType workstationType;

        SessionInitializer(RoleType roleType, WorkstationType workstationType) {
            this.roleType = roleType;
            this.workstationType = workstationType;
        }

        protected Integer initialize() throws ConcurrentException {
            int id = TenantClient.this.openSession(roleType, workstationType);

            // Set only after openSession returns, so a failed open leaves the flag false and
            // close() skips that session.
            wasVerifSessionInitialized = true;

            return id;
        }
    }
}
