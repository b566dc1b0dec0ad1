/*
 * Mutable JAX-RPC out-parameter box for one Batch; callers read the public value field after the
 * call.
 */
package mitavik.flexicapture.appsrvapi.holders;

import mitavik.flexicapture.appsrvapi.Batch;

import javax.xml.rpc.holders.Holder;

public final class BatchHolder implements Holder {

    public Batch value;

    public BatchHolder() {
    }

    public BatchHolder(Batch value) {
        this.value = value;
    }

}
