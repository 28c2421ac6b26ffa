/*
 * Adds no members to ScreenHost; it only names a narrower type.
 */
package unnamed;

public interface ScrollableContent extends ScreenHost
{
}
