/*
 * Adds a fixed batch id to a project context; the copy constructor keeps the batch id and copies
 * the project fields through ProjectContext.
 */
package mitavik.flexicapture.webapi.client.infrastructure;

public class BatchContext extends ProjectContext {
    private final int batchId;

    public BatchContext(int batchId, ProjectContext context) {
        super(context);

        this.batchId = batchId;
    }

    BatchContext(BatchContext context) {
        this(context.batchId, context);
    }

    public int getBatchId() {
        return batchId;
    }
}
