/*
 * Creates a ChartScreen, updates its label once, and returns it as a ViewPanel.
 */
package unnamed;

public final class LoaderFactory {
    public static ViewPanel createLoader(SettingsStore settings, int width) {

        ChartScreen task = new ChartScreen(settings, width);
        task.updateLabel();
        return task;
    }
}
