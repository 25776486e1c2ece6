/*
 * Declares accessors for a logger, an Android Context and a clock.
 */
package pellevan.saykit.support;

import android.content.Context;

public interface ContextProvider {

    Logger getLogger();
    Context getContext();
    Clock getClock();

}
