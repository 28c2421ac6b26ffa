/*
 * Cell subclass that recolours its text each time isSelectable runs, after the base call: red when
 * settings entry "9" is "j", green for any other value, white when it is absent. Text of exactly
 * "-" keeps its current colour.
 */
package unnamed;

public final class ColoredTextCell extends Cell {
	public ColoredTextCell(
		final String title,int height,int color,Column targetLocation,SettingsStore bindings
	) {
		super(title,height,color,targetLocation,bindings);
	}

	public final boolean isSelectable() {
		boolean status;
		status = super.isSelectable();

		// After base updated, update color
		applyTrend(text);

		return status;
	}

	/**
	 * 依 "9" 欄位設定文字顏色
	 */
	private void applyTrend(final String value) {
		if(!value.equals("-")) {
			String trend = (String)settings.getValue("9");
			if(trend != null) {
				if(trend.equals("j")) {
					textColor = 0xff0000;
				} else {
					textColor = 0x00ff00;
				}
			} else {
				textColor = 0xffffff;
			}
		}
	}
}
