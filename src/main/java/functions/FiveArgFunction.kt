package functions

/**
 * A function of five arguments. Arguments are in and the result is out, as in Kotlin function
 * types.
 */
public interface FiveArgFunction<in A, in B, in C, in D, in E, out R> : Function<R> {

    /**
     * Invokes this function on the provided [arg1], [arg2], [arg3], [arg4] and [arg5]
     */
    public operator fun invoke(arg1: A, arg2: B, arg3: C, arg4: D, arg5: E, ): R

}
