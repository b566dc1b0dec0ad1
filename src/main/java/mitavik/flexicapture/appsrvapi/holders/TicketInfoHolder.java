/*
 * Mutable JAX-RPC out-parameter box for one TicketInfo; the no-argument constructor leaves value
 * null.
 */
package mitavik.flexicapture.appsrvapi.holders;

import mitavik.flexicapture.appsrvapi.TicketInfo;

import javax.xml.rpc.holders.Holder;

public final class TicketInfoHolder implements Holder {

    public TicketInfo value;

    public TicketInfoHolder() {
    }

    public TicketInfoHolder(TicketInfo value) {
        this.value = value;
    }

}
