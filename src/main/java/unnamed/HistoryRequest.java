/*
 * Keeps a per-context cache of OHLC records and decides what history to request for it. matches
 * reads the symbol from "@" and a stamp from "^", compares the stamp with cached labels as
 * strings, and enqueues a request of the form symbol|stamp-or-label|flag|count when more data is
 * needed. handleResponse parses the reply's "M" field into the same cache, which getOrCreateCache
 * creates on first use.
 */
package unnamed;

import java.util.Hashtable;

public final class HistoryRequest extends SeriesRequest {
	public HistoryRequest(String name,String cacheKey) {
		super(name,cacheKey);
	}

	/**
	 * data must be an Integer giving how many records are wanted; returns true when a request was
	 * enqueued and false when the cache already covers it.
	 */
	public final boolean matches(Object data,SettingsStore context) {
		int desired;

		String symbol,stamp;
		desired = ((Integer)data).intValue();
		symbol = (String)context.getValue("@");
		stamp = (String)context.getValue("^");

		QuoteFeed history;
		history = getOrCreateCache(context);

		if(history.getCount() > 0) {
			DataPoint lastHistory;
			lastHistory = (DataPoint)history.getEntry(history.getCount() - 1);

			// The last cached label is later than the stamp, so a fresh fetch from the stamp is
			// requested with flag "0" and the full count.
			if(lastHistory.getLabel().compareTo(stamp) > 0) {
				SeriesRequest.enqueueRequest(name,symbol + "|" + stamp + "|" + "0" + "|" + desired);
				return true;
			} else {
				int pos;

				// Scans from index 0 for the first entry whose label is at or before the stamp;
				// the entries from there to the end count as already held.
				for(pos = 0;pos < history.getCount();pos ++) {
					DataPoint current;
					current = (DataPoint)history.getEntry(pos);

					// Find an item <= stamp
					if(current.getLabel().compareTo(stamp) <= 0) {
						int backCount;

						// Check how many more items are still wanted
						backCount = (desired) - (history.getCount() - pos);

						// Example: 50 wanted, 40 cached and the match at index 10 leave 50 - 30 =
						// 20, requested from the last cached label with flag "1".
						if(backCount > 0) {
							SeriesRequest.enqueueRequest(name,
								symbol + "|" + lastHistory.getLabel() + "|" + "1" + "|" + backCount
							);
							return true;
						} else {
							return false;
						}
					}
				}

				// Not reached in this branch, since the last entry's label is at or before the
				// stamp and the scan stops on it at the latest.
				throw new RuntimeException();
			}
		} else {
			// 初始抓取
			SeriesRequest.enqueueRequest(name,symbol + "|" + stamp + "|" + "0" + "|" + desired);
			return true;
		}
	}

	/**
	 * The cache lives in the context under the key in value, so matches and handleResponse work on
	 * the same dataset; the first call stores an empty one.
	 */
	private OhlcDataset getOrCreateCache(SettingsStore context) {
		OhlcDataset cachedWatchListItem;

		cachedWatchListItem = (OhlcDataset)context.getValue(value);
		if(cachedWatchListItem == null) {
			cachedWatchListItem = new OhlcDataset(context);
			context.setValue(value,cachedWatchListItem);
		}

		return cachedWatchListItem;
	}

	/**
	 * An "M" field of "-" means no records; parsed records are appended to the cache in the order
	 * received.
	 */
	public final void handleResponse(Hashtable fields,SettingsStore context) {
		String records;

		records = (String)fields.get("M");
		if(!records.equals("-")) {

			OhlcDataset cachedWatchListItem;
			cachedWatchListItem = getOrCreateCache(context);

			int recordOffset = 0;

			String record;

			// Records are separated by '_', fields by '|'
			while(recordOffset < records.length()) {
				record = StringUtil.substringUntil(records,"_",recordOffset);
				// The +1 steps over the '_'; empty records, such as between two adjacent
				// separators, are skipped.
				recordOffset += record.length() + 1;

				if(record.length() > 0) {
					int headOffset = 0;
					String headStamp = StringUtil.substringUntil(record,"|",headOffset);
					headOffset += headStamp.length() + 1;

					String openVal = StringUtil.substringUntil(record,"|",headOffset);
					headOffset += openVal.length() + 1;

					String highVal = StringUtil.substringUntil(record,"|",headOffset);
					headOffset += highVal.length() + 1;

					String lowVal = StringUtil.substringUntil(record,"|",headOffset);
					headOffset += lowVal.length() + 1;

					String closeVal = StringUtil.substringUntil(record,"|",headOffset);
					headOffset += closeVal.length() + 1;

					String volumeVal = StringUtil.substringUntil(record,"|",headOffset);

					// Prices go through FixedPoint.parseFixed, while volume must be a plain
					// integer or parseInt throws.
					cachedWatchListItem.add(new OhlcData(
						headStamp,
						FixedPoint.parseFixed(openVal),
						FixedPoint.parseFixed(highVal),
						FixedPoint.parseFixed(lowVal),
						FixedPoint.parseFixed(closeVal),
						Integer.parseInt(volumeVal)
					));
				}
			}
		}
	}
}
