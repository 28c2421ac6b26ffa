package unnamed;

/**
 * A candle with a label. The getters do not return what their names say: getOpen gives the high,
 * getHigh the low and getClose the open; Ranged's getMin gives the close and getMax the volume.
 */
public interface DataPoint extends Ranged {
	public String getLabel();
	
	/**
	 * Provides the high price.
	 */
	public int getOpen();
	
	/**
	 * Provides the low price.
	 */
	public int getHigh();
	
	/**
	 * Provides the opening price.
	 */
	public int getClose();
}
