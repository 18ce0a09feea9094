package unnamed;

public interface EventSource extends ContextElement {
}
