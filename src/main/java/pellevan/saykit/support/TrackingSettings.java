package pellevan.saykit.support;

/**
 * Settings that govern consent tracking.
 */
public interface TrackingSettings {

}
