/*
 * Holds a corner radius that is never negative, a bounds rectangle and a cached bitmap shader, and
 * drops the shader whenever the radius really changes.
 */
package app.rounded;

import android.graphics.BitmapShader;
import android.graphics.RectF;

public class RoundedCornerState
        implements DialogUpdateRunnable
{
    public BitmapShader shader;
    public float cornerRadius;
    public final RectF bounds = new RectF();

    public RoundedCornerState(float f)
    {
        setCornerRadiusSafely(f);
    }

    private void setCornerRadiusSafely(float f)
    {
        // Negative input clamps to zero, so -3 becomes 0.
        f = Math.max(0.0F, f);
        if (f != cornerRadius)
        {
            cornerRadius = f;
            // The shader is cleared only on a real change, so setting an equal radius keeps it.
            shader = null;
        }
    }

    public RectF getBounds()
    {
        return bounds;
    }

    public float getCornerRadius()
    {
        return cornerRadius;
    }

    public void setCornerRadius(float f)
    {
        setCornerRadiusSafely(f);
    }
}
