package unnamed;

/**
 * The loading or "no data" page over its owner; its button and the back key go back from the
 * owner.
 */
public final class BackAction extends TitledScreen {
	private final ScreenBase owner;

	public BackAction(final String title, final String message, final ViewPanel backdrop, final ScreenBase owner) {
		super(title, message, "返回", backdrop);
		this.owner = owner;
	}

	/**
	 * The button and the back key both defer to the owner, so this page never picks a destination
	 * itself.
	 */
	public final void onSelect() {
		owner.onBack();
	}

	public final void onBack() {
		owner.onBack();
	}
}
