/*
 * Tests one bit of a byte, where position 0 is the most significant bit.
 */
package unnamed;

public final class BitUtil {
	
	 public static final boolean getBit(byte b, int position) {
	     if((b & (128 >> position)) > 0) {
	    	 return true;
	     } else {
	    	 return false;
	     }
	 }
}
