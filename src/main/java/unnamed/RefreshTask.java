/*
 * Timer job for a Screen: it repaints on every tick, and on the first tick also starts loading
 * data.
 */
package unnamed;

import java.util.TimerTask;

public final class RefreshTask extends TimerTask
{
  private final Screen screen;

  private RefreshTask(Screen screen)
  {
    this.screen = screen;
  }

  public final void run()
  {
    this.screen.repaintScreen();
    // The started flag is set only after loadData returns, so the load runs once even though the
    // task keeps repeating.
    if (!Screen.isStarted(this.screen)) {
      this.screen.loadData();
      Screen.setStarted(this.screen, true);
    }
  }

  public RefreshTask(Screen screen, Screen$1 unused)
  {
    this(screen);
  }
}
