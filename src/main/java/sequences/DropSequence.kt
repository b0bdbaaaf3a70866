package sequences

/**
 * A sequence that returns the values from the underlying [sequence], drop the first
 * [count] elements  from it.
 */
class DropSequence<T>(
    val sequence: Sequence<T>,
    val count: Int,
) : Sequence<T>, DropTakingSequence<T> {

    init {
        require(count >= 0) { "count must be non-negative, but was $count." }
    }

    override fun drop(n: Int): Sequence<T> {
        // Summing can overflow Int, for example Int.MAX_VALUE + 1. A negative sum nests another
        // drop instead of merging the two.
        val count = count + n
        return if (count < 0) DropSequence(
            this,
            n
        ) else DropSequence(sequence, count)
    }

    override fun iterator(): Iterator<T> = DropIterator(
        this
    )
}
