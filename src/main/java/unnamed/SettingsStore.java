/*
 * Key-value record for one named item, filled from parsed message hashtables. load sends a message
 * carrying both "!" and "M" to the handler registered under its "!" id. Any other message is
 * copied in field by field through storeField, which normalises values by the key's first
 * character. A "z" field also derives change strings "d" and "e" against "y" and adds the value to
 * a nine-slot RingBuffer under "6". All instances share the static handlers table.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

public final class SettingsStore {
	
	private static final Hashtable handlers;
	private final Hashtable values = new Hashtable();
	private final String name;
	
	public final String getName() {
		return name;
	}
	
	/**
	 * Looks up the handler by key and lets it judge the value against this store; an unregistered
	 * key throws.
	 */
	public final boolean applyField(String key, Object value) {
		SeriesRequest handler = (SeriesRequest) handlers.get(key);
		if (handler != null)
			return handler.matches(value, this);
		else 
			throw new RuntimeException();
	}
	
	public final Object getValue(String key) {
		return values.get(key);
	}
	
	/**
	 * Returns the value of the first key present, in array order, or null if none is present.
	 */
	public final Object getFirstValue(String[] keys) {
		Object value = null;
		for (int i = 0; i < keys.length; i++) {
			value = values.get(keys[i]);
			if (value != null)
				break;
		}
		return value;
	}
	
	public final void setValue(String key, Object value) {
		values.put(key, value);
	}
	
	public SettingsStore(String name) {
		this.name = name;
	}
	
	public final void load(Hashtable fields) {
		String id 		= (String) fields.get("!"); 
		String message  = (String) fields.get("M");
		if (id != null && message != null) {
			loadByType(id, fields);
		}
		else {
			loadGeneric(fields);
		}
	}
	
	private void loadByType(String id, Hashtable fields) {
		SeriesRequest handler = (SeriesRequest) handlers.get(id);
		if (handler != null)
			handler.handleResponse(fields, this);
	}
	
	/**
	 * "y", "u" and "w" are stored and removed first, so "y" is already set when a "z" in the same
	 * message computes its change. The loop then stores the remaining fields.
	 */
	private void loadGeneric(Hashtable fields) {
		this.transferKey("y", fields, this);
		this.transferKey("u", fields, this);
		this.transferKey("w", fields, this);
		for (Enumeration e = fields.keys(); e.hasMoreElements();) {
			String key = (String) e.nextElement();
			storeField(this, key, (String) fields.get(key));
		}
	}
	
	private void transferKey(String key, Hashtable src, SettingsStore dest) {
		String value = (String) src.get(key);
		if (value != null) {
			storeField(dest, key, value);
			src.remove(key);
		}
	}
	
	private void storeField(SettingsStore owner, String key, String rawValue) {
		// Keys whose first character is not listed are dropped silently, and an empty key throws
		// at charAt(0).
		switch (key.charAt(0)) {
			case 'u': case 'y': case 'h':
			case 'l': case 'w': case 'o':
				owner.setValue(key, DecimalFormatUtil.padDecimals(rawValue));
			break;
			
			case 'a': case 'b':
				storeSplit(owner, key, rawValue);
			break;
			
			case 'z':
				storeComputed(owner, key, rawValue);
			break;
			
			case '1': case '2': case '3': case '4':
			case 'v': case 'g': case 'm': case 'n':
			case 'c': case 's': case 'j': case 'k':
			case 'f': case 't': case '9': case '@':
			case '^': case '%': case 'r':
				owner.setValue(key, rawValue);
			break;	
		}
	}
	
	/**
	 * A value starting with "-" is stored unchanged. Otherwise each '_'-separated part is padded
	 * with padDecimals and rejoined, with a '_' after every part, including the last.
	 */
	private static void storeSplit(SettingsStore owner, String key, String value) {
		if (value.startsWith("-")) {
			owner.setValue(key, value);
			return;
		}
		StringBuffer buf = new StringBuffer(value.length());
		for (int i = 0; i < value.length();) {
			String item = StringUtil.substringUntilChar(value, '_', i);
			i += item.length() + 1;
			buf.append(DecimalFormatUtil.padDecimals(item)).append('_');
		}
		owner.setValue(key, buf.toString());
	}
	
	private static void storeComputed(SettingsStore owner, String key, String value) {
		owner.setValue(key, DecimalFormatUtil.padDecimals(value));
		// A "-" value marks no price, so only "d" is set to "-"; no change or history is recorded.
		if (value.equals("-")) {
			owner.setValue("d", "-");
			return;
		}
		String prevValue = (String) owner.getValue("y");
		// The change is z minus y in fixed point. Its absolute value is formatted with
		// formatFixedDigits(…, 3), dropping one trailing '0'. The percentage is |change × 100 / y|
		// formatted to 2. A positive change gets the up arrow, a negative one the down arrow, and
		// zero neither. All of this runs only when "y" is set and is not "-".
		if (prevValue != null && !prevValue.equals("-")) {
			BaseScreen factory = FactoryHolder.get();
			int currentValue = FixedPoint.parseFixed(value);
			int previousValue = FixedPoint.parseFixed(prevValue);
			int change = FixedPoint.subtract(currentValue, previousValue);
			String s = FixedPoint.formatFixedDigits(FixedPoint.abs(change), 3);
			if (s.charAt(s.length() - 1) == '0')
				s = s.substring(0, s.length() - 1);
			String s2 = FixedPoint.formatFixedDigits(FixedPoint.abs(FixedPoint.divide(FixedPoint.multiply(change, DecimalFormatUtil.HUNDRED_VALUE), previousValue)), 2);
			if (change > 0) {
				s = new StringBuffer().append(factory.getUpArrow()).append(s).toString();
				s2 = new StringBuffer(7).append(factory.getUpArrow()).append(s2).append('%').toString();
			}
			else if (change < 0) {
				s = new StringBuffer().append(factory.getDownArrow()).append(s).toString();
				s2 = new StringBuffer(7).append(factory.getDownArrow()).append(s2).append('%').toString();
			}
			owner.setValue("d", s);
			owner.setValue("e", s2);
			// The ring buffer is created on first use and then receives each parsed current value.
			RingBuffer buffer = (RingBuffer) owner.getValue("6");
			if (buffer == null) {
				buffer = new RingBuffer(9);
				owner.setValue("6", buffer);
			}
			buffer.add(new Integer(currentValue));
		}
	}
	
	static {
		// Keys here serve as both the "!" id used by loadByType and the key used by applyField.
		handlers = new Hashtable();
		handlers.put("u", new HistoryRequest("u", "0"));
		handlers.put("e", new HistoryRequest("e", "0w"));		
		handlers.put("g", new HistoryRequest("g", "0m"));
		handlers.put("6", new RecordSaver("6", "5"));			
	}
	
}
