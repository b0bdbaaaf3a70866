/*
 * Sequence that starts at getInitialValue and applies getNextValue until it returns null.
 */
package sequences

class GeneratorSequence<T : Any>(
    val getInitialValue: () -> T?,
    val getNextValue: (T) -> T?
) : Sequence<T> {
    override fun iterator(): Iterator<T> = GeneratorIterator(this)
}
