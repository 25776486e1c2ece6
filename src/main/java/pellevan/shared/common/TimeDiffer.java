package pellevan.shared.common;

/**
 * Measures differences between points in time.
 */
public interface TimeDiffer {

}
