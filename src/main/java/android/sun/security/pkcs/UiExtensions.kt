/*
 * Shortcuts over ResultBinder for posting Results and Events into LiveData, showing toasts from a
 * Fragment and reading TextView text. getString and text return the raw text, while inputText,
 * string, textString, textValue and toText trim it through ResultBinder.textOf.
 */
package android.sun.security.pkcs

import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import com.brivatro.retailer.utils.Event

/**
 * The in-projection accepts a LiveData of any supertype, such as a MutableLiveData<Any> for a
 * Result<String>.
 */
fun <T> Result<T>.bind(liveData: MutableLiveData<in Result<T>>) {
    liveData.value = this
}

fun <T> result(value: Result<T>, liveData: MutableLiveData<in Result<T>>) {
    liveData.value = value
}

fun <T> emitResult(value: T, liveData: MutableLiveData<Event<T>>) {
    liveData.value = Event(value)
}

fun Fragment.showToast(message: String, duration: Int) {
    ResultBinder.showToast(this, message, duration)
}

fun TextView.getString(): String = text.toString()

fun TextView.text(): String = text.toString()

fun TextView.inputText(): String = ResultBinder.textOf(this)

fun TextView.string(): String = ResultBinder.textOf(this)

fun TextView.textString(): String = ResultBinder.textOf(this)

fun TextView.textValue(): String = ResultBinder.textOf(this)

fun TextView.toText(): String = ResultBinder.textOf(this)

object UiExtensions {

    fun showToast(fragment: Fragment, message: String, duration: Int) {
        ResultBinder.showToast(fragment, message, duration)
    }

    fun textOf(view: TextView): String = ResultBinder.textOf(view)
}

object b_2 {

    /**
     * A null view or null text yields an empty string instead of throwing.
     */
    fun h(view: TextView?): String = view?.text?.toString()?.trim().orEmpty()

    fun <T> C(value: T, liveData: MutableLiveData<Event<T>>) {
        ResultBinder.bind(value, liveData)
    }

    /**
     * next() is called here, so an empty iterator throws NoSuchElementException rather than
     * returning the exception.
     */
    fun d(iterator: Iterator<*>): IllegalStateException =
        IllegalStateException("Pending callback left after player ready: ${iterator.next()}")
}
