/*
 * A text label that acts as a list entry and runs its action when selected or tapped; every other
 * ListEntry query returns a fixed answer.
 */
package unnamed;

public final class RunnableLabel extends TextLabel implements ListEntry {
	private final Runnable action;
	
	public RunnableLabel(String text, Runnable action) {
		this(text, 0x00b0b0b0, 0, action);
	}

	private RunnableLabel(String text, int backColor, int textColor, Runnable action) {
		super(text, backColor, textColor);
		
		// These fixed colors replace whatever colors were passed to the superclass constructor.
		super.backColor = 0x808080;
		super.textColor = 0x00aba000;
		
		this.action = action;
	}

	public final void refresh() {
		
	}

	public final String getSubtitle() {
		return super.text;
	}

	public final String getCaption() {
		return "-";
	}
	
	public final boolean supportsAction(int keyCode) {
		return false;
	}

	public final boolean isExpanded() {
		return false;
	}

	public final boolean isLoading() {
		return false;
	}

	/**
	 * Runs the action and reports the select as handled; isActive calls this too, so a tap also
	 * runs the action.
	 */
	public final boolean isEmpty() {
		this.action.run();
		
		return true;
	}

	public final boolean isReady() {
		return false;
	}

	public final boolean isActive() {
		isEmpty();
		
		return false;
	}
}
