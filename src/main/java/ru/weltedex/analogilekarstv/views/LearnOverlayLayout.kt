/*
 * Shows one tutorial highlight at a time over its children. It paints a view-sized bitmap in the
 * overlay colour, may cut a circular hole with a white marker dot, draws the highlighted bitmap at
 * its position, and places an optional description above or below it. The background view is
 * clickable and raised to Z 20 (the description to 25), so it draws over siblings and catches
 * taps. A tap, or removeOverlay, removes both views, calls the clear listener and shows the next
 * queued highlight. Requests made while a highlight is showing wait in pendingHighlights and are
 * shown in the order they came.
 */
package ru.weltedex.analogilekarstv.views

import app.data.ReminderRepository.logMessage
import crash.CrashReporter
import app.widgets.OverlayParams
import config.BuildConfig
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import java.util.ArrayList
import java.util.logging.Logger
import ru.weltedex.analogilekarstv.R

class LearnOverlayLayout(
    context: Context, attrs: AttributeSet
) : FrameLayout(context, attrs), View.OnClickListener {

    /**
     * Called each time a highlight is cleared, before the next queued one is shown.
     */
    var mOnClearListener: () -> Unit = { }
    private val backgroundView: View = View(context)
    private val descriptionView: TextView =
        LayoutInflater.from(context).inflate(R.layout.learn_overlay_description, this, false)
                as TextView
    /**
     * One MATCH_PARENT params object is shared by both views this layout adds.
     */
    private val layoutParams = LayoutParams(
        LayoutParams.MATCH_PARENT,
        LayoutParams.MATCH_PARENT
    )
    private val pendingHighlights = ArrayList<OverlayParams>()

    /**
     * True from the time showHighlight draws a highlight until onClick clears it; while true, new
     * requests are queued.
     */
    var showed : Boolean = false
    fun showHighlight(params: OverlayParams) {
        val text = params.description
        val y = params.y
        val bitmap = params.bitmap
        if (showed) {
            pendingHighlights.add(params)
            return
        }
        val circleOverlay = params.circleOverlay
        showed = true

        // Bitmap.createBitmap throws for a zero width or height, so this must run after the layout
        // has been measured and laid out.
        val newBitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(newBitmap)

        // Начальный цвет фона
        val startColor = context.getColor(R.color.overlay_background)

        // Нарисуем начальный цвет как исходное изображение
        val rect = RectF(0f, 0f, this.width.toFloat(), this.height.toFloat())
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.setColor(startColor)

        // Рисуем исходное изображение
        canvas.drawRect(rect, paint) // Нарисуем начальное изображение

        if (circleOverlay != null) {
            val cx = circleOverlay.centerX
            val cy = circleOverlay.centerY

            // Вырезаем круг в фоне
            val srcPaint = Paint(Paint.ANTI_ALIAS_FLAG)
            srcPaint.setColor(context.getColor(R.color.overlay_cut))
            // SRC_OUT keeps the source only where the destination is empty, so over the filled
            // background the circle clears a transparent hole.
            srcPaint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.SRC_OUT))
            val radius = resources.getDimensionPixelSize(R.dimen.overlay_hole_radius).toFloat()
            canvas.drawCircle(cx, cy, radius, srcPaint)

            // Рисуем тень вокруг центрального круга
            val shadowPaint = Paint()
            shadowPaint.color = context.getColor(R.color.overlay_shadow)

            val centralRadius = resources.getDimensionPixelSize(R.dimen.overlay_marker_radius).toFloat()
            // Drawn 0.4 px wider than the marker and before it, so only a thin ring of shadow
            // shows around the white dot.
            canvas.drawCircle(cx, cy, 0.4f + centralRadius, shadowPaint) // Рисуем тень

            val centralCirclePaint = Paint()
            centralCirclePaint.color = Color.WHITE

            canvas.drawCircle(cx, cy, centralRadius, centralCirclePaint)
        }

        // Рисуем изображение над наложением
        canvas.drawBitmap(bitmap, params.x, y, null)

        // An empty description skips the text view entirely.
        val isText= text != ""
        if (isText) {
            val descDescriptionPadding = resources.getDimensionPixelOffset(R.dimen.overlay_description_padding)

            descriptionView.text = text
            descriptionView.y = y
            // Measured at the full inner width so that lineCount reflects wrapped lines before the
            // height is estimated.
            descriptionView.measure(
                View.MeasureSpec.makeMeasureSpec(width - paddingLeft - paddingRight, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            // Example: 2 lines of 20 px, padding 16 and a 100 px bitmap give 156; with y = 1200 in
            // a 1600 px view (above the 800 midpoint) the text moves up to 1044, otherwise down by
            // 156.
            val descHeight =
                (descriptionView.getPaint().fontMetrics.bottom - descriptionView.getPaint()
                    .fontMetrics.top) * descriptionView.lineCount +
                        descDescriptionPadding + bitmap.height
            if (y > height / 2) {
                descriptionView.y = descriptionView.y - descHeight
            } else {
                descriptionView.y = descriptionView.y + descHeight
            }

            descriptionView.setTranslationZ(25f)
            // addView throws if descriptionView still has a parent; the exception is logged and
            // reported rather than passed on.
            try {
                addView(descriptionView, layoutParams)
            } catch (ex: Exception) {
                val msg = "initDescription addView ex: " + ex.message
                if (BuildConfig.debugLogger != null) logMessage("LearnOverlayLayout", msg)
                Logger.getLogger("LearnOverlayLayout").severe(msg)
                CrashReporter.getInstance().recordException(ex)
            }
        }

        var drawable = BitmapDrawable(resources, newBitmap)
        backgroundView.setBackground(drawable)
        backgroundView.setLayoutParams(layoutParams)
        backgroundView.setFocusable(true)
        backgroundView.setClickable(true)
        backgroundView.setOnClickListener(this)

        backgroundView.translationZ = 20f
        addView(backgroundView, layoutParams)
    }

    fun removeOverlay() = onClick(null)

    /**
     * showHighlight runs before removeAt(0), but with showed reset to false it draws instead of
     * queueing, so removing index 0 drops exactly the entry now on screen.
     */
    override fun onClick(v: View?) {
        showed = false
        removeView(backgroundView)
        removeView(descriptionView)
        mOnClearListener()
        if (pendingHighlights.isNotEmpty()) {
            val param = pendingHighlights[0]
            showHighlight(param)
            pendingHighlights.removeAt(0)
        }
    }

    /**
     * An overload taking a Kotlin lambda: it sets the clear listener and registers no click
     * listener on this layout.
     */
    fun setOnClickListener(f: () -> Unit) {
        mOnClearListener = f
    }
}
