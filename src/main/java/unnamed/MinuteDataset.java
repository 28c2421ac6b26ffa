package unnamed;

import java.util.Vector;

/**
 * Per-minute points plus a live entry for the minute in progress, read from the store.
 */
public final class MinuteDataset implements QuoteFeed {
	private static final String[] priceKeys = new String[] { "u", "h", "y" };
	private static final String[] lowKeys = new String[] { "w", "l", "y" };
	private static final String[] closeKeys = new String[] { "z", "y" };
	
	private final SettingsStore store;
	private final CurrentMinuteData currentMinute = new CurrentMinuteData();
	
	/**
	 * Biggest volume seen so far.
	 */
	private int maxVolume = 0;
	/**
	 * Sum of the volumes of the stored points.
	 */
	private int cumulativeVolume = 0;
	public int pointCount = 0;
	private Vector points = new Vector(25, 20);
	
	public MinuteDataset(SettingsStore store) {
		this.store = store;
	}
	
	public final void setPoint(int x, Ranged point) {
		if (point.getVolume() > maxVolume) {
			this.maxVolume = point.getVolume();
		}
		
		// Grows or truncates the vector to exactly x + 1 slots, so setting a lower index drops
		// later points, together with their volumes and counts.
		for (int i = points.size() - 1; i > x; i--) {
			if (points.elementAt(i) != null) {
				cumulativeVolume -= ((Ranged) points.elementAt(i)).getVolume();
				--this.pointCount;
			}
		}
		points.setSize(x + 1);
		if (points.elementAt(x) == null) {
			points.setElementAt(point, x);
			// Counts only slots filled for the first time; replacing a point subtracts its old
			// volume first so the running sum stays exact.
			++this.pointCount;
		} else {
			cumulativeVolume -= ((Ranged) points.elementAt(x)).getVolume();
			points.setElementAt(point, x);
		}
		
		cumulativeVolume += point.getVolume();
	}
	
	public final int getLowest() {
		String value;
		
		// Takes the first key present in the listed order.
		if ((value = (String) store.getFirstValue(lowKeys)) != null) {
			return FixedPoint.parseFixed(value);
		} else {
			return DecimalFormatUtil.ZERO_VALUE;
		}
	}
	
	public final int getHighest() {
		String value;
		
		if ((value = (String) store.getFirstValue(priceKeys)) != null) {
			return FixedPoint.parseFixed(value);
		} else {
			return DecimalFormatUtil.ZERO_VALUE;
		}
	}
	
	/**
	 * Largest volume seen so far, including the current minute.
	 */
	public final int getMaxVolume() {
		int current;
		
		// The running maximum can rise as the live minute grows, so reading it updates the field.
		if ((current = currentMinute.getVolume()) > this.maxVolume) {
			this.maxVolume = current;
		}
		
		return this.maxVolume;
	}
	
	public final Ranged getEntry(int time) {
		// The index one past the stored points maps to the live minute, which is why the count is
		// size plus one.
		if (time == points.size()) {
			return this.currentMinute;
		} else {
			return (Ranged) points.elementAt(time);
		}
	}
	
	public final int getCount() {
		return points.size() + 1;
	}
	
	public final String toString() {
		return new StringBuffer()
			.append("MinuteDataset:s=")
			.append(getCount())
			.toString();
	}
	
	/**
	 * Data of the minute in progress, read live from the store. Its volume is
	 * the total volume minus the volume of the stored points.
	 */
	private final class CurrentMinuteData implements Ranged {
		public final int getVolume() {
			String text;
			
			if ((text = (String) store.getValue("v")) != null) {
				int volume = Integer.parseInt(text);
				// Stored volume is a running total; subtracting stored points leaves this minute's
				// share, e.g. 1500 total minus 1200 stored gives 300.
				return volume - cumulativeVolume; 
			} else {
				return 0;
			}
		}
		
		public final int getClose() {
			String text;
			if ((text = (String) store.getFirstValue(closeKeys)) != null) {
				return FixedPoint.parseFixed(text);
			} else {
				return DecimalFormatUtil.ZERO_VALUE;
			}
		}
		
		public final String toString() {
			return new StringBuffer()
						.append("CurrentMinuteData:")
						.append("price:").append(getClose())
						.append(",")
						.append("vol:").append(getVolume())
						.toString();
		}
	}
}
