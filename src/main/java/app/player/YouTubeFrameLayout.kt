/*
 * Frame container for the player. Its only change from FrameLayout is in measuring. The three
 * constructors chain down to the full one, so the view can be built in code or inflated with
 * attributes.
 */
package app.player

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

public open class YouTubeFrameLayout : FrameLayout {

	   // with wrap_content height, the height follows the width at 16:9
	   public final override fun onMeasure(desiredWidthEqualParent:Int, desiredHeightPx:Int) {
    if (getLayoutParams().height == -2) {
         
        // Integer math truncates, e.g. a 1080 px width gives 1080 × 9 = 9720 and 9720 / 16 = 607
        // px. The spec mode 1073741824 is MeasureSpec.EXACTLY, so the height is fixed at that
        // size.
        var desiredHeightPx = View.MeasureSpec.getSize(desiredWidthEqualParent) * 9 / 16;
        val heightSpec = View.MeasureSpec.makeMeasureSpec(desiredHeightPx, 1073741824);
        super.onMeasure(desiredWidthEqualParent, heightSpec);
    } else {
        super.onMeasure(desiredWidthEqualParent, desiredHeightPx);
	                }
            }

	public constructor(context: Context) : this(context, null)

	public constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

	public constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
	}

}
