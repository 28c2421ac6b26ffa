/*
 * Builds an intraday chart page: a price line beside an hour grid, and below it a volume bar chart
 * beside a second hour grid, all sharing one ChartScale. If the settings cannot apply field "6" at
 * construction, a loading screen is shown instead. In that case the charts are built when a
 * matching message 3 arrives; otherwise they are built at once from the dataset under "5". The
 * screen registers as a listener in its constructor and unregisters after the data arrives or on
 * back.
 */
package unnamed;

import java.util.Hashtable;

public final class IntradayScreen extends ItemLabel implements MessageHandler {
    private final int periodSize;
    private final int periodStep;
    private final ChartScale series = new ChartScale();
    private ViewPanel loadingTask = null;

    public IntradayScreen(
            int periodSize,
            int periodStep,
            SettingsStore settings,
            int width
    ) {
        super(settings, width);
        this.periodSize = periodSize;
        this.periodStep = periodStep;

        FactoryHolder.get().addListener(this);

        if (!settings.applyField("6", null)) {
            loadingTask = new BackAction("讀取中", "資料讀取..", this, this);
        } else {
            buildCharts(width, (MinuteDataset) settings.getValue("5"));
        }
    }

    public final void onDisplayed() {
        super.onDisplayed();
        if (loadingTask != null) {
            AppState.showPage(loadingTask);
        }
    }

    public final boolean handle(int id, Object msg) {
        if (id == 3) {
            Hashtable response = (Hashtable) msg;
            String stockId = (String) response.get("@");
            String type = (String) response.get("!");

            if (stockId == null) {
                return false;
            }
            // Only a reply of type "6" for the stock currently in params is accepted; every path
            // returns false.
            if (type != null && stockId.equals(params.getValue("@")) && type.equals("6")) {
                MinuteDataset dataset = (MinuteDataset) params.getValue("5");
                // Existing rows are cleared first, so a rebuild does not append a second set of
                // charts.
                clear();
                buildCharts(super.maxLength, dataset);
                if (loadingTask != null) {
                    loadingTask = null;
                    AppState.showPage(this);
                }
                FactoryHolder.get().removeListener(this);
                return false;
            }
        }
        return false;
    }

    private void buildCharts(int width, MinuteDataset dataset) {
        Spacer topSpacer = new Spacer(width, 5);
        add(topSpacer);

        String ydstr = (String) params.getValue("y");
        int refPrice = ydstr != null
                ? FixedPoint.parseFixed(ydstr)
                : FixedPoint.fromInt(0);

        DigitsField digits = new DigitsField(refPrice, series, 2);

        PriceLineChart priceLine = new PriceLineChart(
                dataset, periodStep, series, digits, width / 2, params
        );
        HourGridView hourGrid1 = new HourGridView(
                dataset, periodStep, series, digits, width / 2, false, periodSize
        );
        PairPanel chartPair = new PairPanel(priceLine, hourGrid1, series, digits);

        // The volume pair gets its own range tracker starting at 0, separate from the price
        // chart's DigitsField.
        PriceRangeTracker volumePalette = new PriceRangeTracker(series, 0);
        BarSeries barChart = new BarSeries(
                dataset, periodStep, series, volumePalette, width / 4
        );
        HourGridView hourGrid2 = new HourGridView(
                dataset, periodStep, series, volumePalette, width / 4, true, periodSize
        );
        PairPanel volumePair = new PairPanel(barChart, hourGrid2, series, volumePalette);

        // For example, a width of 240, series.maximum of 40 and periodStep of 2 give level 100.
        series.setLevel((width - series.maximum) / periodStep);

        addWithAlignment(chartPair, ItemList2.ANCHOR_SECOND);

        Spacer bottomSpacer = new Spacer(width, 5);
        add(bottomSpacer);
        addWithAlignment(volumePair, ItemList2.ANCHOR_SECOND);
    }

    public final String getMessage2() {
        return "返回";
    }

    public final void onBack() {
        // Unregistering here covers leaving before the data arrives, when handle never reached its
        // own removal.
        FactoryHolder.get().removeListener(this);
        AppState.showPage(FactoryHolder.get().getParentScreen());
    }
}
