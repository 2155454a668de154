/*
 * One collapsible section row of the instructions list: a title, an arrow and a details view
 * inflated beneath them. A click collapses the row if its details are open. Otherwise it collapses
 * every other open row in the adapter's rows and expands this one. expand measures the details'
 * natural height, keeps it in the view's tag and grows to it; collapse animates from that tag back
 * to zero, so collapse relies on an earlier expand. The expanded flag, set by both, blocks clicks
 * while it holds.
 */
package app.drug.adapter

import android.animation.ValueAnimator
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ui.holder.ReminderBinding
import app.reminder.AnimationCallbacks
import app.util.ActionRunnable
import ru.weltedex.analogilekarstv.R

class ExpandableViewHolder(
    val adapter: InstructionsAdapter,
    binding: ReminderBinding,
    position: Int
) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {
    val arrow: ImageView
    @JvmField val details: View
    @JvmField var expanded: Boolean = false
    val title: TextView

    init {
        val linearParent = binding.linearParent
        arrow = binding.arrow
        val product = adapter.product
        // The constructor's position is the view type, which equals the adapter position. Content
        // positions get the text layout, and the position after them gets the list layout used for
        // certificates.
        val layoutRes = if (position < product.content.size) R.layout.item_details_text else R.layout.item_details_list
        title = binding.title
        this.details = LayoutInflater.from(linearParent.getContext()).inflate(layoutRes, linearParent, false)
        details.visibility = 8
        this.itemView.setOnClickListener(this)
        linearParent.addView(details)
        // With exactly one content section, ActionRunnable kind 7 is posted to the main looper to
        // run 200 ms later.
        if (product.content.size == 1) {
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed(ActionRunnable(7, this), 200L)
        }
    }

    override fun onClick(view: View) {
        // Clicks are ignored while the flag is set; collapse and expand both set it before
        // starting their animations.
        val expanded = this.expanded
        if (expanded) {
            return
        }
        if (details.visibility == 0) {
            collapse()
            return
        }
        // rows holds every holder the adapter created, so at most one section stays open after
        // this loop.
        for (holder in adapter.rows) {
            val layoutPos = holder.bindingAdapterPosition
            if (layoutPos != bindingAdapterPosition && holder.details.visibility == 0) {
                holder.collapse()
            }
        }
        expand()
    }

    fun collapse() {
        arrow.setRotation(0f)
        val expanded = true
        this.expanded = expanded
        val start = details.tag as Int
        val end = 0
        // Animates from the stored height to 0 over 400 ms; AnimationUpdater kind 0 writes each
        // value into the details' layout height.
        val animator = ValueAnimator.ofInt(*intArrayOf(start, end)).setDuration(400L)
        animator.addUpdateListener(AnimationUpdater(0, this@ExpandableViewHolder))
        animator.addListener(AnimatorCallback(this@ExpandableViewHolder, adapter))
        animator.start()
    }

    fun expand() {
        arrow.setRotation(-90f)
        val expanded = true
        this.expanded = expanded
        val detailsView = details
        val visibility = 0
        detailsView.visibility = visibility
        val layoutParams = detailsView.getLayoutParams() as LinearLayout.LayoutParams
        val parent = itemView
        val width = parent.width
        val marginLeft = layoutParams.leftMargin
        val marginRight = layoutParams.rightMargin
        // The width is the row width less the details' side margins, for example 1080 - 16 - 16 =
        // 1048 px.
        val widthSpec = View.MeasureSpec.makeMeasureSpec(width - marginLeft - marginRight, -2147483648)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(visibility, visibility)
        detailsView.measure(widthSpec, heightSpec)
        val measuredHeight = detailsView.measuredHeight
        detailsView.tag = measuredHeight
        // The height is set to 0 before the animation starts, so the section grows from nothing to
        // the measured height over 500 ms.
        detailsView.getLayoutParams().height = 0
        val durationMs = 500L
        val animation = HeightAnimation(detailsView, measuredHeight, adapter, this@ExpandableViewHolder)
        animation.duration = durationMs
        animation.setAnimationListener(AnimationCallbacks(2, this@ExpandableViewHolder))
        detailsView.startAnimation(animation)
        val context = adapter.context
        val colorRes = R.color.expanded_row_background
        val backgroundColor = context.getColor(colorRes)
        parent.setBackgroundColor(backgroundColor)
    }
}
