package mitavik.flexicapture.appsrvapi;

/**
 * A server user; only UserHolder refers to it.
 */
public class User {
}
