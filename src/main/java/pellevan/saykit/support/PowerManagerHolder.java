/*
 * Fetches the system PowerManager once, at construction, for the PowerSaveReceiver it is passed
 * to.
 */
package pellevan.saykit.support;

import android.content.Context;
import android.os.PowerManager;

/**
 * Holds the system PowerManager.
 */
public final class PowerManagerHolder {

    public final PowerManager powerManager;

    public PowerManagerHolder(Context context) {
        this.powerManager = context.getSystemService(PowerManager.class);
    }

}
