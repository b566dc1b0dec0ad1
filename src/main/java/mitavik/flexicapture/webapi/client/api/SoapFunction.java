/*
 * Callback for a service call that returns a value and may throw.
 */
package mitavik.flexicapture.webapi.client.api;

import mitavik.flexicapture.appsrvapi.FlexiCaptureWebServiceSoap;

public interface SoapFunction<TResult> {
    TResult run(FlexiCaptureWebServiceSoap client) throws Exception;
}
