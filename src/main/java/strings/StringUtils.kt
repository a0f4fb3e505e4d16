package strings

/** String helpers called under this name. */
object StringUtils {
    @JvmStatic
    fun combine(first: String, second: String): String = first + second
}
