/*
 * A component that holds other components, with methods to add, insert at an anchor or an index,
 * remove, clear, look up, find and count items.
 */
package unnamed;

/**
 * A collection of display elements. 
 */
public interface ItemList2 extends Component {
	/**
	 * Anchors used for alignment.
	 */ 
	public static final Integer ANCHOR_FIRST  = new Integer(1);
	/**
	 * The anchor constants are shared Integer objects with values 1, 3, 4, 5 and 6.
	 */
	public static final Integer ANCHOR_SECOND = new Integer(3);
	public static final Integer ANCHOR_THIRD  = new Integer(4),
	                        ANCHOR_FOURTH     = new Integer(5),
	                        ANCHOR_FIFTH      = new Integer(6);
	
    public void add(Component item);

	public void insertItem(Component item, Integer anchor);

	public void insertAt(Component item, int i);

	public void removeAt(int index);

	public void remove(Component item);
    
    public void clear();

	public Component getItem(int j);

	public int indexOf(Component item);

	public int size();

}
