/*
 * Helpers that push Result values and Event wrappers into MutableLiveData, read trimmed TextView
 * text, and use a Fragment's context or host activity to show toasts, colour views and look up
 * views. The object holds no state, and each call works only on its arguments. Several members
 * only forward to another one, so failureResult, readText and showMessage give the same results as
 * failureOf, textOf and showToast.
 */
package android.sun.security.pkcs

import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import com.brivatro.retailer.utils.Event

object ResultBinder {

    /**
     * Success carries a value and Error a Throwable. Because Error is a State<Nothing> and State
     * is covariant, one Error instance fits a State of any type.
     */
    sealed class State<out T>
    data class Success<out T>(val data: T) : State<T>()
    data class Error(val exception: Throwable) : State<Nothing>()

    fun <T> failureOf(message: String): Result<T> = Result.failure(Exception(message))

    fun <T> failureResult(message: String): Result<T> = failureOf(message)

    /**
     * Stores the Result object itself, not its value, so observers get failures as well as
     * successes.
     */
    fun bindResult(result: Result<Any>, liveData: MutableLiveData<Any>) {
        liveData.value = result
    }

    @JvmName("bindSuccess")
    fun <T> bindResult(result: Result<T>, liveData: MutableLiveData<T>) {
        // Only a success is written. A failure is dropped and leaves the LiveData's current value
        // untouched.
        result.onSuccess { liveData.value = it }
    }

    /**
     * A new Event is built on every call, so two equal values still post two distinct objects.
     */
    fun <T> bind(value: T, liveData: MutableLiveData<Event<T>>) {
        liveData.value = Event(value)
    }

    /**
     * Trimming drops leading and trailing whitespace, so "  42 " reads as "42" and a blank field
     * reads as an empty string.
     */
    fun textOf(view: TextView): String = view.text.toString().trim()

    fun readText(view: TextView): String = textOf(view)

    fun showToast(fragment: Fragment, message: String, duration: Int) {
        // requireContext throws IllegalStateException when the fragment is not attached, so call
        // this only while it is attached.
        Toast.makeText(fragment.requireContext(), message, duration).show()
    }

    fun showMessage(fragment: Fragment, message: String, duration: Int) {
        showToast(fragment, message, duration)
    }

    fun setTextColorAndBackground(textView: TextView, fragment: Fragment, colorRes: Int, view: View, drawableRes: Int) {
        textView.setTextColor(ContextCompat.getColor(fragment.requireContext(), colorRes))
        view.setBackgroundResource(drawableRes)
    }

    /**
     * message is never read; requireActivity throws IllegalStateException when the fragment has no
     * activity.
     */
    fun getSupportFragmentManager(fragment: Fragment, message: String): FragmentManager =
        fragment.requireActivity().supportFragmentManager

    /**
     * The id is searched across the whole activity's view hierarchy, and a miss throws
     * IllegalStateException carrying message.
     */
    fun findViewById(id: Int, fragment: Fragment, message: String): View =
        checkNotNull(fragment.requireActivity().findViewById<View>(id)) { message }
}
