/*
 * Gives the analytics tracker a SharedPreferences; Components answers with its private saykit
 * file.
 */
package pellevan.saykit.support;

import android.content.SharedPreferences;

/**
 * Dependencies of the analytics tracker.
 */
public interface AnalyticsDelegate {

    SharedPreferences getSharedPreferences();

}
