/*
 * Components implements this interface and answers each getter from its own fields.
 */
package pellevan.saykit.support;

/**
 * Dependencies that the Adjust consent tracker reads from its delegate.
 */
public interface ConsentDelegate {

    Logger getLogger();
    TrackingSettings getTrackingSettings();
    EventLogger getEventLogger();
    CommonPrefs getCommonPrefs();
    Storage getStorage();

}
