package unnamed;

/**
 * Any item that can be selected implements this interface. 
 */
public interface SelectableItem extends ListEntry {

}
