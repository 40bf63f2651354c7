// Stand-in for kotlinx.coroutines.experimental.channels (0.22), written from the own
// BroadcastChannel.kt: plain blocking channels without coroutine machinery.
package kotlinx.coroutines.experimental.channels

/** Where elements are sent. */
interface SendChannel<in E> {
    val isClosedForSend: Boolean

    /** Sends at once if there is room; false otherwise. Throws when closed. */
    fun offer(element: E): Boolean

    /** Sends, blocking the calling thread while there is no room. Throws when closed. */
    fun send(element: E)

    /** Closes the channel; false if it was already closed. */
    fun close(cause: Throwable? = null): Boolean
}
