/*
 * Marker interface that extends ViewPanel without adding members.
 */
package unnamed;

public interface SubScreen extends ViewPanel {
}
