/*
 * Declares an abstract class with no members, so it carries no behaviour.
 */
package pellevan.saykit.support;

public abstract class CompressionSwitchMaps {

}
