package functions

/**
 * A function of three arguments. Arguments are in and the result is out, as in Kotlin function
 * types.
 */
public interface ThreeArgFunction<in A, in B, in C, out R> : Function<R> {

    /**
     * Invokes this function on the provided [arg1], [arg2] and [arg3]
     */
    public operator fun invoke(arg1: A, arg2: B, arg3: C, ): R

}
