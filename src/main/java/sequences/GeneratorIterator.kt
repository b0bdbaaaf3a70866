package sequences

class GeneratorIterator<T : Any>(val sequence: GeneratorSequence<T>) : Iterator<T> {
    var nextItem: T? = null
    var nextState: Int = -2 // -2 for initial unknown, -1 for need to call nextFunction, 1 for an item is set, 0 for end


    fun calcNext() {
        // Only the very first step uses the seed. Later steps feed the previous item, which is
        // non-null because state 1 preceded.
        nextItem = if (nextState == -2) sequence.getInitialValue() else sequence.getNextValue(nextItem!!)
        nextState = if (nextItem == null) 0 else 1
    }

    override fun next(): T {
        if (nextState < 0)
            calcNext()

        // Once ended, the state stays 0, so later calls keep throwing without calling the
        // functions again.
        if (nextState == 0) throw NoSuchElementException()
        val result = nextItem
        // A state of -1 defers getNextValue until the next hasNext or next call.
        nextState = -1
        @Suppress("UNCHECKED_CAST")
        return result as T
    }

    override fun hasNext(): Boolean {
        if (nextState < 0)
            calcNext()
        return nextState == 1
    }
}
