package unnamed;

public interface DataListener {
	public void onData(byte index, byte[] data, int offset, int size);

	public void onError(String message, Exception error);
	
	/**
	 * A constant: CLDC interfaces hold no static methods.
	 */
	public static final boolean initialized = true;	
}
