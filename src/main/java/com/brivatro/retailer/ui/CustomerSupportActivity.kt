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

import app.player.ViewModelFactory

import coil.load
import coil.size.Scale

import com.brivatro.retailer.viewmodel.CustomerSupportActivityViewModel
import com.google.gson.Gson
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.qnextechnologies.retailer.R
import com.qnextechnologies.retailer.databinding.ActivityCustomerSupportBinding

/**
 * Shows support numbers, guide videos, guide posters and the blacklist link. Each section is
 * hidden or left untouched when its field is null or empty.
 */
class CustomerSupportActivity : BaseActivity() {
    private val customerSupportViewModel: CustomerSupportActivityViewModel by viewModels { ViewModelFactory() }
    lateinit var binding: ActivityCustomerSupportBinding
    companion object {
        /**
         * Truncates toward zero. At density 2.75, 3 dp gives 8.25, so 8 px.
         */
        fun Context.dpToPx(dp: Int) = (dp * resources.displayMetrics.density).toInt()

        /**
         * Unescapes the link, pulls out an 11-character video id and queues it at 0 seconds. When
         * no id is found it returns before adding a listener, so the player stays empty.
         */
        fun loadVideoFromLink(playerView: YouTubePlayerView, url: String?) {
            Log.d("link-{}",url.toString())

            // Patterns are tried in list order, so the first pattern that matches wins, not the
            // earliest match in the text. For "embed/AAAAAAAAAAA?v=BBBBBBBBBBB" the v= pattern
            // yields BBBBBBBBBBB.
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
            if (videoId == null) {
                Toast.makeText(playerView.context,"",Toast.LENGTH_SHORT).show()
                return
            }
            // loadVideo is called only from onReady, once the player can accept commands.
            playerView.addYouTubePlayerListener(object : AbstractYouTubePlayerListener() {
                override fun onReady(youTubePlayer: YouTubePlayer) {
                    youTubePlayer.loadVideo(videoId, 0f)
                }
            })
        }

        /**
         * Parses the text as the body of a JSON string literal, so "a\/b" becomes "a/b". If the
         * input has a bare quote or a bad escape, the parse throws and the raw input comes back.
         * Null or empty input gives null.
         */
        private fun unquoteJson(input: String?): String? {
            if (input.isNullOrEmpty()) return null

            return try {
                // let Gson unescape the text as a JSON string literal
                Gson().fromJson("\"$input\"", String::class.java)
            } catch (e: Exception) {
                input // fallback to raw input if parsing fails
            }
        }
        /**
         * setPackage makes the first start target only the YouTube app. ActivityNotFoundException
         * then falls back to any ACTION_VIEW handler.
         */
        fun openYoutubeVideo(context: Context, videoUrl: String) {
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

        binding = ActivityCustomerSupportBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo

        // Details are requested only when a network is connected or connecting. Otherwise no
        // result arrives and the layout stays as inflated.
        if (networkInfo?.isConnectedOrConnecting == true) {
            customerSupportViewModel.getSupportDetails()
        }
        // CLEAR_TASK with NEW_TASK starts the dashboard in a fresh task, so Back cannot return
        // here.
        binding.title.setOnClickListener {
            this.navigateTo(Intent(this, DashboardActivity::class.java)) { addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK) }
        }
        customerSupportViewModel.loading.observe(this) { isLoading ->
            if (isLoading) {
                Toaster.loadStart(this@CustomerSupportActivity)
            } else {
                Toaster.loadComplete()
            }
        }

        customerSupportViewModel.supportResult.observe(this) { result ->
            result.onResult { data ->
                binding.supportNumbers.visibility = View.VISIBLE
                // Text is set only for a non-empty list, e.g. ["111","222"] gives "111, 222" after
                // the prefix.
                data?.supportNumbers?.let { supportNumbers ->
                    val filledNumbers : MutableList<String> = mutableListOf()
                    supportNumbers.forEach {
                        filledNumbers.add(it)
                    }
                    if (filledNumbers.isNotEmpty()){
                        binding.tvSupportNumbers.text ="\uD83D\uDCDE ${filledNumbers.joinToString(", ")}"
                    }
                }
                data?.supportNumbersWhatsApp?.let { supportNumbersWhatsApp ->
                    val filledNumbers : MutableList<String> = mutableListOf()
                    supportNumbersWhatsApp.forEach {
                        filledNumbers.add(it)
                    }
                    if (filledNumbers.isNotEmpty()){
                        // All numbers go into the single phone parameter, joined by ", ". The
                        // click listener is attached only when at least one number exists.
                        binding.tvSupportNumbersWhatsapp.setThrottledClickListener {
                            val url = "https://api.whatsapp.com/send?phone=${filledNumbers.joinToString(", ")}"
                            val i = Intent(Intent.ACTION_VIEW)
                            i.data = Uri.parse(url)
                            startActivity(i)
                        }
                        binding.tvSupportNumbersWhatsapp.text ="\uD83D\uDCF1 - WhatsApp - ${filledNumbers.joinToString(", ")}"
                    }
                }
                // The inline player and the tap-to-open use the same link. The tap passes the link
                // through unquoteJson first.
                if (data?.oldGuideLink.isNullOrEmpty()){
                    binding.oldGuideTitle.gone()
                } else {
                    loadVideoFromLink(binding.youtubeOld,data?.oldGuideLink)
                    binding.youtubeOld.setThrottledClickListener {
                        if (data?.oldGuideLink.isNullOrEmpty()){
                            this.showToast("Invalid Url")
                        } else {
                            openYoutubeVideo(this, unquoteJson(data?.oldGuideLink).toString())
                        }
                    }
                }
                // An empty old poster hides the whole posterSection, while an empty new poster
                // hides only posterNew.
                if (data?.oldGuidePoster.isNullOrEmpty()){
                    binding.posterSection.gone()
                    binding.posterOld.gone()
                } else {
                    // R.drawable.adad is shown if loading fails. Tapping opens the poster URL
                    // itself through openYoutubeVideo.
                    binding.posterOld.load(data?.oldGuidePoster){
                        scale(Scale.FIT)
                        error(R.drawable.adad)
                    }
                    binding.posterOld.setThrottledClickListener {
                        // data is non-null here because the outer check found a non-empty poster
                        // through data?.
                        if (data.oldGuidePoster.isNullOrEmpty()){
                            this.showToast("Invalid Url")
                        } else {
                            openYoutubeVideo(this, unquoteJson(data.oldGuidePoster).toString())
                        }
                    }
                }

                if (data?.newGuidePoster.isNullOrEmpty()){
                    binding.posterNew.gone()
                } else {
                    binding.posterNew.load(data?.newGuidePoster){
                        scale(Scale.FIT)
                        error(R.drawable.adad)
                    }
                    binding.posterNew.setThrottledClickListener {
                        if (data.newGuidePoster.isNullOrEmpty()){
                            this.showToast("Invalid Url")
                        } else {
                            openYoutubeVideo(this, unquoteJson(data.newGuidePoster).toString())
                        }
                    }
                }
                if (data?.newGuideLink.isNullOrEmpty()){
                    binding.newGuideTitle.gone()
                } else {
                    loadVideoFromLink(binding.youtubeNew,data?.newGuideLink)
                    binding.youtubeNew.setThrottledClickListener {
                        if (data?.newGuideLink.isNullOrEmpty()){
                            this.showToast("Invalid Url")
                        } else {
                            openYoutubeVideo(this, unquoteJson(data?.newGuideLink).toString())
                        }
                    }
                }
                // Only a click handler is set here, and it opens the link through
                // openYoutubeVideo.
                if (data?.blackListLink.isNullOrEmpty()){
                    binding.blacklistTitle.gone()
                } else {
                    binding.blacklistStatus.setThrottledClickListener {
                        if (data?.blackListLink.isNullOrEmpty()){
                            this.showToast("Invalid Url")
                        } else {
                            openYoutubeVideo(this, unquoteJson(data?.blackListLink).toString())
                        }
                    }
                }

            }.onError { exception ->
                this.showToast(exception.message.toString())
            }
        }

    }

}
