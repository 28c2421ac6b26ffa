/*
 * Keeps watched items as SettingsStore objects in key order, plus one current item kept outside
 * that order. Each change first posts a message through FactoryHolder.get(), with codes 5, 8, 11
 * and 13, then updates local state. update merges an incoming message into the store named by its
 * "@" key.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

public final class WatchList implements DisposableList {
	private final Vector keys;
	private final Hashtable itemsByKey;
	private final String name;
	private String currentKey;
	private SettingsStore currentItem;

	public WatchList(String name) {
		this.keys = new Vector();
		this.itemsByKey = new Hashtable();
		this.name = name;
	}

	public final String getName() {
		return name;
	}

	public final void dispose() {
	}

	public final void clear() {
		this.itemsByKey.clear();
		this.keys.removeAllElements();
		this.currentItem = null;
		this.currentKey = null;
	}

	public final SettingsStore getCurrent() {
		return this.currentItem;
	}

	public final void setCurrent(String key) {
		// Subscribing clears currentItem until an update for this key arrives and creates it.
		ServerRequest request = new ServerRequest("0i", key);
		FactoryHolder.get().postMessage(5, request);
		this.currentKey = key;
		this.currentItem = null;
	}

	public final void clearCurrent() {
		ServerRequest request = new ServerRequest("0j",
				this.currentKey);
		FactoryHolder.get().postMessage(5, request);
		this.currentKey = null;
		this.currentItem = null;
	}

	public final void requestAction(String target) {
		FactoryHolder.get().postMessage(11, target);
	}

	public final void remove(String key) {
		FactoryHolder.get().postMessage(8, key);
		this.itemsByKey.remove(key);
		this.keys.removeElement(key);
	}

	public final void move(int fromIndex, int toIndex) {
		// The move is posted as "from|to|", for example "2|0|", before the local order changes.
		FactoryHolder.get().postMessage(
				13,
				new StringBuffer().append(Integer.toString(fromIndex))
						.append("|").append(Integer.toString(toIndex))
						.append("|").toString());
		Object key = this.keys.elementAt(fromIndex);
		this.keys.removeElementAt(fromIndex);
		this.keys.insertElementAt(key, toIndex);
	}

	public final SettingsStore getItem(String key) {
		return (SettingsStore) this.itemsByKey.get(key);
	}

	public final String getKeyAt(int index) {
		return (String) this.keys.elementAt(index);
	}

	public final int size() {
		return this.keys.size();
	}

	public final void update(Hashtable messageData) {
		String key = (String) messageData.get("@");
		if (key != null) {
			SettingsStore profile;
			// The current key's store is created on its first update and is never added to keys or
			// itemsByKey.
			if (key.equals(this.currentKey)) {
				if (this.currentItem == null) {
					this.currentItem = new SettingsStore(key);
				}
				profile = this.currentItem;
			} else {
				profile = this.getItem(key);
				if (profile == null) {
					// Unknown keys are added only when the message carries "n"; otherwise the
					// message is dropped. The return stops a fresh item from being loaded twice.
					if (messageData.get("n") != null) {
						SettingsStore newItem = new SettingsStore(key);
						this.itemsByKey.put(key, newItem);
						this.keys.addElement(key);
						newItem.load(messageData);
					}
					return;
				}
			}
			profile.load(messageData);
		}
	}

}
