/*
 * One Comparator whose ordering is chosen by kind. Most kinds compare a single int or float field
 * of a known type. Two kinds compare byte strings as unsigned bytes, one compares strings after a
 * fixed prefix, and the last ranks RecyclerView prefetch tasks. Every branch casts both arguments,
 * so a comparator instance may only be given elements of the type its kind expects.
 */
package app.sort

import android.view.View
import androidx.constraintlayout.core.SolverVariable
import androidx.datastore.preferences.protobuf.ByteString
import androidx.recyclerview.widget.RecyclerView
import app.encoding.BitSegment
import app.indexing.IndexedItem
import app.ordering.OrderedItem
import app.prefetch.PrefetchTask
import app.ranking.RankedItem
import java.util.NoSuchElementException

 class SortComparator(val kind: Int) : Comparator<Any> {

	override fun compare(o1: Any?, o2: Any?): Int {
		when (this.kind) {
			0 -> {
				val first = o1 as SolverVariable
				val second = o2 as SolverVariable
				return first.id - second.id
			}
			1 -> {
				val first = o1 as ByteString
				val second = o2 as ByteString
				val size = first.size()
				val otherSize = second.size()
				var index = 0
				var otherIndex = 0
				// unsigned byte-by-byte comparison, shorter wins on a common prefix
				while (index < size && otherIndex < otherSize) {
					if (index >= size) {
						throw NoSuchElementException()
					}
					// Masking with 0xff maps a signed byte to 0..255, so 0x80 (-128) sorts after
					// 0x7f instead of before it.
					val value = first.f(index).toInt() and 0xff
					index++
					if (otherIndex >= otherSize) {
						throw NoSuchElementException()
					}
					val otherValue = second.f(otherIndex).toInt() and 0xff
					otherIndex++
					val result = value.compareTo(otherValue)
					if (result != 0) {
						return result
					}
				}
				// Reached only when one string is a prefix of the other, e.g. [1, 2] against [1,
				// 2, 3] gives -1.
				return first.size().compareTo(second.size())
			}
			2 -> {
				val first = o1 as RankedItem
				val second = o2 as RankedItem
				return first.rank - second.rank
			}
			3 -> {
				val first = o1 as IndexedItem
				val second = o2 as IndexedItem
				return Integer.compare(first.index, second.index)
			}
			4 -> {
				val first = o1 as com.google.crypto.tink.shaded.protobuf.ByteString
				val second = o2 as com.google.crypto.tink.shaded.protobuf.ByteString
				val size = first.size()
				val otherSize = second.size()
				var index = 0
				var otherIndex = 0
				// unsigned byte-by-byte comparison, shorter wins on a common prefix
				while (index < size && otherIndex < otherSize) {
					if (index >= size) {
						throw NoSuchElementException()
					}
					val value = first.f(index).toInt() and 0xff
					index++
					if (otherIndex >= otherSize) {
						throw NoSuchElementException()
					}
					val otherValue = second.f(otherIndex).toInt() and 0xff
					otherIndex++
					val result = value.compareTo(otherValue)
					if (result != 0) {
						return result
					}
				}
				return first.size().compareTo(second.size())
			}
			5 -> {
				val first = o1 as OrderedItem
				val second = o2 as OrderedItem
				return first.order - second.order
			}
			6 -> {
				val firstView = o1 as View
				val secondView = o2 as View

				// higher z comes first
				val z = firstView.z
				val otherZ = secondView.z
				// Example: z values of 4f and 2f return -1. If either z is NaN, both tests fail
				// and the result is 0.
				return if (z > otherZ) {
					-1
				} else if (z < otherZ) {
					1
				} else {
					0
				}
			}
			// Orders ascending by top edge.
			7 -> return (o1 as View).top - (o2 as View).top
			// Orders ascending by bitCount.
			8 -> return (o1 as BitSegment).bitCount - (o2 as BitSegment).bitCount
			9 -> {
				val first = o1 as String
				val second = o2 as String
				// the first four characters are skipped
				var index = 4
				val min = Math.min(first.length, second.length)

				// Example: "abcdXa" against "wxyzXb" first differs at index 5, and 'a' < 'b' gives
				// -1. The differing first four characters have no effect.
				while (index < min) {
					val char = first[index]
					val otherChar = second[index]
					if (char == otherChar) {
						index++
						continue
					}
					return if (char < otherChar) -1 else 1
				}
				// When the compared range matches, the shorter string comes first. Strings of at
				// most four characters compare as 0 whenever their lengths are equal.
				val length = first.length
				val otherLength = second.length
				if (length == otherLength) {
					return 0
				}
				return if (length < otherLength) -1 else 1
			}
			else -> {
				val first = o1 as PrefetchTask
				val second = o2 as PrefetchTask

				// tasks without a view go last, then immediate ones first,
				// then higher velocity, then shorter distance
				val view: RecyclerView? = first.recyclerView
				if ((view == null) != (second.recyclerView == null)) {
					return if (view != null) -1 else 1
				}
				val immediate = first.immediate
				if (immediate == second.immediate) {
					// Example: velocities 3 (first) and 7 (second) give 4, which puts the second
					// task ahead.
					var result = second.velocity - first.velocity
					if (result != 0) {
						return result
					}
					// Example: distances 2 and 5 give -3, which puts the nearer task ahead.
					result = first.distance - second.distance
					if (result != 0) {
						return result
					}
					return 0
				}
				return if (immediate) -1 else 1
			}
		}
	}
}
