/*
 * Dispatches many unrelated callback interfaces through one class. Each override casts the stored
 * target to the type it expects, and where one method serves several cases it picks the branch by
 * kind. Callers must pair target and kind with the interface that will be invoked, because a
 * mismatch shows up only as a ClassCastException when the callback fires. Results come back either
 * by changing the target (the image preview, the inset fields, the holder references) or as return
 * values (constructed objects, components, whether content was accepted).
 */
package app.callback

import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View
import app.accessibility.AccessibilityAction
import app.components.ComponentFactory
import app.components.QualifiedType
import app.content.ContentListener
import app.core.AppInstance
import app.deferred.DeferredHandler
import app.deferred.ProviderRef
import app.graphics.InsetValues
import app.heartbeat.HeartbeatConsumer
import app.heartbeat.HeartbeatController
import app.holder.DeferredHolder
import app.holder.LazyHolder
import app.insets.GestureInsetsHost
import app.insets.GestureInsetsReceiver
import app.material.IconStateListener
import app.material.ViewAction
import app.net.NetworkCallback
import app.platform.PlatformComponent
import app.platform.UserAgentSource
import app.result.ActivityResultInfo
import app.result.ResultListener
import app.support.ComponentContainer
import app.support.ReceivingEditText
import app.textfield.IconHelper
import app.textfield.StartIconLayout
import app.util.ValueSupplier
import app.view.ContentInfoBuilder
import app.view.InsetsListener
import app.view.ViewSupport
import app.view.WindowInsetsWrapper
import com.brivatro.retailer.ui.login.QRUpdateActivity
import com.google.gson.internal.ConstructorConstructor
import com.google.gson.internal.ObjectConstructor
import java.lang.reflect.Constructor
import java.util.concurrent.Executor

/**
 * target is never checked for null. kind is read only by handle, construct and create; every other
 * override ignores it.
 */
class CallbackAdapter(val target: Any?, val kind: Int) :
	InsetsListener,
	ComponentFactory,
	ViewAction,
	IconStateListener,
	ContentListener,
	ResultListener,
	ObjectConstructor<Any?>,
	DeferredHandler,
	NetworkCallback,
	AccessibilityAction,
	ValueSupplier
{

	// The activity's selectedImageUri is overwritten, possibly with null, whenever resultCode is
	// -1 (the platform's RESULT_OK). A preview request is built only for a non-null Uri. Any other
	// result code leaves the activity untouched.
	override fun onResult(o: Any?) {
		val activity = this.target as QRUpdateActivity
		val result = o as ActivityResultInfo
		if (result.resultCode == -1) {
			val data: Intent? = result.data
			val uri: Uri? = data?.data
			activity.selectedImageUri = uri
			if (uri != null) {
				val requestManager = com.bumptech.glide.d_2.b(activity).e(activity)
				val builder = com.bumptech.glide.o_2(requestManager.a, requestManager, Drawable::class.java, requestManager.c)
				var request = builder.F(uri)
				// Uris with the android.resource scheme pass through builder.y once more before
				// the request is handed to the preview view.
				if ("android.resource" == uri.scheme) {
					request = builder.y(request)
				}
				request.C(activity.binding.imagePreview)
			}
		}
	}

	// Both branches act alike and differ only in the holder type: kind 10 expects a DeferredHolder
	// and any other kind a LazyHolder. The reference is cleared only after the provider returns
	// null.
	override fun handle(provider: ProviderRef) {
		when (this.kind) {
			10 -> {
				val reference = (this.target as DeferredHolder).reference
				if (provider.get() != null) {
					throw ClassCastException()
				}
				reference.set(null)
			}
			else -> {
				val reference = (this.target as LazyHolder).reference
				if (provider.get() != null) {
					throw ClassCastException()
				}
				reference.set(null)
			}
		}
	}

	override fun perform(view: View): Boolean {
		return (this.target as com.google.android.material.bottomsheet.g_2).a()
	}

	// Kind 8 treats target as a Constructor. Every other kind treats it as a Class.
	override fun construct(): Any? {
		when (this.kind) {
			8 -> return ConstructorConstructor.e(this.target as Constructor<*>)
		}
		return ConstructorConstructor.a(this.target as Class<*>)
	}

	// Kind 2 returns target unchanged, and kind 3 returns the same object cast to
	// PlatformComponent. Any other kind builds a new HeartbeatController on each call and uses
	// target as the qualifier that selects the Executor from the container.
	override fun create(container: ComponentContainer): Any? {
		when (this.kind) {
			2 -> return this.target
			3 -> return this.target as PlatformComponent
		}
		val qualifier = this.target as QualifiedType

		return HeartbeatController(
			container.get(Context::class.java) as Context,
			(container.get(AppInstance::class.java) as AppInstance).persistenceKey,
			container.setOf(QualifiedType.unqualified(HeartbeatConsumer::class.java)),
			container.getProvider(UserAgentSource::class.java),
			container.getQualified(qualifier) as Executor
		)
	}

	override fun refresh() {
		val layout = this.target as StartIconLayout
		IconHelper.updateIcon(layout.layoutView, layout.startIconView, layout.startIconContentDescription)
	}

	// Builds two combined gesture inset values, one that respects visibility and one that ignores
	// it. They are pushed to the receivers only when either differs from what the host last
	// stored, so repeated identical dispatches do no receiver work. The insets are always returned
	// unchanged.
	override fun onApplyInsets(view: View, insets: WindowInsetsWrapper): WindowInsetsWrapper {
		val headerBehavior = this.target as GestureInsetsHost
		val receivers = headerBehavior.receivers

		val inset = insets.impl
		val systemGestureInsets = inset.insets(519)
		val mandatoryGestureInsets = inset.insets(64)

		val gestures = InsetValues.combine(systemGestureInsets, mandatoryGestureInsets)
		val systemGestureInsetsIgnoringVisibility = inset.insetsIgnoringVisibility(519)
		val mandatoryGestureInsetsIgnoringVisibility = inset.insetsIgnoringVisibility(64)

		val gesturesIgnoringVisibility = InsetValues.combine(systemGestureInsetsIgnoringVisibility, mandatoryGestureInsetsIgnoringVisibility)

		// The host fields are written before any receiver runs, so a receiver that reads the host
		// during applyInsets sees the new values.
		if (!gestures.equals(headerBehavior.gestureInsets) || !gesturesIgnoringVisibility.equals(headerBehavior.gestureInsetsIgnoringVisibility)) {
			headerBehavior.gestureInsets = gestures
			headerBehavior.gestureInsetsIgnoringVisibility = gesturesIgnoringVisibility

			// pass the new insets to every receiver, last one first
			var _headerTopBottomOffset = receivers.size - 1
			while (_headerTopBottomOffset >= 0) {
				val receiver = receivers[_headerTopBottomOffset] as GestureInsetsReceiver
				receiver.gestureInsets = gestures
				receiver.gestureInsetsIgnoringVisibility = gesturesIgnoringVisibility
				receiver.applyInsets()

				_headerTopBottomOffset--
			}
		}
		return insets
	}

	// Returns false at once if requesting permission throws. The caller's bundle is copied before
	// the content info is added to it, so targetResponse itself is not modified.
	fun commitContent(content: InputContent, flags: Int, targetResponse: Bundle?): Boolean {
		val editText = this.target as ReceivingEditText
		var bundle = targetResponse
		// Permission is requested and the info attached only on API 25 or later and only when bit
		// 1 of flags is set. Otherwise the extras are the caller's bundle as given, which may be
		// null.
		if (Build.VERSION.SDK_INT >= 25 && (flags and 1) != 0) {
			try {
				content.impl.requestPermission() // Requests temporary read permission for the content's Uri
			} catch (e: Exception) {
				Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
				return false
			}
			val inputContentInfo = content.impl.inputContentInfo as Parcelable
			bundle = if (bundle == null) Bundle() else Bundle(bundle)
			bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo)
		}

		val clip = ClipData(content.description, ClipData.Item(content.contentUri))
		val builder = ContentInfoBuilder(clip, 2)
		val linkUri = content.linkUri
		val impl = builder.impl
		impl.setLinkUri(linkUri)
		impl.setExtras(bundle)

		// accepted when nothing of the payload is left over
		return ViewSupport.performReceiveContent(editText, impl.build()) == null
	}

	// Creates a new com.bumptech.glide.c_2 around target on every call and keeps no reference to
	// it.
	override fun get(): Any {
		val glide = this.target as com.bumptech.glide.d_2
		return com.bumptech.glide.c_2(glide)
	}
}
