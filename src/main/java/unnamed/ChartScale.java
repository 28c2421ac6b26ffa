/*
 * Holds the horizontal scale that charts share: the width of one step, a running maximum, and an
 * offset. The step is kept between 2 and 15.
 */
package unnamed;

public final class ChartScale
{
  /**
   * Half the pixel width of one wide character in the default font, used as the starting step.
   */
  private static final int halfCharWidth = AppState.getDefaultFont().stringWidth("正") / 2;
  public int level = halfCharWidth;
  public int maximum = 0;
  public int offset = 0;

  public final boolean updateMaximum(int maximum) {
    // The maximum only ever grows; a smaller or equal value leaves it alone and returns false.
    if (maximum > this.maximum) {
      this.maximum = maximum;
      return true;
    }
    return false;
  }

  public static boolean isMaxLevel(int level) {
    return level >= 15;
  }

  public static boolean isMinLevel(int level) {
    return level <= 2;
  }

  public final void setLevel(int level) {
    if (level > 15)
      level = 15;
    if (level < 2) {
      level = 2;
    }
    this.level = level;
  }
}
