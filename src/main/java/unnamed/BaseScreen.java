package unnamed;

import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;

/**
 * The app-wide controller and message bus: it hands each message to the registered handlers in
 * turn, and keeps the quote connection, the watch lists and the main page.
 */
public abstract class BaseScreen implements Disposable {
	public String upArrow;
	public String downArrow;
	public String title;
	private final Vector listeners = new Vector();
	private QuoteSession session;
	private ItemListManager store;
	private Page parentScreen;

	public abstract boolean handleLink(String url) throws ConnectionNotFoundException;

	public void addListener(final MessageHandler handler) {
		synchronized (listeners) {
			// Duplicates are dropped, so a handler runs at most once per message even when
			// registered twice.
			if (!listeners.contains(handler)) {
				listeners.addElement(handler);
			}
		}
	}

	/**
	 * A handler removed while postMessage runs can still receive that message, because postMessage
	 * works on a copy.
	 */
	public void removeListener(final MessageHandler handler) {
		listeners.removeElement(handler);
	}

	/**
	 * A copy taken under the lock, so handlers may add or remove listeners while they run.
	 */
	private MessageHandler[] copyListeners() {
		synchronized (listeners) {
			final MessageHandler[] copy = new MessageHandler[listeners.size()];
			listeners.copyInto(copy);
			return copy;
		}
	}

	/**
	 * Runs on the caller's thread; the first handler that returns true consumes the message.
	 */
	public boolean postMessage(final int type, final Object payload) {
		// Handlers run in registration order; with none registered the result is false.
		final MessageHandler[] handlers = copyListeners();
		for (int i = 0; i < handlers.length; i++) {
			if (handlers[i].handle(type, payload)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Shutdown: every listener that can be refreshed stops.
	 */
	public void dispose() {
		// Only handlers that also implement Disposable are disposed, and the listener list itself
		// is left as it is.
		final MessageHandler[] handlers = copyListeners();
		for (int i = 0; i < handlers.length; i++) {
			if (handlers[i] instanceof Disposable) {
				((Disposable) handlers[i]).dispose();
			}
		}
	}

	public QuoteSession getCurrentScreen() {
		return session;
	}

	public void setCurrentScreen(final QuoteSession session) {
		this.session = session;
	}

	public ItemListManager getStore() {
		return store;
	}

	public void setStore(final ItemListManager manager) {
		this.store = manager;
	}

	public Page getParentScreen() {
		return parentScreen;
	}

	public void setParentScreen(final Page page) {
		this.parentScreen = page;
	}

	public String getUpArrow() {
		return upArrow;
	}

	public String getDownArrow() {
		return downArrow;
	}

	public String getTitle() {
		return title;
	}
}
