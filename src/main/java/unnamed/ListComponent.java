/*
 * Marker interface that adds nothing to Component; it only tags list-type components.
 */
package unnamed;

public interface ListComponent extends Component {
	
	
	
}
