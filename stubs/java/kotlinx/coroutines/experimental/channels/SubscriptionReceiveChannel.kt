// Stand-in for kotlinx.coroutines.experimental.channels (0.22), written from the own
// BroadcastChannel.kt: plain blocking channels without coroutine machinery.
package kotlinx.coroutines.experimental.channels

import java.io.Closeable

/** A subscription to a broadcast channel; close() unsubscribes. */
interface SubscriptionReceiveChannel<out E> : Closeable {
    val isClosedForReceive: Boolean

    /** The next element, or null if none is waiting. */
    fun poll(): E?

    /** The next element, blocking the calling thread until one comes; throws once closed and drained. */
    fun receive(): E
}

/** Shared lock-based core: each subscription holds its own queue of at most [capacity] elements, or only the latest one when [conflated]. */
abstract class LockedBroadcast<E>(private val capacity: Int, private val conflated: Boolean) : BroadcastChannel<E> {
    protected val lock = Object()
    private val subs = ArrayList<Sub>()
    private var closed: Throwable? = null
    override val isClosedForSend get() = synchronized(lock) { closed != null }

    inner class Sub : SubscriptionReceiveChannel<E> {
        val queue = ArrayDeque<E>()
        var open = true
        override val isClosedForReceive get() = synchronized(lock) { queue.isEmpty() && (!open || closed != null) }
        override fun poll(): E? = synchronized(lock) { queue.removeFirstOrNull().also { lock.notifyAll() } }
        override fun receive(): E = synchronized(lock) {
            while (queue.isEmpty()) {
                if (!open || closed != null) throw closed ?: IllegalStateException("Channel was closed")
                lock.wait()
            }
            queue.removeFirst().also { lock.notifyAll() }
        }

        override fun close() = synchronized(lock) { open = false; subs.remove(this); lock.notifyAll() }
    }

    override fun open(): SubscriptionReceiveChannel<E> = synchronized(lock) { Sub().also { subs.add(it); onOpen(it) } }

    protected open fun onOpen(sub: Sub) {}

    protected open fun onSent(element: E) {}

    private fun deliver(element: E) {
        for (s in subs) {
            if (conflated) s.queue.clear()
            s.queue.addLast(element)
        }
        onSent(element)
        lock.notifyAll()
    }

    private fun full() = !conflated && subs.any { it.queue.size >= capacity }

    override fun offer(element: E): Boolean = synchronized(lock) {
        closed?.let { throw it }
        if (full()) return false
        deliver(element)
        true
    }

    override fun send(element: E) = synchronized(lock) {
        while (closed == null && full()) lock.wait()
        closed?.let { throw it }
        deliver(element)
    }

    override fun close(cause: Throwable?): Boolean = synchronized(lock) {
        if (closed != null) return false
        closed = cause ?: IllegalStateException("Channel was closed")
        lock.notifyAll()
        true
    }
}
