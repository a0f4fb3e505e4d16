package navigation

/**
 * Result of a request made for a deep link or ad action.
 */
interface RequestCallback {
    fun onSuccess()

    fun onError()
}
