/*
 * A one-method interface, so callers can pass a lambda such as () -> 3.
 */
package pellevan.saykit.support;

/**
 * Which consent permission an event is about; the type is written into the event.
 */
public interface PermissionType {

    int getType();

}
