/*
 * Marker interface: a Component type with no extra members.
 */
package unnamed;

public abstract interface Element extends Component
{
}
