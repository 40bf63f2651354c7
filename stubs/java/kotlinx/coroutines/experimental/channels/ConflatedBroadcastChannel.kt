// Stand-in for kotlinx.coroutines.experimental.channels (0.22), written from the own
// BroadcastChannel.kt: plain blocking channels without coroutine machinery.
package kotlinx.coroutines.experimental.channels

/** Keeps only the latest element: new subscribers get it first, and a newer element replaces an unread one. */
class ConflatedBroadcastChannel<E> : LockedBroadcast<E>(1, true) {
    private var latest: Any? = NONE

    @Suppress("UNCHECKED_CAST")
    override fun onOpen(sub: Sub) {
        if (latest !== NONE) sub.queue.addLast(latest as E)
    }

    override fun onSent(element: E) {
        latest = element
    }

    private companion object {
        val NONE = Any()
    }
}
