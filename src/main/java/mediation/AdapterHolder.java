package mediation;

/**
 * Holds the bridge a mediator currently uses next to the mediator itself, which listens to it;
 * written from its callers.
 */
public final class AdapterHolder {
    public Object bridge;
    public final Object listener;

    public AdapterHolder(Object owner) {
        this.listener = owner;
    }
}
