/*
 * Base for APIs scoped to a tenant: the tenant context drives SOAP calls, and getParentTenant
 * returns the TenantClient given at construction.
 */
package mitavik.flexicapture.webapi.client.api;

import mitavik.flexicapture.webapi.client.TenantClient;
import mitavik.flexicapture.webapi.client.infrastructure.TenantContext;

public abstract class BaseSubTenantApi<TContext extends TenantContext> extends BaseAppSrvApi<TContext> {

    private final TenantClient parentTenant;

    protected BaseSubTenantApi(TContext context, TenantClient parentTenant) {
        super(context);
        this.parentTenant = parentTenant;
    }

    public TenantClient getParentTenant() {
        return parentTenant;
    }
}
