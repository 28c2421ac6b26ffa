/*
 * Marker type that adds nothing to Described.
 */
package unnamed;

public interface ValueSource extends Described {

}
