/*
 * A rating bar that rebuilds its progress drawable so that each star image is drawn as a repeating
 * bitmap tile inside a rounded-rect shape. The conversion walks wrappers and layer lists
 * recursively; progress and secondary-progress layers become left-gravity horizontal clips so the
 * filled part follows the rating, and any drawable that is not a bitmap is first drawn into one.
 * The first tile created is kept, and onMeasure uses it to make the width one tile per star.
 */
package ru.weltedex.analogilekarstv.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableWrapper
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.graphics.drawable.shapes.Shape
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatRatingBar

class RatingBarVector : AppCompatRatingBar {
    private var mSampleTile: Bitmap? = null

    /**
     * Conversion runs after super, so progressDrawable has already been read from the XML
     * attributes.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        convertDrawable()
    }

    private fun convertDrawable() {
        // A LayerDrawable input comes back as a new LayerDrawable; any other top-level drawable
        // would fail this cast with a ClassCastException.
        progressDrawable = toShapedDrawable(progressDrawable, false) as LayerDrawable
    }

    private fun getDrawableShape(): Shape {
        // Eight values give an x and a y radius for each of the four corners, all 5 px.
        val roundedCorners = floatArrayOf(5f, 5f, 5f, 5f, 5f, 5f, 5f, 5f)
        return RoundRectShape(roundedCorners, null, null)
    }

    /**
     * clip is true only for the progress and secondary-progress layers, so the background layer
     * stays full width.
     */
    private fun toShapedDrawable(d: Drawable, clip: Boolean): Drawable {
        when (d) {
            is DrawableWrapper -> {
                val inner = d.drawable

                if (inner == null) {
                    return d
                } else {
                    // The inner drawable is replaced in place, and the same wrapper is returned.
                    d.drawable = toShapedDrawable(inner, clip)
                    return d
                }
            }
            is LayerDrawable -> {
                val count = d.numberOfLayers
                val shaped = arrayOfNulls<Drawable>(count)
                for (i in 0..<count) {
                    val layerId = d.getId(i)
                    shaped[i] = toShapedDrawable(
                        d.getDrawable(i),
                        layerId == android.R.id.progress || layerId == android.R.id.secondaryProgress
                    )
                }
                // Layer ids are copied to the new drawable so ProgressBar can still find its
                // layers by id.
                val cloned = LayerDrawable(shaped)
                for (i in 0..<count) cloned.setId(i, d.getId(i))
                return cloned
            }
            is BitmapDrawable -> {
                // The tile is drawn through the drawable, so its tint (how AppCompat colours the
                // stars: grey empty, accent full) stays in it.
                val tileBitmap = Bitmap.createBitmap(d.bitmap.width, d.bitmap.height, Bitmap.Config.ARGB_8888)
                d.setBounds(0, 0, tileBitmap.width, tileBitmap.height)
                d.draw(Canvas(tileBitmap))
                // Only the first tile is kept; later tiles do not affect measuring.
                if (mSampleTile == null) mSampleTile = tileBitmap
                val shapeDrawable = ShapeDrawable(getDrawableShape())
                val bitmapShader = BitmapShader(
                    tileBitmap, Shader.TileMode.REPEAT,
                    Shader.TileMode.CLAMP
                )
                shapeDrawable.paint.shader = bitmapShader
                shapeDrawable.paint.colorFilter = d.paint.colorFilter
                // A ClipDrawable's level sets how much of the width is visible, which is how a
                // partial rating is drawn.
                return if (clip) ClipDrawable(shapeDrawable, Gravity.LEFT,
                    ClipDrawable.HORIZONTAL
                ) else shapeDrawable
            }
            else -> {
                // Two extra pixels of transparent width leave a gap between repeated stars; a 24
                // px wide vector gives a 26 px tile.
                val tileBitmap = Bitmap.createBitmap(d.intrinsicWidth + 2, d.intrinsicHeight,
                    Bitmap.Config.ARGB_8888)
                val canvas = Canvas(tileBitmap)
                d.setBounds(0, 0, d.intrinsicWidth, d.intrinsicHeight)
                d.draw(canvas)
                // The new bitmap goes through the BitmapDrawable branch, which builds the shaped
                // tile.
                return toShapedDrawable(BitmapDrawable(resources, tileBitmap), clip)
            }
        }
    }

    @Synchronized
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (mSampleTile != null) {
            // Example: a 26 px tile and 5 stars ask for 130 px, resolved against the width spec;
            // the height from super is kept, and without a tile the super result stands.
            val size = mSampleTile!!.width * numStars
            setMeasuredDimension(
                View.resolveSizeAndState(size, widthMeasureSpec, 0),
                measuredHeight
            )
        }
    }
}
