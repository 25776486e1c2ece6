package pellevan.saykit.support;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The caller's handler of a failed app instance id fetch.
 */
public interface AppInstanceIdFailureHandler extends Function1<Exception, Unit> {

}
