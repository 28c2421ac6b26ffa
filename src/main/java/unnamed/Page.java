/*
 * Declares a panel exposing attributes, header, rows, selection, refresh and next/previous
 * navigation.
 */
package unnamed;

public interface Page extends ViewPanel
{
    SettingsStore getAttributes();

    void refresh();

    int getSelectedIndex();

    HorizontalLayout getRow( int index );

    HorizontalLayout getHeader();

    void next();

    void previous();
}
