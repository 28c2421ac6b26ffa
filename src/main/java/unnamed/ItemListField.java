/*
 * List page whose rows come from a server message keyed by this page's record key. Each entry
 * becomes one row, or several rows when its count is larger than step. Every row carries a filter
 * string that onSelect passes on to open a chart page. After the first matching message the page
 * is shown and stops listening, or a no-data page is shown in its place.
 */
package unnamed;

import java.util.Hashtable;

public final class ItemListField extends ListScreen
{
  public final int step;

  public ItemListField(String category, String header, String key, int step, int limit)
  {
    super(category, header, key, limit, null);
    this.step = step;
  }

  /**
   * Only message type 3 carrying a Hashtable whose "!" value equals recordKey is handled; anything
   * else returns false. The "M" string must be present, and each count field must parse as an
   * integer.
   */
  public final boolean handle(int msgType, Object msg) {
    if (msgType == 3)
    {
      Hashtable map = (Hashtable)msg;
      String disposition = (String)map.get("!");

      if ((disposition != null) && (disposition.equals(this.recordKey))) {
        // Entries are separated by '_', each one is "key|label|count".
        String items = (String)map.get("M");

        int n = 0;
        while (n < items.length()) {
          String item = StringUtil.substringUntilChar(items, '_', n);
          n += item.length() + 1;
          int f = 0;
          String filterKey1 = StringUtil.substringUntilChar(item, '|', f);
          f += filterKey1.length() + 1;
          String label = StringUtil.substringUntilChar(item, '|', f);
          f += label.length() + 1;
          String itemCount = StringUtil.substringUntilChar(item, '|', f);
          itemCount.length();
          int n2 = Integer.parseInt(itemCount);

          // Splits large counts into pages of step rows. Example: step 20, count 45, label "A",
          // key "k" gives rows "A0" → "k|0|20|", "A1" → "k|20|20|" and "A2" → "k|40|20|".
          if (n2 > this.step) {
            int index = 0;
            for (int i = 0; i < n2; i += this.step) {
              StringBuffer filterKey2 = new StringBuffer(filterKey1);
              filterKey2.append("|");
              filterKey2.append(i);
              filterKey2.append("|");
              filterKey2.append(this.step);
              filterKey2.append("|");
              addItem(new StringBuffer().append(label).append(index).toString(), filterKey2.toString());
              index++;
            }
          } else {
            // A count up to step gives one row with the plain label, starting at 0.
            StringBuffer filterKey2 = new StringBuffer(filterKey1);
            filterKey2.append("|");
            filterKey2.append(0);
            filterKey2.append("|");
            filterKey2.append(this.step);
            filterKey2.append("|");
            addItem(label, filterKey2.toString());
          }

        }

        ViewPanel page = this;
        // With no rows, a BackAction page is shown in place of this list and kept in loadingPage.
        if (size() == 0) {
          this.loadingPage = new BackAction("無資料", "無選取資料", this, this);
          page = this.loadingPage;
        } else {
          this.loadingPage = null;
        }
        AppState.showPage(page);
        // Unregisters so that later messages no longer rebuild the rows.
        FactoryHolder.get().removeListener(this);
        return true;
      }
    }
    return false;
  }

  public final void onSelect()
  {
    TextLabel menuItem = (TextLabel)getItem(this.selectedIndex);
    // The row's filter string, stored by addItem at the same index as its label, chooses what the
    // chart page loads.
    ChartItem list = ChartItem.create(menuItem.text, "j", (String)this.rowValues.elementAt(this.selectedIndex), this.menuType, this);

    AppState.showPage(list);
  }
}
