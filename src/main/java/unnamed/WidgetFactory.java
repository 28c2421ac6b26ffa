/*
 * Builds a panel for a key in the selected watch list: a DataLoadScreen while no item exists,
 * otherwise a chart chosen by the item's "t" value and configured with it.
 */
package unnamed;

public final class WidgetFactory {

	public static ViewPanel create(String key, int size) {
		ItemListManager store = FactoryHolder.get().getStore();
		WatchList watchList = store.getSelected();
		SettingsStore item = watchList.getItem(key);
		if (item == null) {
			return new DataLoadScreen(watchList, key, size);
		} else {
			ChartBase widget = ((String) item.getValue("t")).equals("t")? new ChartBase(size)
					: new StringChart(size);
			widget.configure(item);
			return widget;
		}
	}
}
