/*
 * A one-method interface, so callers can pass a lambda or a method reference.
 */
package pellevan.saykit.support;

/**
 * The caller's listener, given the Firebase app instance id.
 */
public interface AppInstanceIdListener {

    void onAppInstanceId(String appInstanceId);

}
