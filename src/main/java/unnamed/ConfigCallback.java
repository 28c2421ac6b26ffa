package unnamed;

import java.util.Hashtable;

public interface ConfigCallback {
	
	void onLoaded(Hashtable config);
	void onError(String msg, Exception e);
	
	/**
	 * Forces initialize() when the interface is initialized; it only builds an unused empty
	 * callback.
	 */
	static final boolean initialized = initialize();
	
	static boolean initialize() {
		new ConfigCallback() {
			public final void onLoaded(Hashtable config) {
			}

			public final void onError(String msg, Exception e) {
			}
		};
		return true;
	}
	
}
