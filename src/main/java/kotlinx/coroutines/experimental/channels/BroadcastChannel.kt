package kotlinx.coroutines.experimental.channels

/**
 * A broadcast channel is a non-blocking primitive for communication between a sender and multiple receivers.
 *
 * Instances of the [BroadcastChannel] interface type are created by the [BroadcastChannel()] factory function.
 *
 */
interface BroadcastChannel<E> : SendChannel<E> {
    /**
     * Callers receive elements through the returned subscription, not through this channel itself.
     */
    public fun open(): SubscriptionReceiveChannel<E>


    companion object Factory {

        // -1 requests a conflated channel, Int.MAX_VALUE an unlimited one
        operator fun <E> invoke(
            capacity: Int
        ): BroadcastChannel<E> {
            // A capacity of -1 selects the conflated implementation. Any other value, including
            // other negatives, goes to the array-backed channel.
            return if (capacity == -1) ConflatedBroadcastChannel()
            else {
                // A capacity of 0 or Int.MAX_VALUE is rejected with IllegalArgumentException.
                require(capacity != 0) { "Unsupported 0 capacity for BroadcastChannel" }
                require(capacity != Int.MAX_VALUE) { "Unsupported UNLIMITED capacity for BroadcastChannel" }
                ArrayBroadcastChannel(capacity)
            }
        }
    }
}
