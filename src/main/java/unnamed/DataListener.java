package unnamed;

public interface DataListener {
	public void onData(byte index, byte[] data, int offset, int size);

	public void onError(String message, Exception error);
	
	/**
	 * Forces initialize() to run once when the interface is loaded.
	 */
	public static final boolean initialized = initialize();	
	static boolean initialize() {
		new DataListener() {
			public void onData(byte index, byte[] data, int offset, int size) { }
			public void onError(String message, Exception error) { }
		};
		return true;
	}
}
