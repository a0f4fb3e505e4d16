package mediation;

/**
 * Holds the bridge a mediator currently uses (P) next to the mediator itself, which listens to it
 * (O); written from its callers.
 */
public final class AdapterHolder {
    public Object P;
    public final Object O;

    public AdapterHolder(Object owner) {
        this.O = owner;
    }
}
