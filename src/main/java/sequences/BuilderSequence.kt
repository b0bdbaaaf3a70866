package sequences

import kotlin.coroutines.intrinsics.createCoroutineUnintercepted

class BuilderSequence<T>(val block: suspend SequenceScope<T>.() -> Unit) : Sequence<T> {
    /**
     * Each call builds a fresh coroutine, so the block runs from its start for every iterator.
     */
    override fun iterator(): Iterator<T> {
        // The iterator is both the block's receiver and its completion, and drives the coroutine step by step
        val iterator = SequenceBuilderIterator<T>()
        // createCoroutineUnintercepted does not start the body, and it uses no dispatcher.
        iterator.nextStep = block.createCoroutineUnintercepted(receiver = iterator, completion = iterator)
        return iterator
    }
}
