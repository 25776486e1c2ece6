package pellevan.saykit.support;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The caller's callback, given the power-save mode after each change.
 */
public interface PowerSaveModeCallback extends Function1<Boolean, Unit> {

}
