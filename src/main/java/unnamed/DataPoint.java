package unnamed;

/**
 * A priced point with a label and open, high and low values.
 */
public interface DataPoint extends Ranged {
	public String getLabel();
	
	/**
	 * Provides the high (or maximum) price.
	 */
	public int getHigh();
	
	/**
	 * Provides the low price.
	 */
	public int getLow();
	
	/**
	 * Provides the opening price.
	 */
	public int getOpen();
}
