package unnamed;

/**
 * A priced point with a label and open, high and close values.
 */
public interface DataPoint extends Ranged {
	public String getLabel();
	
	/**
	 * Provides the opening price.
	 */
	public int getOpen();
	
	/**
	 * Provides the high (or maximum) price.
	 */
	public int getHigh();
	
	/**
	 * Provides the closing price.
	 */
	public int getClose();
}
