/*
 * Base for APIs scoped to a batch: keeps the batch context for SOAP calls and a link back to the
 * owning BatchApi.
 */
package mitavik.flexicapture.webapi.client.api;

import mitavik.flexicapture.webapi.client.infrastructure.BatchContext;

public abstract class BaseSubBatchApi<TContext extends BatchContext> extends BaseAppSrvApi<TContext> {

    private final BatchApi parentBatch;

    protected BaseSubBatchApi(TContext context, BatchApi parentBatch) {
        super(context);
        this.parentBatch = parentBatch;
    }

    public BatchApi getParentBatch() {
        return parentBatch;
    }
}
