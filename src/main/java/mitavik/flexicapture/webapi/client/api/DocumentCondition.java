package mitavik.flexicapture.webapi.client.api;

import mitavik.flexicapture.webapi.client.models.Document;

/**
 * Represents a function for checking whether the document meets the condition.
 */
public interface DocumentCondition {
    /**
     * Checks whether the document meets the condition.
     * @param doc Current information about the document.
     * @return Return 'true' if the document satisfy the condition.
     * @throws Exception Function can throws an exception.
     */
    boolean check(Document doc) throws Exception;
}
