/*
 * Sleeps the current thread for the given milliseconds. If interrupted, it returns early and the
 * exception is swallowed.
 */
package unnamed;

public final class ThreadUtil {

	public static void sleep(final int i) {
		try {
			Thread.sleep(i);
		} catch (InterruptedException e) {
			//ignore
		}
	}
}
