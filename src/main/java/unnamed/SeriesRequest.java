/*
 * Base type for a request that carries a name and a value. Subclasses decide whether an incoming
 * value matches the request and how to handle its response hashtable.
 */
package unnamed;

import java.util.Hashtable;

public abstract class SeriesRequest {

	public final String name, value;
	
	public SeriesRequest(final String name, final String value) {
		this.name = name;
		this.value = value;
	}

	/**
	 * Wraps the pair in a ServerRequest rather than a SeriesRequest, and posts it as message 5.
	 */
	public static void enqueueRequest(final String name, final String value) {
		final ServerRequest job = new ServerRequest(name, value);
		FactoryHolder.get().postMessage(5, job);
	}
	
	public abstract boolean matches(Object value, SettingsStore store);
	public abstract void handleResponse(Hashtable hashtable, SettingsStore params);
}
