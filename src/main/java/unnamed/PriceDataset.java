/*
 * A QuoteFeed that declares no methods of its own.
 */
package unnamed;

public interface PriceDataset extends QuoteFeed {
	
}
