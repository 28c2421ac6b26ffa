package unnamed;

/**
 * Something that can be refreshed on demand.
 */
public interface Refreshable3 {
	public void dispose();
}
