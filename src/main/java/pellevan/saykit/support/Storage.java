package pellevan.saykit.support;

/**
 * Persistent SDK state.
 */
public interface Storage {

}
