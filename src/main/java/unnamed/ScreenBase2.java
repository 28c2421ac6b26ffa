package unnamed;

/**
 * Base class for scrollable screens.
 */
public abstract class ScreenBase2 extends ScrollScreen {
	/**
	 * Forwards the alignment to the scroll panel.
	 */
	public ScreenBase2(int alignment) {
		super(alignment);
	}

	public ScreenBase2(int alignment, ItemList2 container) {
		super(alignment, container);
	}
}
