/*
 * Callback for a service call that returns nothing and may throw.
 */
package mitavik.flexicapture.webapi.client.api;

import mitavik.flexicapture.appsrvapi.FlexiCaptureWebServiceSoap;

public interface SoapAction {
    void run(FlexiCaptureWebServiceSoap client) throws Exception;
}
