package pellevan.saykit.support;

/**
 * Settings that come from the server.
 */
public interface RemoteSettings {

}
