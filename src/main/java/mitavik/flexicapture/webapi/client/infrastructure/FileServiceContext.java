/*
 * Carries the base address and credentials plus a tenant name for the file service; the public
 * constructor builds a BaseContext and copies it.
 */
package mitavik.flexicapture.webapi.client.infrastructure;

import java.net.URI;

public class FileServiceContext extends BaseContext {
    private final String tenantName;

    public FileServiceContext(URI baseUri, String tenantName, String userName, String password) {
        this(tenantName, new BaseContext(baseUri, userName, password));
    }

    FileServiceContext(String tenantName, BaseContext context) {
        super(context);

        this.tenantName = tenantName;
    }

    public String getTenantName() {
        return tenantName;
    }
}
