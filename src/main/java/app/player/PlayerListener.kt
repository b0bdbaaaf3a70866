/*
 * Player listener whose reaction depends on kind. Kind 1 marks the view ready on onReady and then
 * unregisters itself. Kind 2 calls loadVideo with the id held in target and 0.0f. Kind 0 pauses
 * playback that starts while the view disallows it. Any other combination of kind and method falls
 * through to AbstractPlayerListener's default.
 */
package app.player

import android.webkit.WebView
import app.player.core.VideoPlayer
import app.player.listener.AbstractPlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState

class PlayerListener(val target: Any?, val kind: Int) : AbstractPlayerListener() {

	override fun onReady(youTubePlayer: VideoPlayer) {
		when (this.kind) {
			1 -> {
				val playerView = this.target as YouTubePlayerView2
				playerView.isYouTubePlayerReady = true
				val iterator = playerView.pendingCallbacks.iterator()

				if (iterator.hasNext()) {
					throw android.sun.security.pkcs.b_2.d(iterator)
				}
				playerView.pendingCallbacks.clear()
				val player = youTubePlayer as WebPlayer
				// The listener is removed under the same player lock that guards additions
				// elsewhere. After this, the kind 1 listener receives no later onReady calls.
				synchronized(player.lock) {
					player.listeners.remove(this)
				}
			}
			2 -> {
				val arr = arrayOfNulls<Any>(2)
				arr[0] = this.target as String
				val player = youTubePlayer as WebPlayer
				val webView: WebView = player.webView
				arr[1] = 0.0f
				player.executeJs(webView, "loadVideo", *arr)
			}

			else -> super.onReady(youTubePlayer)
		}
	}

	override fun onStateChange(youTubePlayer: VideoPlayer, state: PlayerState) {
		when (this.kind) {
			0	-> {
				// pause when playback is not allowed and background playback is off
				if (state == PlayerState.PLAYING) {
					val playerView = this.target as YouTubePlayerView2
					if (!playerView.canPlay && !playerView.webViewYouTubePlayer.backgroundPlayback) {
						val player = youTubePlayer as WebPlayer
						player.executeJs(player.webView, "pauseVideo")
					}
				}
			}
			else -> super	.onStateChange(youTubePlayer, state)
		}
	}
}
