package unnamed;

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
	
}
