/*
 * Holds the server base address and login credentials shared by every context level. Subclasses
 * pass them down through the copy constructor, so each derived context carries the same three
 * values.
 */
package mitavik.flexicapture.webapi.client.infrastructure;

import java.net.URI;

public class BaseContext {
    private final URI baseUri;
    private final String userName;
    private final String password;

    BaseContext(URI baseUri, String username, String password) {
        this.baseUri = baseUri;
        this.userName = username;
        this.password = password;
    }

    BaseContext(BaseContext context) {
        this(context.getBaseUri(), context.getUserName(), context.getPassword());
    }

    public URI getBaseUri() {
        return baseUri;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }
}
