/*
 * Runs calls against the application-server SOAP service. Each run creates a stub for the
 * context's address with its user name and password, passes it to the caller's lambda, and wraps
 * any exception with the given message through BaseApi.wrap.
 */
package mitavik.flexicapture.webapi.client.api;

import mitavik.flexicapture.appsrvapi.FlexiCaptureWebServiceApiVersion1Locator;
import mitavik.flexicapture.appsrvapi.FlexiCaptureWebServiceSoap;
import mitavik.flexicapture.appsrvapi.FlexiCaptureWebServiceSoapStub;
import mitavik.flexicapture.webapi.client.infrastructure.TenantContext;

import java.net.MalformedURLException;

import javax.xml.rpc.ServiceException;

public abstract class BaseAppSrvApi<TContext extends TenantContext> extends BaseApi<TContext> {

    /**
     * One locator is shared by all instances; only the endpoint URL differs from one client to the
     * next.
     */
    private static final FlexiCaptureWebServiceApiVersion1Locator locator;

    static {
        locator = new FlexiCaptureWebServiceApiVersion1Locator();
    }

    protected BaseAppSrvApi(TContext context) {
        super(context);
    }

    /**
     * Adapts a void action to the function form; the placeholder 0 is discarded.
     */
    protected void run(SoapAction action, String wrappingError) {
        run(client -> {
                    action.run(client);
                    return 0;
                },
                wrappingError);
    }

    /**
     * Exceptions thrown inside func itself are wrapped too, so callers see a single
     * IllegalStateException type.
     */
    protected <TResult> TResult run(SoapFunction<TResult> func, String wrappingError) {
        try {
            FlexiCaptureWebServiceSoap client = createClient();

            return func.run(client);
        } catch (Exception ex) {
            throw wrap(wrappingError, ex);
        }
    }

    private FlexiCaptureWebServiceSoap createClient() throws MalformedURLException, ServiceException {
        FlexiCaptureWebServiceSoap client = locator.getFlexiCaptureWebServiceSoap(getCtx().getAddress().toURL());
        ((FlexiCaptureWebServiceSoapStub)client).setUsername(getCtx().getUserName());
        ((FlexiCaptureWebServiceSoapStub)client).setPassword(getCtx().getPassword());

        return client;
    }
}
