package unnamed;

public final class ScaleMath {

	/**
	 * Returns (highest - close at leftIndex) * 100 / (highest - lowest) in fixed point over the
	 * window from leftIndex to leftIndex + width - 1.
	 */
	public static final int computeRange(final int leftIndex, final int width, final OhlcDataset quoteTableModel) {
		int highest = Integer.MIN_VALUE;
		int lowest = Integer.MAX_VALUE;
		for (int i = leftIndex + width - 1; i >= leftIndex; i--) {

			final DataPoint item = quoteTableModel.getCandle(i);
			
			highest = highest >= item.getHigh() ? highest : item.getHigh();
			lowest = lowest <= item.getLow() ? lowest : item.getLow();
		}
		final int num1 = FixedPoint.subtract(highest, quoteTableModel.getEntry(leftIndex).getClose());
		// If highest and lowest are equal, denom is zero: the flat window reads as the midpoint, 50.
		final int denom = FixedPoint.subtract(highest, lowest);
		if (denom == DecimalFormatUtil.ZERO_VALUE) return DecimalFormatUtil.FIFTY_VALUE;
		
		return FixedPoint.divide(FixedPoint.multiply(num1, 
			DecimalFormatUtil.HUNDRED_VALUE), denom);
	}

	/**
	 * Returns dragAnchor + 2 * (offset - dragAnchor) / barCount; with anchor 10, offset 20 and 4
	 * bars the result is 15.
	 */
	public static int computeStep(final int dragAnchor, final int offset, final int barCount) {
		
		final int num2 = FixedPoint.subtract(offset, dragAnchor);
		final int doubled = FixedPoint.multiply(num2, DecimalFormatUtil.TWO_VALUE);
		final int divided = FixedPoint.divide(doubled, FixedPoint.fromInt(barCount));
		return FixedPoint.add(dragAnchor, divided);
	}
}
