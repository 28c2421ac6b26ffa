/*
 * Declares one method, dispose(), that implementing classes must provide.
 */
package unnamed;

public interface Disposable {
	public void dispose();
}
