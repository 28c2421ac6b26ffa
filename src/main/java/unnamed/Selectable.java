package unnamed;

public interface Selectable extends Observer {
}
