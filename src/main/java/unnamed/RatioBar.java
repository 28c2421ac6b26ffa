/*
 * Paints a bar split in proportion to two totals parsed from settings "g" and "f"; isSelectable
 * must run to refresh the totals before drawBody uses them.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

// 比率バー
public class RatioBar extends FlashItem {
	
	// 累計
	public int okTotal;
	public int failTotal;
	
	public RatioBar(String name, int width, int height, Column nextItem, SettingsStore settings) {
		super(name, width, height, nextItem, settings);
		super.isSelectable();
	}
	
	public boolean isSelectable() {
		String ok = (String) settings.getValue ( "g" );
		String ng = (String) settings.getValue ( "f" );
		// 数値の合計を計算
		okTotal = RatioBar.parseSum(ok);
		failTotal = RatioBar.parseSum(ng);
		return false;
	}
	
	// アンダースコア区切り数字の合計を計算
	private static int parseSum(String t) {
		int a = 0;
		// Null or "-" gives 0; otherwise each underscore-separated piece is added, e.g. "3_5_2"
		// gives 10.
		if (t != null && !t.equals("-")) {
			for (int i=0; i < t.length();) {
				String s = StringUtil.substringUntil(t, "_", i);
				i += s.length() + 1;
				a += Integer.parseInt(s);
			}
		}
		return a;
	}
	
	// 本体
	public final void drawBody(Graphics g) {
		if (okTotal > 0 || failTotal > 0) {
			int one = (width-2) / 10;
			// ネガの描画
			int p = x + 1;
			// Split point: with width 102, okTotal 3 and failTotal 1, p = x+1 + 100*3/4 = x+76.
			p += ((width-2) * okTotal) / (okTotal + failTotal);
			int r = 150;
			for (int i=x+1; i<p; i+=one) {
				if (r < 0) r = 0;
				int c = GraphicsUtil.packRgb(255, r, r);
				GraphicsUtil.fillRect(g, c, i, y+1, one, height-2);
				r-=15;
			}
			// ポジの描画
			r = 150;
			// Steps leftward from the right edge; the last step is clipped so it ends at p.
			for (int i=x+width-1; i>p; i-=one) {
				if (r < 0) r = 0;
				int c = GraphicsUtil.packRgb(r, 255, r);
				GraphicsUtil.fillRect(g, c, (i-one<p? p: i-one), y+1, (i-one<p? i-p: one), height-2);
				r-=15;
			}
		}
	}
	
	// 識別番号
	public final int getIndex() { return 36; }
}
