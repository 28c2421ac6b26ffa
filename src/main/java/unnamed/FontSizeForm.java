/*
 * Font-size settings panel that builds an option list of distinct system font sizes and preselects
 * the one matching the current default font's height. It then shows sample labels plus confirm and
 * cancel entries. Confirm compares heights and opens FontSizeConfirmDialog only when the choice
 * differs from the current font; otherwise it returns to the parent screen. When the device gives
 * all three sizes the same height, only a message and a cancel entry appear.
 */
package unnamed;

import javax.microedition.lcdui.Font;

public final class FontSizeForm extends SelectableListPanel {
	
	private final OptionList sizeOptions;
	
	public FontSizeForm(int wrapWidth) {
		super("\u5B57\u578B\u5927\u5C0F\u8A2D\u5B9A");
		this.sizeOptions = buildSizeOptions();
		// A null list means the device renders every size at one height, so the form stops after
		// the message and cancel entry.
		if (sizeOptions == null) {
			this.addWithAlignment(new ValueBarItem("\u672C\u6B3E\u624B\u6A5F\u7121\u6CD5\u8A2D\u5B9A\u5B57\u578B\u5927\u5C0F!", wrapWidth, this.scroll), ItemList2.ANCHOR_FOURTH);
			this.addWithAlignment(new RunnableLabel("\u53D6\u6D88", Refreshable.refreshTask), ItemList2.ANCHOR_FOURTH);
			return;
		}
		this.addWithAlignment(new TextLabel("\u8ACB\u9078\u64C7\u5B57\u578B\u5927\u5C0F:"), ItemList2.ANCHOR_FOURTH);
		final Font font = AppState.getDefaultFont();
		// Options are matched by pixel height rather than by size constant; if several match, the
		// last one wins.
		for (int i = 0; i < sizeOptions.getCount(); i++) {
			Font f = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, ((Integer) sizeOptions.valueAt(i)).intValue());
			if (font.getHeight() == f.getHeight()) {
				sizeOptions.selectedIndex = i;
			}
		}
		this.addWithAlignment(sizeOptions, ItemList2.ANCHOR_FOURTH);
		this.addWithAlignment(ScreenBase.DEFAULT_MARGIN, ItemList2.ANCHOR_FOURTH);
		this.addWithAlignment(new TextLabel("\u5B57\u578B\u5927\u5C0F\u7BC4\u4F8B:"), ItemList2.ANCHOR_FOURTH);
		this.addWithAlignment(new FontSizedLabel("\u5927:\u6210\u4EA4\u91CF 1234", Font.SIZE_LARGE), ItemList2.ANCHOR_FOURTH);
		// A count of three means medium differs from both neighbours, so its sample is shown as
		// well.
		if (sizeOptions.getCount() == 3) {
			this.addWithAlignment(new FontSizedLabel("\u4E2D:\u6210\u4EA4\u91CF 1234", Font.SIZE_MEDIUM), ItemList2.ANCHOR_FOURTH);
		}
		this.addWithAlignment(new FontSizedLabel("\u5C0F:\u6210\u4EA4\u91CF 1234", Font.SIZE_SMALL), ItemList2.ANCHOR_FOURTH);
		this.addWithAlignment(ScreenBase.DEFAULT_MARGIN, ItemList2.ANCHOR_FOURTH);
		this.addWithAlignment(new RunnableLabel("\u78BA\u5B9A", new Runnable() {
			
			private final Font currentFont;
			private final FontSizeForm form;
			
			// The comparison is by height, since different size constants can map to the same
			// height on a device.
			public final void run() {
				Font selectedFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, ((Integer) FontSizeForm.getSizeOptions(form).getSelectedValue()).intValue());
				if (currentFont.getHeight() != selectedFont.getHeight())
					AppState.showPage(new FontSizeConfirmDialog(form));
				else
					AppState.showPage(FactoryHolder.get().getParentScreen());					
			}
			
			{
				// The instance initializer captures the enclosing form and the font read before
				// the loop, so confirm compares against the font that was current when the form
				// was built.
				this.form = FontSizeForm.this;
				this.currentFont = font;
			}

		}), ItemList2.ANCHOR_FOURTH);
	    this.add(ScreenBase.DEFAULT_MARGIN);		
		this.add(new RunnableLabel("\u53D6\u6D88", Refreshable.refreshTask));
	}
	
	/**
	 * Returns null when large, medium and small share one height. Large is always listed. Medium
	 * and small follow only when large differs from medium and medium differs from small;
	 * otherwise only small follows. For example, heights 20, 16 and 16 give two options: large and
	 * small.
	 */
	private static OptionList buildSizeOptions() {
		OptionList list = new OptionList();
		Font font1 = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE);
		Font font2 = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
		Font font3 = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		if (font1.getHeight() == font2.getHeight() && font1.getHeight() == font3.getHeight()) 
			return null;
		list.addItem("\u5927", new Integer(Font.SIZE_LARGE));
		if (font1.getHeight() != font2.getHeight() && font2.getHeight() != font3.getHeight()) {
			list.addItem("\u4E2D", new Integer(Font.SIZE_MEDIUM));
			list.addItem("\u5C0F", new Integer(Font.SIZE_SMALL));
		}
		else {
			list.addItem("\u5C0F", new Integer(Font.SIZE_SMALL));
		}
		return list;
	}
	
	/**
	 * Static accessor that the confirm dialog and the anonymous confirm action use to reach the
	 * private option list.
	 */
	public static OptionList getSizeOptions(FontSizeForm form) {
		return form.sizeOptions;
	}

}
