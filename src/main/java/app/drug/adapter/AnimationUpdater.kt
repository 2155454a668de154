package app.drug.adapter

import android.animation.ValueAnimator

/**
 * Kind 0 animates the height of an ExpandableViewHolder's details.
 */
class AnimationUpdater(val kind: Int, val target: Any) : ValueAnimator.AnimatorUpdateListener {

    // cut: the (DrugRepository, View) constructor of kind 1, never called
    override fun onAnimationUpdate(animate: ValueAnimator) {
        if (kind == 0) {
            val holder = target as ExpandableViewHolder
            val params = holder.details.getLayoutParams()
            // Kind 0 needs an ofInt animator, and any other kind needs a float one. A mismatch
            // throws on the cast.
            val height = animate.getAnimatedValue() as Int
            params.height = height
            holder.details.requestLayout()
            return
        }
        // cut: kind 1 (redraw of a header arrow's parent) and the other kinds (alpha of a held view): library
        // animator listeners that no app code builds
    }
}
