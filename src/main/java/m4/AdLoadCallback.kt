package m4

/**
 * The result of an ad load.
 */
interface AdLoadCallback<T> {
    fun onSuccess(result: T)

    /**
     * An error carries only a message, with no result.
     */
    fun onError(message: String)
}
