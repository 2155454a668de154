package ru.weltedex.analogilekarstv.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import ru.weltedex.analogilekarstv.R

/**
 * A frame around a list (its child in the layout, which stays) that shows one state over it at a
 * time: its blank content, a progress view or the connection-error view. The screens swap them
 * with removeView/addView. content is also called hiddenView, and the progress view loadingView,
 * shownView or progressView.
 */
class FrameLoadingState(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    @JvmField val loadingView: View = ProgressBar(context).apply {
        layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER)
    }
    @JvmField val shownView: View = loadingView
    @JvmField val progressView: View = loadingView
    @JvmField val errorView: View = LayoutInflater.from(context).inflate(R.layout.internet_fail_fragment, this, false)
    @JvmField val content: View = View(context)
    @JvmField val hiddenView: View = content
}
