/*
 * Player view that hosts a DeviceResultHandler web view as its first child. At construction it
 * wires three listeners to that web view's player: a state tracker, a kind 0 PlayerListener that
 * pauses playback that is not allowed, and a kind 1 PlayerListener that sets isYouTubePlayerReady.
 * It also registers a ConnectivityListener on the ConnectivityWatcher. canPlay is read by the kind
 * 0 listener on every PLAYING state.
 */
package app.player

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import app.player.helper.ConnectivityWatcher
import app.player.helper.PlayerStateTracker
import app.player.listener.FullscreenCallback
import java.util.LinkedHashSet

public class YouTubePlayerView2(

	context: Context,
	listener: FullscreenCallback,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0,

) : YouTubeFrameLayout(context, attrs, defStyleAttr) {

	internal var isYouTubePlayerReady: Boolean = false

	internal val webViewYouTubePlayer: DeviceResultHandler = DeviceResultHandler(context, listener)
	val webViewFullscreenHelper: ConnectivityWatcher = ConnectivityWatcher(context.applicationContext)
	val youtubePlayerInitListenerHelper: PlayerStateTracker = PlayerStateTracker()
	var initialAction: () -> Any? = DefaultAction(0)
	/**
	 * Cleared by the kind 1 PlayerListener when the player reports ready.
	 */
	val pendingCallbacks: LinkedHashSet<Any?> = LinkedHashSet<Any?>()
	internal var canPlay: Boolean = true

	constructor(context: Context) : this(context, EmptyFullscreenListener, null, 0)

	/**
	 * Each listener is added while holding the player's lock, the same lock ResultHandler and
	 * PlayerListener take when touching that list.
	 */
	init {
		addView(webViewYouTubePlayer, FrameLayout.LayoutParams(-1, -1))
		val player = webViewYouTubePlayer.webPlayer
		synchronized(player.lock) {
			player.listeners.add(youtubePlayerInitListenerHelper)
		}
		val stateListener = PlayerListener(this, 0)
		val statePlayer = webViewYouTubePlayer.webPlayer
		synchronized(statePlayer.lock) {
			statePlayer.listeners.add(stateListener)
		}
		val readyListener = PlayerListener(this, 1)
		val readyPlayer = webViewYouTubePlayer.webPlayer
		synchronized(readyPlayer.lock) {
			readyPlayer.listeners.add(readyListener)
		}
		webViewFullscreenHelper.listeners.add(ConnectivityListener(this))
	}

	fun setCustomPlayerUi(view: View) {
		// keep the web view, replace everything above it
		removeViews(1, childCount - 1)
		addView(view)
	}
}
