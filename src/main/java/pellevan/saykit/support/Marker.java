/*
 * Declares an interface with no methods, so implementing it adds no behaviour.
 */
package pellevan.saykit.support;

public interface Marker {

}
