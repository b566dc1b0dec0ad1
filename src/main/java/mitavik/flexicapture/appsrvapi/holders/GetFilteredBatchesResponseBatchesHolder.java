/*
 * Mutable JAX-RPC out-parameter box for a Batch array; the no-argument constructor leaves value
 * null until a call fills it.
 */
package mitavik.flexicapture.appsrvapi.holders;

import mitavik.flexicapture.appsrvapi.Batch;

import javax.xml.rpc.holders.Holder;

public final class GetFilteredBatchesResponseBatchesHolder implements Holder {

    public Batch[] value;

    public GetFilteredBatchesResponseBatchesHolder() {
    }

    public GetFilteredBatchesResponseBatchesHolder(Batch[] value) {
        this.value = value;
    }

}
