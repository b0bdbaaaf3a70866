/*
 * Shows a customer support screen filled from one support request made through the view model, and
 * offers static helpers for YouTube links. onCreate requests the support details only when a
 * network is connected or connecting. Three observers then react to the reply: one on loading and
 * two on supportResult. The inline observer takes the first data entry, loads the poster images
 * with Coil and wires taps to openYoutubeVideo, after unquoteJson has turned JSON escapes into
 * plain text. loadVideoFromLink uses the same unquoting, pulls out an 11-character video id and
 * plays it once the embedded player is ready.
 */
package com.brivatro.retailer.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.activity.viewModels

import app.ui.VideoPlayerBinding

import coil.load
import coil.size.Scale

import com.brivatro.retailer.viewmodel.CustomerSupportActivityViewModel
import com.google.gson.Gson
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.qnextechnologies.retailer.R

class CustomerSupportActivity : BaseActivity() {
    private val customerSupportViewModel: CustomerSupportActivityViewModel by viewModels { RetailerViewModelFactory() }
    lateinit var binding: VideoPlayerBinding
    companion object {
        const val NONE = 0

        /**
         * Multiplies by the screen density and truncates toward zero; for example 3 dp at density
         * 1.5 gives 4.5, which becomes 4 px.
         */
        fun dpToPx(context: Context, dp: Int) = (dp * context.resources.displayMetrics.density).toInt()

        fun loadVideoFromLink(playerView: YouTubePlayerView, url: String?) {
            Log.d("link-{}",url.toString())

            val videoId: String? =  if (url.isNullOrEmpty()) { null } else { val id = unquoteJson(url);
                // the 11-character video id in the usual YouTube link forms
                listOf(
                    "v=([a-zA-Z0-9_-]{11})",
                    "v%3D([a-zA-Z0-9_-]{11})",
                    "youtu\\.be/([a-zA-Z0-9_-]{11})",
                    "embed/([a-zA-Z0-9_-]{11})",
                    "shorts/([a-zA-Z0-9_-]{11})",
                    "vi/([a-zA-Z0-9_-]{11})",
                    "clip/([a-zA-Z0-9_-]{11})"
                ).firstNotNullOfOrNull { regex ->
                    Regex(regex).find(id ?: "")?.groupValues?.get(1)
                }
            }
            Log.d("videoId-{}",videoId.toString())
            // With no id, no listener is attached, so the player never receives a video.
            if (videoId == null) {
                Toast.makeText(playerView.context,"Invalid Url",Toast.LENGTH_SHORT).show()
                return
            }
            // The video id is only handed over in onReady, because the player cannot load anything
            // before it has initialised.
            playerView.addYouTubePlayerListener(object : AbstractYouTubePlayerListener() {
                override fun onReady(youTubePlayer: YouTubePlayer) {
                    youTubePlayer.loadVideo(videoId, 0f)
                }
            })
        }

        fun unquoteJson(input: String?): String? {
            if (input.isNullOrEmpty()) return null

            return try {
                // let Gson unescape the text as a JSON string literal
                Gson().fromJson("\"$input\"", String::class.java)
            } catch (e: Exception) {
                input // fallback to raw input if parsing fails
            }
        }
        @JvmStatic
        fun openYoutubeVideo(context: Context, videoUrl: String) {
            // The first attempt restricts the intent to the YouTube app package; if no activity
            // matches, the catch resends the same URI without a package so any handler can take
            // it.
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(videoUrl))
                intent.setPackage("com.google.android.youtube")
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // YouTube app not installed, open in browser
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(videoUrl)))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = VideoPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo

        // Without a connection nothing is requested, and the observers below stay registered but
        // receive no support result.
        if (networkInfo?.isConnectedOrConnecting == true) {
            customerSupportViewModel.getSupportDetails()
        }
        // CLEAR_TASK together with NEW_TASK removes the current task and makes the dashboard its
        // only activity.
        binding.title.setOnClickListener {
            startActivity(Intent(this, MultiDashboardActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK))
        }
        // Numbers (call and WhatsApp rows), the two guide videos and the blacklist text.
        customerSupportViewModel.loading.observe(this, FunctionObserver(CustomerSupportCallback(this, 0)))
        customerSupportViewModel.supportResult.observe(this, FunctionObserver(CustomerSupportCallback(this, 1)))

        // The guide posters and the blacklist link.
        customerSupportViewModel.supportResult.observe(this) { result ->
            result.onSuccess { response ->
                val data = response.data?.firstOrNull()
                // An empty or null data list leaves data null, which takes this branch and hides
                // both the poster section and the old poster.
                if (data?.oldGuidePoster.isNullOrEmpty()){
                    binding.posterSection.visibility = View.GONE
                    binding.posterOld.visibility = View.GONE
                } else {
                    binding.posterOld.load(data?.oldGuidePoster){
                        scale(Scale.FIT)
                        error(R.drawable.adad)
                    }
                    // The same field serves as the image source for Coil and as the link opened on
                    // tap; because the value is non-empty here, unquoteJson never returns null, so
                    // toString does not produce "null".
                    binding.posterOld.setOnClickListener {
                        if (data.oldGuidePoster.isNullOrEmpty()){
                            this.showToast("Invalid Url")
                        } else {
                            openYoutubeVideo(this, unquoteJson(data.oldGuidePoster).toString())
                        }
                    }
                }

                // Only posterNew is hidden here; posterSection stays as the old-poster branch left
                // it.
                if (data?.newGuidePoster.isNullOrEmpty()){
                    binding.posterNew.visibility = View.GONE
                } else {
                    binding.posterNew.load(data?.newGuidePoster){
                        scale(Scale.FIT)
                        error(R.drawable.adad)
                    }
                    binding.posterNew.setOnClickListener {
                        if (data.newGuidePoster.isNullOrEmpty()){
                            this.showToast("Invalid Url")
                        } else {
                            openYoutubeVideo(this, unquoteJson(data.newGuidePoster).toString())
                        }
                    }
                }
                // titleText gets a click listener only when a link is present; otherwise taps on
                // it do nothing from this observer.
                if (!data?.blackListLink.isNullOrEmpty()){
                    binding.titleText.setOnClickListener {
                        if (data?.blackListLink.isNullOrEmpty()){
                            this.showToast("Invalid Url")
                        } else {
                            openYoutubeVideo(this, unquoteJson(data?.blackListLink).toString())
                        }
                    }
                }

            }
        }

    }

}
