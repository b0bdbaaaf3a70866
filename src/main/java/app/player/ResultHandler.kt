/*
 * Single-argument callback whose behaviour is picked by kind. The cases register a player
 * listener, prune stored heartbeat dates, run a stored producer, look up a match value, render a
 * collection element, or flag journal errors on a cache. Each branch casts target and the argument
 * to its own types, so kind must match what the caller passes.
 */
package app.player

import app.cache.JournalCache
import app.heartbeat.HeartbeatStorage
import app.player.core.VideoPlayer
import app.text.MatchValues
import java.io.IOException
import java.util.Collections
import java.util.HashSet
import java.util.Objects

public class ResultHandler(val target: Any?, val kind: Int) : (Any?) -> Any? {

	override fun invoke(o: Any?): Any? {
		when (this.kind) {
			0 -> {
				val listener = this.target as PlayerEventListener
				val youTubePlayer = o as VideoPlayer
				val player = youTubePlayer as WebPlayer
				synchronized(player.lock) {
					player.listeners.add(listener)
				}
				return Unit
			}
			1 -> {
				val storage = this.target as HeartbeatStorage
				val mutablePreferences = o as androidx.datastore.preferences.core.b_2
				val countKey = HeartbeatStorage.countKey
				// keep only today's entry in each set, drop the rest and store how many remain
				var count = 0L
				for (entry in mutablePreferences.a().entries) {
					if (entry.value is Set<*>) {
						@Suppress("UNCHECKED_CAST")
						val key = entry.key as androidx.datastore.preferences.core.e_2.a_2<Any?>
						val value = entry.value as Set<*>
						// Example: with three set entries of which two contain today's date, those
						// two keys are rewritten through d with a one-element set, the third is
						// passed to c, and countKey gets 2 through d. Today is recomputed for each
						// entry.
						val today = storage.formatDate(System.currentTimeMillis())
						if (value.contains(today)) {
							val elements = arrayOf<Any?>(today)
							val set = HashSet<Any?>(1)
							val element = elements[0]
							Objects.requireNonNull(element)
							if (!set.add(element)) {
								throw IllegalArgumentException("duplicate element: " + element)
							}
							mutablePreferences.d(key, Collections.unmodifiableSet(set))
							count += 1L
							continue
						}
						mutablePreferences.c(key)
					}
				}
				// When no set survived, countKey goes through c rather than being stored as 0.
				if (count == 0L) {
					mutablePreferences.c(countKey)
				} else {
					mutablePreferences.d(countKey, count)
				}
				return null
			}
			2 -> {
				@Suppress("UNCHECKED_CAST")
				val producer = this.target as () -> Any?
				return producer()
			}
			3 -> {
				return (this.target as MatchValues).valueAt(o as Int)
			}
			4 -> {
				// The identity check lets a collection that contains itself print a marker instead
				// of recursing into its own rendering.
				return (if (o === this.target as Collection<*>) "(this Collection)" else o.toString())
			}
			else -> {
				// The IOException is ignored; only the flag on the cache is set.
				val cache = this.target as JournalCache
				val it = o as IOException
				cache.hasJournalErrors = true
				return Unit
			}
		}
	}
}
