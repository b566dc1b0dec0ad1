/*
 * Builds the tenant's SOAP endpoint once from the base URI and tenant name. It also holds the
 * session state the client sets later: the scanning session id, the user id and a lazily opened
 * verification session id.
 */
package mitavik.flexicapture.webapi.client.infrastructure;

import java.net.URI;
import java.net.URISyntaxException;

import org.apache.commons.lang3.concurrent.LazyInitializer;
import org.apache.http.client.utils.URIBuilder;

/**
 * Connection data plus the tenant and the sessions opened for it; copies share the session ids and
 * the verification session initializer.
 */
public class TenantContext extends BaseContext {
    private final String tenantName;
    private final URI address;

    private int scanningSessionId;
    private int userId;
    /**
     * Null until setVerifSessionId is called.
     */
    private LazyInitializer<Integer> verifSessionId;

    public TenantContext(URI baseUri, String tenantName, String userName, String password) throws URISyntaxException {
        super(baseUri, userName, password);

        this.tenantName = tenantName;

        URIBuilder builder = new URIBuilder(baseUri);
        // Keeps any base path, as FileServiceClient does for its own endpoint.
        String pathPrefix = builder.getPath() != null ? builder.getPath() : "";
        builder.setPath(pathPrefix + "/" + Constants.WebServicesPath);
        // A null or empty tenant adds no query parameter.
        if (tenantName != null && !tenantName.isEmpty())
            builder.setParameter(Constants.TenantQueryParamName, tenantName);

        // normalize() removes any . and .. segments from the built URI.
        address = builder.build().normalize();
    }

    TenantContext(TenantContext context) {
        super(context);

        this.tenantName = context.tenantName;
        this.address = context.address;
        // The ints are copied as they stand now, so later setter calls on either context do not
        // reach the other. verifSessionId is the same object in both, so its first get() through
        // either one serves both.
        this.scanningSessionId = context.scanningSessionId;
        this.userId = context.userId;
        this.verifSessionId = context.verifSessionId;
    }

    public String getTenantName() {
        return tenantName;
    }

    /**
     * The SOAP endpoint of the tenant.
     */
    public URI getAddress() {
        return address;
    }

    public boolean isCloud() {
        // Compares the upper-cased host with the constant's ending; getHost() is null for a base
        // URI without a host, which makes this throw NullPointerException.
        return getBaseUri().getHost().toUpperCase().endsWith(Constants.CloudHostNameEndingUpperCase);
    }

    public int getScanningSessionId() {
        return scanningSessionId;
    }

    public void setScanningSessionId(int scanningSessionId) {
        this.scanningSessionId = scanningSessionId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Opens the verification session on its first get.
     */
    public LazyInitializer<Integer> getVerifSessionId() {
        return verifSessionId;
    }

    public void setVerifSessionId(LazyInitializer<Integer> verifSessionId) {
        this.verifSessionId = verifSessionId;
    }
}
