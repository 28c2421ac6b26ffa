package unnamed;

/**
 * Screen panel with attributes and a sequence of cells that next and previous step through.
 */
public interface Page extends ViewPanel
{
    SettingsStore getAttributes();

    void refresh();

    int size2();

    HorizontalLayout getCell( int index );

    HorizontalLayout getCurrent();

    void next();

    void previous();
}
