package mitavik.flexicapture.appsrvapi;

import org.apache.axis.AxisFault;

/**
 * The fault that the server's operations declare.
 */
public class ServerFault extends AxisFault {
}
