package mitavik.flexicapture.appsrvapi;

import java.net.URL;

import org.apache.axis.client.Service;

/**
 * The Axis service that builds a client stub for a given endpoint.
 */
public class FlexiCaptureWebServiceApiVersion1Locator extends Service {

    /**
     * Every call builds a new stub for portAddress that shares this service.
     */
    public FlexiCaptureWebServiceSoap getFlexiCaptureWebServiceSoap(URL portAddress) {
        return new FlexiCaptureWebServiceSoapStub(portAddress, this);
    }
}
