/*
 * A Component type that declares no methods of its own.
 */
package unnamed;

public interface SizedItem extends Component {
	
}
