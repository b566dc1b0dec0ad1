/*
 * Base for the API classes: keeps the context given at construction and turns failures into
 * IllegalStateException.
 */
package mitavik.flexicapture.webapi.client.api;

import mitavik.flexicapture.webapi.client.infrastructure.BaseContext;

import org.apache.axis.AxisFault;
import org.w3c.dom.Element;

public abstract class BaseApi<TContext extends BaseContext> {

    private final TContext ctx;

    protected BaseApi(TContext context) {
        ctx = context;
    }

    protected TContext getCtx() {
        return ctx;
    }

    protected IllegalStateException wrap(String wrappingMessage, Throwable cause) {
        // For Axis SOAP faults, each detail element's text is appended after a space and the
        // result is trimmed, e.g. "Failed" with details "A" and "B" becomes "Failed A B"; other
        // causes keep the message unchanged.
        if (cause instanceof AxisFault) {
            AxisFault fault = (AxisFault) cause;
            Element[] elements = fault.getFaultDetails();
            String details = "";
            if (elements != null) {
                for (Element el : elements)
                    details += " " + el.getTextContent();
            }
            wrappingMessage += details;
            wrappingMessage = wrappingMessage.trim();
        }

        return new IllegalStateException(wrappingMessage, cause);
    }
}
