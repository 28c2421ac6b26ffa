package unnamed;

/**
 * A price with its volume.
 */
public interface Ranged {
    int getVolume();
    int getClose();
}
