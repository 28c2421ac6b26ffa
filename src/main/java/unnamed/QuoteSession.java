/*
 * Base for a quote stream session that registers itself with FactoryHolder on construction and, on
 * dispose, removes itself and pauses. onLoaded tracks the "^" id and the greatest "%" stamp seen
 * for it, then forwards every field set as message 3. Idle handling uses lastActivityTime: message
 * 2 refreshes it through touch, and checkTimeout posts message 12 once idle time exceeds
 * disconnectDelay, the type handle answers with pause.
 */
package unnamed;

import java.util.Hashtable;

public abstract class QuoteSession implements Selectable,MessageHandler,ConfigCallback {
	public final String symbol;
	public final String streamKey;
	public final int refreshPeriod;
	public final int disconnectDelay;
	public final RequestFactory listener;

	/**
	 * 最後活動時間, 用於閒置檢查
	 */
	public long lastActivityTime = System.currentTimeMillis();

	/**
	 * 目前收到的最大 "%" 欄位值
	 */
	public String latestStamp = "-";

	public String currentId = "-";

	public QuoteSession(
		String streamType, String providerType, String streamName,
		String sessionType, String productType, String schemaset, String quoteSymbol,
		RequestFactory listener
	) {
		// Fields are joined with '|' in the order product, stream, schemaset, provider, session,
		// name, which differs from the parameter order.
		this.streamKey = new StringBuffer(92)
			.append(productType)
			.append("|")
			.append(streamType)
			.append("|")
			.append(schemaset)
			.append("|")
			.append(providerType)
			.append("|")
			.append(sessionType)
			.append("|")
			.append(streamName)
			.toString()
		;

		this.symbol = quoteSymbol;

		// Both properties must be present integers or parseInt throws; disconnectDelay is compared
		// with a currentTimeMillis difference, so it is in milliseconds.
		disconnectDelay = Integer.parseInt(AppState.getAppProperty("Disconnect-Delay"));
		refreshPeriod = Integer.parseInt(AppState.getAppProperty("Refresh-Period"));

		this.listener = listener;

		FactoryHolder.get().addListener(this);
	}

	public final void dispose() {
		FactoryHolder.get().removeListener(this);
		pause();
	}

	/**
	 * 重設閒置計數
	 */
	public void touch() {
		lastActivityTime =  System.currentTimeMillis();
	}

	public void pause() {
		FactoryHolder.get().postMessage(6,"暫停連線");
	}

	/**
	 * Returns false in every case, including the two types it acts on.
	 */
	public boolean handle(int messageType, Object data) {
		switch(messageType) {
		case 2:
			touch();
			return false;
		case 12:
			pause();
			return false;
		}

		return false;
	}

	/*
	 * Callbacks to read data called from sub-classes.
	 *
	 */
	public final void onLoaded(Hashtable fields) {
		String stamp;

		// A new "^" value resets the latest stamp
		if((stamp = (String)fields.get("^")) != null
			&& !stamp.equals(currentId)) {

			// Message 7 is posted before currentId changes, and the stamp is reset so the new id's
			// stamps start fresh.
			FactoryHolder.get().postMessage(7,fields);

			currentId = stamp;
			latestStamp = "-";
		}

		// Update: latest stamp
		if((stamp = (String)fields.get("%")) != null
			&& stamp.compareTo(latestStamp) > 0) {
			// Stamps compare as strings, so "9" ranks above "10"; they order correctly only when
			// of equal width.
			latestStamp = stamp;
		}

		FactoryHolder.get().postMessage(3,fields);
	}

	public final void onError(String debugInfo,Exception e) {
		e.printStackTrace();

		pause();
		FactoryHolder.get().postMessage(4, new StringBuffer().append("報價連線錯誤:")
			.append(debugInfo)
			.toString()
		);
	}

	public final boolean checkTimeout() {
		long idles;

		// Check connection idle
		idles = System.currentTimeMillis()  - lastActivityTime;
		if (idles > disconnectDelay) {
			System.out.println("Passivate");
			FactoryHolder.get().postMessage(12, "-");
			return true;
		}

		return false;
	}
}
