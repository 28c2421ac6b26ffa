/*
 * A selectable list of entries for one category and source, fetched one page at a time. The
 * constructor registers as a listener, posts a request whose argument is source|offset|pageSize|,
 * and keeps a loading panel in front. When a type-3 reply tagged with the same category arrives,
 * it fills the list and stops listening. Selecting a row opens a ResponseWaitScreen for it, while
 * the extra last row opens the next page.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

public final class NewsListScreen extends SelectableList
    implements MessageHandler
{
    private final String category;
    private final String source;
    private final int offset;
    private final int pageSize;
    /**
     * Each row's first field in row order, so selectedIndex also indexes this Vector.
     */
    private final Vector titles;
    private final String title;
    private ViewPanel loadingView;

    public NewsListScreen(String title, String category, String source, int offset, int pageSize)
    {
        super(title);
        titles = new Vector();
        this.title = title;
        this.category = category;
        this.source = source;
        this.offset = offset;
        this.pageSize = pageSize;
        FactoryHolder.get().addListener(this);
        String s = (new StringBuffer(this.source)).append("|").append(offset).append("|").append(pageSize).append("|").toString();
        FactoryHolder.get().postMessage(5, new ServerRequest(category, s));
        loadingView = new BackAction("讀取中", "資料讀取..", this, this);
    }

    public final void onDisplayed()
    {
        super.onDisplayed();
        if (loadingView != null)
            AppState.showPage(loadingView);
    }

    public final String getTitle()
    {
        return "選取";
    }

    public final String getMessage2()
    {
        return "返回";
    }

    public final boolean handle(int i, Object obj)
    {
        Hashtable hashtable;
        String s;
        // Other message types and replies for other categories are left alone and return false.
        if (i == 3 && (s = (String)(hashtable = (Hashtable)obj).get("!")) != null && s.equals(category))
        {
            String s1 = (String)hashtable.get("M");
            // records are separated by '_', their fields by '|'
            for (int j = 0; j < s1.length();)
            {
                String s2 = StringUtil.substringUntilChar(s1, '_', j);
                j += s2.length() + 1;
                int l = 0;
                String s3 = StringUtil.substringUntilChar(s2, '|', 0);
                l += s3.length() + 1;
                String s4 = StringUtil.substringUntilChar(s2, '|', l);
                l += s4.length() + 1;
                String s5 = StringUtil.substringUntilChar(s2, '|', l);
                l += s5.length() + 1;
                // Example: record "7|A|B|" gives row text "A B" and stores "7"; fields after the
                // third are ignored.
                String s6 = (new StringBuffer(s5.length() + 17)).append(s4).append(' ').append(s5).toString();
                add(new ValueBarItem(s6, width, scroll));
                titles.addElement(s3);
            }

            ViewPanel displayable;
            // With no rows, the no-data panel becomes loadingView, so onDisplayed keeps showing it
            // instead of the empty list.
            if (size() == 0)
                displayable = loadingView = new BackAction("無資料", "無選取資料", this, this);
            else
            {
                // When exactly pageSize rows arrived, an extra row is appended at index pageSize,
                // which onSelect treats as the next-page request.
                if (size() == pageSize)
                    add(new TextLabel((new StringBuffer()).append("下").append(pageSize).append("則新聞..").toString()));
                displayable = this;
                loadingView = null;
            }
            AppState.showPage(displayable);
            FactoryHolder.get().removeListener(this);
            return true;
        } else
        {
            return false;
        }
    }

    public final void onBack()
    {
        FactoryHolder.get().removeListener(this);
        AppState.showPage(FactoryHolder.get().getParentScreen());
    }

    public final void onSelect()
    {
        ViewPanel displayable;
        // The next page reuses every setting with offset advanced by pageSize, for example from 0
        // to 10 for a page size of 10.
        if (selectedIndex == pageSize)
            displayable = new NewsListScreen(title, category, source, offset + pageSize, pageSize);
        else
        {
            String s = (String)titles.elementAt(selectedIndex);
            String s1 = ((TextLabel)getItem(selectedIndex)).text;
            displayable = new ResponseWaitScreen(s1, "f", s, width, this);
        }
        AppState.showPage(displayable);
    }
}
