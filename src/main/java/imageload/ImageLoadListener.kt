package imageload

import com.bumptech.glide.load.engine.GlideException

/**
 * The outcome of an image load, as a Glide request listener reports it: ImageLoadCallback hides a
 * loader on either.
 */
interface ImageLoadListener {
    fun onResourceReady(res: Any)

    fun onLoadFailed(e: GlideException?)
}
