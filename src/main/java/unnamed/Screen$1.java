package unnamed;

// Marker type for the public constructor of RefreshTask.
public final class Screen$1
{
}
