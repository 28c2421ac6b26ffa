/*
 * Component contract for list entries: three text fields, a refresh hook, a key check and state
 * flags.
 */
package unnamed;

public interface ListEntry extends Component
{
    String getTitle();
    String getSubtitle();
    String getCaption();

    void refresh();

    boolean supportsAction(int keyCode);

    boolean isExpanded();
    boolean isLoading();
    boolean isEmpty();
    boolean isReady();
    boolean isActive();
}
