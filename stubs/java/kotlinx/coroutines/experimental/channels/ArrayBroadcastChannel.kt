// Stand-in for kotlinx.coroutines.experimental.channels (0.22), written from the own
// BroadcastChannel.kt: plain blocking channels without coroutine machinery.
package kotlinx.coroutines.experimental.channels

/** Each subscriber buffers up to [capacity] elements; senders wait (send) or fail (offer) while one is full. */
class ArrayBroadcastChannel<E>(val capacity: Int) : LockedBroadcast<E>(capacity, false) {
    init {
        require(capacity >= 1) { "ArrayBroadcastChannel capacity must be at least 1, but $capacity was specified" }
    }
}
