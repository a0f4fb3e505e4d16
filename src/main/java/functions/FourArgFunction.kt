package functions

/**
 * A function of four arguments. Arguments are in and the result is out, as in Kotlin function
 * types.
 */
public interface FourArgFunction<in A, in B, in C, in D, out R> : Function<R> {

    /**
     * Invokes this function on the provided [arg1], [arg2], [arg3] and [arg4]
     */
    public operator fun invoke(arg1: A, arg2: B, arg3: C, arg4: D, ): R

}
