/*
 * Forwards power-save changes from an Android broadcast to a callback. On each received intent it
 * reads the current power-save mode from the held power manager and invokes the callback with that
 * boolean.
 */
package pellevan.saykit.support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kotlin.jvm.functions.Function1;

public final class PowerSaveReceiver extends BroadcastReceiver {

    public final Function1 onPowerSaveChanged;

    public final PowerManagerHolder powerManagerHolder;

    public PowerSaveReceiver(PowerSaveModeCallback onPowerSaveChanged, PowerManagerHolder powerManagerHolder) {
        super();
        this.onPowerSaveChanged = onPowerSaveChanged;
        this.powerManagerHolder = powerManagerHolder;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The intent's contents are ignored and the mode is queried afresh, so any broadcast this
        // receiver gets reports the current state.
        this.onPowerSaveChanged.invoke(this.powerManagerHolder.powerManager.isPowerSaveMode());
    }

}
