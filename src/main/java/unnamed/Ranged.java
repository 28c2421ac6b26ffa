package unnamed;

/**
 * A value span reported as a maximum and a minimum.
 */
public interface Ranged {
    int getMax();
    int getMin();
}
