package app.drug.adapter

import android.animation.ValueAnimator
import android.view.View
import app.animation.DrugRepository
import app.data.ReminderRepository
import app.ui.HeaderController

/**
 * Kind 0 animates the height of an ExpandableViewHolder's details. Kind 1 redraws the parent of
 * the header arrow. Any other kind sets a ReminderRepository view's alpha.
 */
class AnimationUpdater(val kind: Int, val target: Any) : ValueAnimator.AnimatorUpdateListener {

    constructor(repository: DrugRepository, view: View) : this(1, repository)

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
        if (kind == 1) {
            val repository = target as DrugRepository
            val root = (repository.host as HeaderController).arrow.getParent()
            val parent = root as View
            parent.invalidate()
            return
        }
        val repository2 = target as ReminderRepository
        val alpha = animate.getAnimatedValue() as Float
        repository2.view.alpha = alpha
    }
}
