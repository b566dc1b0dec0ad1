/*
 * Mutable JAX-RPC out-parameter box for one User, read or written through its public value field.
 */
package mitavik.flexicapture.appsrvapi.holders;

import mitavik.flexicapture.appsrvapi.User;

import javax.xml.rpc.holders.Holder;

public final class UserHolder implements Holder {

    public User value;

    public UserHolder() {
    }

    public UserHolder(User value) {
        this.value = value;
    }

}
