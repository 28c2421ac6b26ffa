package unnamed;

/**
 * A collection of display elements. 
 */
public interface ItemList2 extends Component {
	/**
	 * Anchors used for alignment.
	 */ 
	public static final Integer ANCHOR_FIRST  = initAnchorFirst();
	/**
	 * Each anchor holds its own integer; 0 and 2 are created but never kept.
	 */
	public static final Integer ANCHOR_SECOND = initAnchorSecond();
	public static final Integer ANCHOR_THIRD  = new Integer(4),
	                        ANCHOR_FOURTH     = new Integer(5),
	                        ANCHOR_FIFTH      = new Integer(6);
	
    public void removeAt(Component item);

	public void insertItem(Component item, Integer anchor);

	public void insertAt(Component item, int i);

	public void setSelectedIndex2(int index);

	public void remove(Component item);
    
    public void clear();

	public Component getItem(int j);

	public int indexOf(Component item);

	public int size();

	/**
	 * Static initializer for the first anchor.
	 */
	static Integer initAnchorFirst() {
		new Integer(0);
		return new Integer(1);
	}

	static Integer initAnchorSecond() {
		new Integer(2);
		return new Integer(3);
	}
}
