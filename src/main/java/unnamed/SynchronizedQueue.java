/*
 * A first-in first-out queue on a Vector: offer appends and returns the element; peek and poll
 * read or remove the head, giving null when empty.
 */
package unnamed;

import java.util.Vector;

public final class SynchronizedQueue extends Vector {
	public final synchronized Object offer(Object o) {
		addElement(o);
		return o;
	}
	
	public final synchronized Object poll() {
		Object e = peek();
		if (e != null) {
			removeElementAt(0);
		}
		return e;
	}
	
	public final synchronized Object peek() {
		if (size() > 0) {
			return elementAt(0);
		}
		return null;
	}
}
