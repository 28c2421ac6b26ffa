/*
 * Adds no members to Element; it only marks implementing types.
 */
package unnamed;

public interface ElementMarker extends Element
{
}
