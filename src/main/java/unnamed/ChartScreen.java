/*
 * Builds a stock chart screen: a price panel with 5/10/20-bar averages, a switchable indicator
 * panel and a quote panel. All three share one ChartScale, whose level is the bar width in pixels
 * and whose offset counts bars back from the newest candle. Data is read from params key "0". When
 * applyField("u", ...) returns true, a loading dialog waits for a type-3 message with this symbol
 * before the charts are built. Key and pointer handlers move the offset and scroll both panels'
 * legends together, and the options menu swaps the lower indicator or changes the zoom in steps of
 * 3.
 */
package unnamed;

import java.util.Hashtable;

public final class ChartScreen extends ItemLabel implements MessageHandler
{
    public static final Integer DEFAULT_PERIOD = new Integer(45);

    public final ChartScale settings = new ChartScale();
    /**
     * Assigned only when charts are built, either at once in updateLabel or from the type-3
     * update; the key and pointer handlers read it, so they depend on buildCharts having run.
     */
    public OhlcDataset candles;
    /**
     * Non-null only while waiting for data: onDisplayed shows it, and handle drops it and brings
     * this screen back once the data arrives.
     */
    public ViewPanel loadingDialog;
    public ChartPanel mainChart;
    /**
     * Lower indicator panel; every add...Panel method clears its series and fills it again, so
     * only one indicator set is shown at a time.
     */
    public ChartPanel volumeChart;
    /**
     * Refreshed after every change of settings.offset so the shown quote follows the cursor bar.
     */
    public QuotePanel crosshair;

    public ChartScreen(SettingsStore aSettingsStore, int aWidth)
    {
        super(aSettingsStore, aWidth);
    }

    /**
     * Registers as a listener before checking the data so handle can receive the type-3 update. If
     * applyField reports true, a loading dialog is created and charts wait for that update.
     * Otherwise the charts are built now and the listener is removed again, since no update is
     * awaited.
     */
    public void updateLabel()
    {
        FactoryHolder.get().addListener(this);

        if (params.applyField("u", DEFAULT_PERIOD))
        {
            loadingDialog = new BackAction("讀取中", "資料讀取..", this, this);
        }
        else
        {
            candles = (OhlcDataset) params.getValue("0");
            buildCharts(maxLength);
            FactoryHolder.get().removeListener(this);
        }
    }

    public void onDisplayed()
    {
        super.onDisplayed();

        if (loadingDialog != null)
        {
            AppState.showPage(loadingDialog);
        }
    }

    /**
     * Rebuilds only for type 3 with a Hashtable whose "@" equals this screen's symbol and whose
     * "!" is "u"; any other message, or a missing key, is ignored. The result is false in every
     * case.
     */
    public boolean handle(int msgType, Object msgBody)
    {
        if (msgType == 3)
        {
            Hashtable map = (Hashtable) msgBody;
            String symbol = (String) map.get("@");
            String attrCode = (String) map.get("!");
            if (symbol != null && attrCode != null)
            {
                if (symbol.equals(params.getValue("@")) && attrCode.equals("u"))
                {
                    candles = (OhlcDataset) params.getValue("0");
                    // Removes the items already laid out so buildCharts does not append a second
                    // set of panels below the old ones.
                    clear();
                    buildCharts(maxLength);
                    if (loadingDialog != null)
                    {
                        loadingDialog = null;
                        AppState.showPage(this);
                    }
                    // The update is handled once; later type-3 messages no longer reach this
                    // screen.
                    FactoryHolder.get().removeListener(this);
                }
            }
        }
        return false;
    }

    public String getTitle()
    {
        return "選項";
    }

    public String getMessage2()
    {
        return "返回";
    }

    /**
     * A tap moves the cursor in whichever panel contains the point, the price panel checked first;
     * a tap in neither panel changes nothing.
     */
    public void onPress(int x, int y)
    {
        if (!seekCursor(mainChart.legend, x, y))
        {
            seekCursor(volumeChart.legend, x, y);
        }
    }

    /**
     * Only a release inside a panel, after a press in that same panel, can scroll; dragChart
     * returning true for the price panel stops the check of the lower one.
     */
    public void onRelease(int x, int y)
    {
        if (!dragChart(mainChart.legend, x, y))
        {
            dragChart(volumeChart.legend, x, y);

        }
    }

    /**
     * Unregisters before leaving so no further updates reach a screen that is no longer shown.
     */
    public void onBack()
    {
        FactoryHolder.get().removeListener(this);
        AppState.showPage(FactoryHolder.get().getParentScreen());
    }

    /**
     * Menu items map to the switch in onSelect by position only: index 0 to 7 are the indicators,
     * 8 zooms in and 9 zooms out. Reordering labels here requires the same change in the case
     * list. At a zoom limit the item is still added, only highlighted, and selecting it does
     * nothing.
     */
    public void onSelect()
    {
        CenteredLayoutItem menu = new CenteredLayoutItem(this)
        {
            private final ChartScreen screen;

            {
                screen = ChartScreen.this;
                addTextItem("成交量");
                addTextItem("KD");
                addTextItem("MACD");
                addTextItem("RSI");
                addTextItem("BIAS");
                addTextItem("威廉");
                addTextItem("PSY");
                addTextItem("VMA");
                if (!ChartScale.isMaxLevel(settings.level))
                {
                    addTextItem("放大");
                }
                else
                {
                    addHighlightedTextItem("放大");
                }
                if (!ChartScale.isMinLevel(settings.level))
                {
                    addTextItem("縮小");
                }
                else
                {
                    addHighlightedTextItem("縮小");
                }
            }

            public void onSelect()
            {
                OhlcDataset series = (OhlcDataset) screen.params.getValue("0");
                // Quarter of maxLength, the same panel height that buildCharts gives the lower
                // panel; for example 240 gives 60.
                int panelWidth = screen.maxLength >> 2;
                switch (selected)
                {
                    case 0:
                        screen.addVolumePanel(panelWidth, series);
                        break;
                    case 1:
                        screen.addKdPanel(panelWidth, series);
                        break;
                    case 2:
                        screen.addTrendPanel(panelWidth, series);
                        break;
                    case 3:
                        screen.addRsiPanel(panelWidth, series);
                        break;
                    case 4:
                        screen.addMacdPanel(panelWidth, series);
                        break;
                    case 5:
                        screen.addWilliamsPanel(panelWidth, series);
                        break;
                    case 6:
                        screen.addPsyPanel(panelWidth, series);
                        break;
                    case 7:
                        screen.addVmaPanel(panelWidth, series);
                        break;
                    case 8:
                        // Zoom steps change the bar width by 3 pixels and stop at the ChartScale
                        // limits checked here.
                        if (!ChartScale.isMaxLevel(screen.settings.level))
                        {
                            shiftLevel(3);
                        }
                        break;
                    case 9:
                        if (!ChartScale.isMinLevel(screen.settings.level))
                        {
                            shiftLevel(-3);
                        }
                        break;
                    default:
                        // Unreachable with the ten items added above; it only fires if an item is
                        // added without a matching case.
                        throw new RuntimeException();
                }

                AppState.showPage(screen);
            }

            public void onBack()
            {
                AppState.showPage(screen);
            }

            // Moves the cursor back to the newest bar (offset 0), because the old offset no longer
            // matches the new bar width. Refreshes the quote, then resets both legends so the
            // panels start from the same scroll position.
            private void shiftLevel(int delta)
            {
                screen.settings.setLevel(screen.settings.level + delta);
                screen.settings.offset = 0;
                screen.crosshair.refresh();
                screen.mainChart.legend.reset();
                screen.volumeChart.legend.reset();
            }
        };

        menu.isLoaded();
        AppState.showPage(menu);
    }

    /**
     * Moves the cursor one bar toward newer data until offset 0. Both panels scroll by one bar
     * only while the cursor is far enough from the oldest end. For example, a 120-pixel view at
     * level 6 holds 20 bars (midOffset 10); with 100 candles it scrolls while offset is below 100
     * - 10 = 90, and beyond that only the cursor moves.
     */
    public void onRight()
    {
        if (settings.offset > 0)
        {
            ScrollPanel chartPanel = mainChart.legend;
            int barWidth = settings.level;
            int visibleCount = chartPanel.getViewWidth() / barWidth;
            int midOffset = visibleCount >> 1;
            if (settings.offset < candles.getCount() - (visibleCount - midOffset))
            {
                chartPanel.scrollRight(barWidth);
                volumeChart.legend.scrollRight(barWidth);
            }
            settings.offset--;
            crosshair.refresh();
            repaintScreen();
        }
    }


    /**
     * Moves the cursor one bar toward older data, stopping at the oldest candle (count - 1).
     * Panels scroll only once the cursor has reached half the visible bars and the data is wider
     * than the view. With 20 visible bars, offsets 0 to 9 move the cursor alone, and from offset
     * 10 each step also scrolls both legends by one bar width.
     */
    public void onLeft()
    {
        if (settings.offset < candles.getCount() - 1)
        {
            ScrollPanel chartPanel = mainChart.legend;
            int barWidth = settings.level;
            int visibleCount = chartPanel.getViewWidth() / barWidth;
            int midOffset = visibleCount >> 1;
            if (settings.offset >= midOffset && candles.getCount() > visibleCount)
            {
                chartPanel.scrollHorizontal(barWidth);
                volumeChart.legend.scrollHorizontal(barWidth);
            }
            settings.offset++;
            crosshair.refresh();
            repaintScreen();
        }
    }

    /**
     * Each add...Panel method follows the same order: a fresh range tracker becomes the panel
     * overlay, the series list is cleared, then the time axis and cursor bar are added before the
     * indicator series, all sharing that tracker.
     */
    public void addVolumePanel(int panelWidth, OhlcDataset candles)
    {
        PriceRangeTracker rangeTracker = new PriceRangeTracker(settings, 2, "Vol");
        volumeChart.clearSeries();
        volumeChart.overlay = rangeTracker;
        volumeChart.addSeries(new TimeAxis(candles, settings, rangeTracker, panelWidth, true));
        volumeChart.addSeries(new CursorBar(candles, settings, rangeTracker, panelWidth));
        volumeChart.addSeries(new VolumeBars(candles, settings, rangeTracker, panelWidth));
    }

    public void addKdPanel(int panelWidth, OhlcDataset candles)
    {
        PriceRangeTracker rangeTracker = new PriceRangeTracker(settings, 2, "KD");
        volumeChart.clearSeries();
        volumeChart.overlay = rangeTracker;
        volumeChart.addSeries(new TimeAxis(candles, settings, rangeTracker, panelWidth, true));
        volumeChart.addSeries(new CursorBar(candles, settings, rangeTracker, panelWidth));
        // The K line is kept in a variable because the following average series is computed from
        // it.
        StochasticChart kLine = new StochasticChart(candles, settings, rangeTracker, panelWidth, 9, ChartPanel.COLORS[0]);
        volumeChart.addSeries(kLine);
        volumeChart.addSeries(new ExpMovingAverageBar(candles, kLine, settings, rangeTracker, panelWidth, 9, ChartPanel.COLORS[1]));
    }

    public void addRsiPanel(int panelWidth, OhlcDataset candles)
    {
        PriceRangeTracker rangeTracker = new PriceRangeTracker(settings, 2, "RSI");
        volumeChart.clearSeries();
        volumeChart.overlay = rangeTracker;
        volumeChart.addSeries(new TimeAxis(candles, settings, rangeTracker, panelWidth, true));
        volumeChart.addSeries(new CursorBar(candles, settings, rangeTracker, panelWidth));
        volumeChart.addSeries(new RsiChart(candles, settings, rangeTracker, panelWidth, 6, ChartPanel.COLORS[0]));
        volumeChart.addSeries(new RsiChart(candles, settings, rangeTracker, panelWidth, 12, ChartPanel.COLORS[1]));
    }

    public void addPsyPanel(int panelWidth, OhlcDataset candles)
    {
        PriceRangeTracker rangeTracker = new PriceRangeTracker(settings, 2, "PSY");
        volumeChart.clearSeries();
        volumeChart.overlay = rangeTracker;
        volumeChart.addSeries(new TimeAxis(candles, settings, rangeTracker, panelWidth, true));
        volumeChart.addSeries(new CursorBar(candles, settings, rangeTracker, panelWidth));
        volumeChart.addSeries(new IndicatorBars(candles, settings, rangeTracker, panelWidth, 12, ChartPanel.COLORS[0]));
        volumeChart.addSeries(new IndicatorBars(candles, settings, rangeTracker, panelWidth, 24, ChartPanel.COLORS[1]));
    }

    public void addMacdPanel(int panelWidth, OhlcDataset candles)
    {
        // This panel uses a DigitsField around zero as its range tracker, where the other
        // indicator panels use a labelled PriceRangeTracker.
        DigitsField rangeTracker = new DigitsField(DecimalFormatUtil.ZERO_VALUE, settings, 2);
        volumeChart.clearSeries();
        volumeChart.overlay = rangeTracker;
        volumeChart.addSeries(new TimeAxis(candles, settings, rangeTracker, panelWidth, true));
        volumeChart.addSeries(new CursorBar(candles, settings, rangeTracker, panelWidth));
        // Both line series are built first because DifferenceBars takes them, and they are added
        // after it.
        SlidingWindowValues fastValues = new SlidingWindowValues(candles, settings, rangeTracker, panelWidth, 10, ChartPanel.COLORS[0]);
        SlidingWindowValues slowValues = new SlidingWindowValues(candles, settings, rangeTracker, panelWidth, 20, ChartPanel.COLORS[1]);
        volumeChart.addSeries(new DifferenceBars(fastValues, slowValues, settings, rangeTracker, panelWidth, ChartPanel.COLORS[2]));
        volumeChart.addSeries(slowValues);
        volumeChart.addSeries(fastValues);
    }

    public void addWilliamsPanel(int panelWidth, OhlcDataset candles)
    {
        PriceRangeTracker rangeTracker = new PriceRangeTracker(settings, 2, "威廉");
        volumeChart.clearSeries();
        volumeChart.overlay = rangeTracker;
        volumeChart.addSeries(new TimeAxis(candles, settings, rangeTracker, panelWidth, true));
        volumeChart.addSeries(new CursorBar(candles, settings, rangeTracker, panelWidth));
        volumeChart.addSeries(new WilliamsChart(candles, settings, rangeTracker, panelWidth, 9, ChartPanel.COLORS[0]));
    }

    public void addTrendPanel(int panelWidth, OhlcDataset candles)
    {
        DigitsField rangeTracker = new DigitsField(DecimalFormatUtil.ZERO_VALUE, settings, 2);
        volumeChart.clearSeries();
        volumeChart.overlay = rangeTracker;
        volumeChart.addSeries(new TimeAxis(candles, settings, rangeTracker, panelWidth, true));
        volumeChart.addSeries(new CursorBar(candles, settings, rangeTracker, panelWidth));
        MacdChart macdChart = new MacdChart(candles, settings, rangeTracker, panelWidth, ChartPanel.COLORS[0]);
        // The EMA series is computed from the MACD series, and DifferenceBars takes both, so both
        // are built before any is added.
        EmaChart emaChart = new EmaChart(candles, macdChart, settings, rangeTracker, panelWidth, ChartPanel.COLORS[1]);
        volumeChart.addSeries(new DifferenceBars(macdChart, emaChart, settings, rangeTracker, panelWidth, ChartPanel.COLORS[2]));
        volumeChart.addSeries(macdChart);
        volumeChart.addSeries(emaChart);
    }

    public void addVmaPanel(int panelWidth, OhlcDataset candles)
    {
        PriceRangeTracker rangeTracker = new PriceRangeTracker(settings, 2, "VMA");
        volumeChart.clearSeries();
        volumeChart.overlay = rangeTracker;
        volumeChart.addSeries(new TimeAxis(candles, settings, rangeTracker, panelWidth, true));
        volumeChart.addSeries(new CursorBar(candles, settings, rangeTracker, panelWidth));
        volumeChart.addSeries(new VolumeBars(candles, settings, rangeTracker, panelWidth));
        volumeChart.addSeries(new MovingAverageBar(candles, settings, rangeTracker, panelWidth, 5, ChartPanel.COLORS[0]));
        volumeChart.addSeries(new MovingAverageBar(candles, settings, rangeTracker, panelWidth, 10, ChartPanel.COLORS[1]));
        volumeChart.addSeries(new MovingAverageBar(candles, settings, rangeTracker, panelWidth, 20, ChartPanel.COLORS[2]));
    }

    /**
     * Lays out a spacer, the price panel, a spacer, the lower panel with volume as its first
     * indicator, and the quote panel. This also assigns mainChart, volumeChart and crosshair. For
     * width 240 the price series get height 120 and the lower ones 60.
     */
    private void buildCharts(int width)
    {
        add(new Spacer(3, 5));
        mainChart = createKChart(width, width >> 1, candles);
        addWithAlignment(mainChart, ItemList2.ANCHOR_FIRST);
        add(new Spacer(3, 5));
        volumeChart = createChart(width);
        addVolumePanel(width >> 2, candles);
        addWithAlignment(volumeChart, ItemList2.ANCHOR_FIRST);
        crosshair = new QuotePanel(candles, width, settings, scroll);
        addWithAlignment(crosshair, ItemList2.ANCHOR_FIRST);
    }

    /**
     * Converts a tap into a bar offset counted from the newest bar. At level 6 with 100 candles, a
     * local x of 30 is bar 5 from the left, giving offset 100 - 1 - 5 = 94. Returns true when the
     * point lies in the panel, so the caller skips the other panel.
     */
    private boolean seekCursor(ScrollView panel, int x, int y)
    {
        if (panel.containsPoint(x, y))
        {
            int barWidth = settings.level;
            int localX = panel.toLocal(x - panel.x);
            settings.offset = candles.getCount() - 1 - localX / barWidth;
            crosshair.refresh();
            repaintScreen();
            return true;
        }
        return false;
    }

    /**
     * Returns true whenever the release lies in this panel, even if nothing scrolls. Scrolling
     * needs the press point in the same panel and a horizontal travel over 6 pixels. A rightward
     * drag calls scrollHorizontal and a leftward one scrollRight, both by the travel and on both
     * legends.
     */
    private boolean dragChart(ScrollView panel, int x, int y)
    {
        if (panel.containsPoint(x, y))
        {
            if (panel.containsPoint(pressX, pressY))
            {
                int travel = Math.abs(x - pressX);
                if (travel > 6)
                {
                    if (x > pressX)
                    {
                        mainChart.legend.scrollHorizontal(travel);
                        volumeChart.legend.scrollHorizontal(travel);
                    }
                    else
                    {
                        mainChart.legend.scrollRight(travel);
                        volumeChart.legend.scrollRight(travel);
                    }
                    repaintScreen();
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Price panel: axis and cursor bar first, then the price bars and three averages (5, 10, 20)
     * all measured against one tracker labelled for this panel.
     */
    private ChartPanel createKChart(int width, int height, OhlcDataset candles)
    {
        PriceRangeTracker rangeTracker = new PriceRangeTracker(settings, 2, "K線");
        ChartPanel chart = new ChartPanel(settings, width, false, scroll);
        chart.overlay = rangeTracker;
        chart.addSeries(new TimeAxis(candles, settings, rangeTracker, height, false));
        chart.addSeries(new CursorBar(candles, settings, rangeTracker, height));
        chart.addSeries(new BarChartView(candles, settings, rangeTracker, height));
        chart.addSeries(new PriceAverageChart(candles, settings, rangeTracker, height, 5, ChartPanel.COLORS[0]));
        chart.addSeries(new PriceAverageChart(candles, settings, rangeTracker, height, 10, ChartPanel.COLORS[1]));
        chart.addSeries(new PriceAverageChart(candles, settings, rangeTracker, height, 20, ChartPanel.COLORS[2]));
        return chart;
    }

    private ChartPanel createChart(int width)
    {
        return new ChartPanel(settings, width, true, scroll);
    }
}
