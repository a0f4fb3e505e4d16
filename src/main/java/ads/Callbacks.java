package ads;

public interface Callbacks {

    /**
     * Declares no methods, so any class can implement it.
     */
    public interface Callback {
    }
}
