package pellevan.saykit.support;

/**
 * Tracks consent changes.
 */
public interface ConsentTracking {

}
