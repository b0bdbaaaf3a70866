/*
 * Wraps one of two deferred actions in a no-argument callable, chosen by constructor. The player
 * variant configures a YouTubePlayerView2's web view and loads the player HTML page. The other
 * variant forwards a PAN verification result to PersonalDetailsFragment.handlePanVerification.
 * Both constructors fill the same three untyped slots plus one string, and invoke casts them back
 * according to kind, so what each slot means depends on which constructor ran.
 */
package app.player

import android.webkit.WebSettings
import app.player.options.PlayerOptions
import com.brivatro.retailer.data.model.CardData
import com.brivatro.retailer.data.model.PanVerificationResponse
import com.brivatro.retailer.ui.fragment.PersonalDetailsFragment
import com.qnextechnologies.retailer.R
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader

class ActionRunnable : () -> Any {

    /**
     * owner, second and third hold the constructor arguments in order. videoId holds the video id
     * in the player case and the extra string value in the fragment case.
     */
    val owner: Any?
    val second: Any?
    val third: Any?
    val videoId: String?

    constructor(ownerView: YouTubePlayerView2, options: PlayerOptions, videoId: String?, listener: PlayerEventListener) {
        kind = 0
        owner = ownerView
        second = options
        third = listener
        this.videoId = videoId
    }

    constructor(ownerView: PersonalDetailsFragment, response: PanVerificationResponse, card: CardData, value: String?) {
        kind = 1
        owner = ownerView
        second = response
        third = card
        videoId = value
    }

    // sets up the player web view and loads the player page from raw resources,
    // with the video id and player vars injected
	override fun invoke(): Any {
        when (kind) {
            0 -> {
                val playerView = owner as YouTubePlayerView2
                val options = second as PlayerOptions
                val listener = third as PlayerEventListener
                val webView = playerView.webViewYouTubePlayer
                webView.initListener = ResultHandler(listener, 0)
                val settings: WebSettings = webView.settings
                settings.javaScriptEnabled = true
                settings.mediaPlaybackRequiresUserGesture = false
                // A cache mode of -1 is WebSettings.LOAD_DEFAULT.
                settings.cacheMode = -1
                webView.addJavascriptInterface(webView.playerBridge, "YouTubePlayerBridge")
                webView.addJavascriptInterface(webView.playerCallbacks, "YouTubePlayerCallbacks")
                val stream: InputStream = webView.resources.openRawResource(R.raw.ayp_youtube_player)
                // A read failure is rethrown as a RuntimeException without its cause. use closes
                // the stream in both cases.
                val html = stream.use {
                    try {
                        BufferedReader(InputStreamReader(it, "utf-8")).readLines().joinToString("\n")
                    } catch (e: Exception) {
                        throw RuntimeException("Can't parse HTML file.")
                    }
                }
                // A non-null id is wrapped in single quotes so it lands in the page as a quoted
                // literal, e.g. abc becomes 'abc'. A null id becomes the bare word undefined. The
                // player vars come from options.toString().
                val page = html
                    .replace("<<injectedVideoId>>", if (videoId != null) "'" + videoId + "'" else "undefined")
                    .replace("<<injectedPlayerVars>>", options.toString())
                // options.origin is the base URL the page is loaded under.
                webView.loadDataWithBaseURL(options.origin, page, "text/html", "utf-8", null)
                webView.webChromeClient = PlayerChromeClient(webView)
            }
            else -> {
                PersonalDetailsFragment.handlePanVerification(
                    owner as PersonalDetailsFragment,
                    second as PanVerificationResponse,
                    third as CardData,
                        videoId,
                )
            }
        }
        // Both branches return Unit, so the result carries no value.
        return Unit
    }


    val kind: Int
}
