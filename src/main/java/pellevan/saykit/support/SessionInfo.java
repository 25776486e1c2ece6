package pellevan.saykit.support;

/**
 * The current play session.
 */
public interface SessionInfo {

}
