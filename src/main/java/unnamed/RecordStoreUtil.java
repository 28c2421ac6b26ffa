package unnamed;

import java.io.UnsupportedEncodingException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class RecordStoreUtil {
	
	/**
	 * Returns 0 when the store is missing or cannot be opened; it is never created here.
	 */
	public static int countRecords(String storeName) {
		int n = 0;
		RecordStore rs = null;
		try {
			rs = RecordStore.openRecordStore(storeName, false);
			if (rs != null)
				n = rs.getNumRecords();
		} 
		catch (RecordStoreException e) {
			n = 0;
		}
		finally {
			if (rs != null) 
				try {
					rs.closeRecordStore();
				} catch (RecordStoreException e) {
					// ignore this error
				}
		} 
		return n;
	}
	
	/**
	 * Reads record 1 of store key as UTF-8; null when the store or its record is empty, or the store
	 * is missing or unreadable.
	 */
	public static String loadString(String key) throws UnsupportedEncodingException {
		if (countRecords(key) == 0)
			return null;
		RecordStore rs = null;
		try {
			rs = RecordStore.openRecordStore(key, false);
			byte[] data = rs.getRecord(1);
			return data == null ? null : new String(data, "UTF-8");
		}
		catch (RecordStoreException e) {
			return null;
		}
		finally {
			if (rs != null)
				try {
					rs.closeRecordStore();
				} catch (RecordStoreException e) {
					// ignore this error
				}
		}
	}
	
	/**
	 * Stores value as UTF-8 in record 1 of store key, creating the store when needed.
	 */
	public static void saveString(String key, String value) throws RecordStoreException, UnsupportedEncodingException {
		byte[] data = value.getBytes("UTF-8");
		RecordStore rs = RecordStore.openRecordStore(key, true);
		try {
			if (rs.getNumRecords() == 0)
				rs.addRecord(data, 0, data.length);
			else
				rs.setRecord(1, data, 0, data.length);
		}
		finally {
			rs.closeRecordStore();
		}
	}
	
}
