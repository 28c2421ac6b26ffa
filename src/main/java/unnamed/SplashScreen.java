/*
 * Splash screen that draws a centered logo and, 20 pixels below the vertical center, a bar of four
 * segments whose colors rotate one step on every paint. The logo is loaded in the constructor, and
 * a load failure is rethrown as a RuntimeException. stopRefresh switches to the parent screen.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashScreen extends Screen {
    private static int[] segmentColors = {
            0x2E3192, 0x4043A7, 0x5252B8, 0x7B7BDA
    };
    private static int[] segmentWeights = {5, 3, 2, 1};
    private final Image logo;
    private final int totalWeight;
    /**
     * Starting at the array length keeps frame - i from going negative, so the modulo always
     * yields a valid color index.
     */
    private int frame = segmentWeights.length;

    public SplashScreen() {
        try {
            logo = Image.createImage("/slimquote_logo.png");
        } catch (IOException e) {
            throw new RuntimeException(e.getMessage());
        }

        int sum = 0;
        for (int i = 0; i < segmentWeights.length; i++) sum += segmentWeights[i];
        totalWeight = sum;
    }

    public final void paint(Graphics g) {
        // Background
        GraphicsUtil.fillRect(g, 0x6666CC, 0, 0, width, this.height);

        // Center the logo
        int logoX = (width - logo.getWidth()) / 2;
        int logoY = (this.height - logo.getHeight()) / 2;
        g.drawImage(logo, logoX, logoY, Graphics.TOP | Graphics.LEFT);

        // Segment widths follow the weights 5, 3, 2 and 1 out of 11; a 110-pixel logo gives 50,
        // 30, 20 and 10.
        int widthStep = FixedPoint.divide(
                FixedPoint.fromInt(logo.getWidth()),
                FixedPoint.fromInt(totalWeight)
        );

        int currentX = logoX;
        int currentY = this.height / 2 + 20;

        for (int i = 0; i < segmentWeights.length; i++) {
            // At frame 4 the segments take colors 0, 3, 2 and 1; at frame 5 they take 1, 0, 3 and
            // 2.
            int colorIdx = (frame - i) % segmentWeights.length;
            int segmentWidth = FixedPoint.floorToInt(
                    FixedPoint.multiply(widthStep, FixedPoint.fromInt(segmentWeights[i]))
            );
            GraphicsUtil.fillRect(
                    g,
                    segmentColors[colorIdx],
                    currentX,
                    currentY,
                    segmentWidth,
                    5
            );
            currentX += segmentWidth;
        }

        frame++;

        super.paint(g);
    }

    public final void stopRefresh() {
        super.stopRefresh();
        AppState.showPage(FactoryHolder.get().getParentScreen());
    }
}
