/*
 * Pairs a sequence with transformer; each iterator is a TransformingIterator over this.
 */
package sequences

class TransformingSequence<T, R>(
    val sequence: Sequence<T>,
    val transformer: (T) -> R
) : Sequence<R> {
    override fun iterator(): Iterator<R> {
        return TransformingIterator(this)
    }
}
