package unnamed;

import java.util.Hashtable;

public interface ConfigCallback {
	
	void onLoaded(Hashtable config);
	void onError(String msg, Exception e);
	
	/**
	 * A constant: CLDC interfaces hold no static methods.
	 */
	static final boolean initialized = true;
	
}
