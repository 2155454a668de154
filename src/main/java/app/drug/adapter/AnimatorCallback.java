/*
 * Animator listener whose behaviour is picked by kind; the one shown constructor sets kind 0,
 * binding an ExpandableViewHolder and its InstructionsAdapter. For kind 0 only the end of the
 * animation does work, collapsing the row; cancel, repeat and start do nothing for each kind
 * handled.
 */
package app.drug.adapter;

import android.animation.Animator;
import android.view.View;

import ru.weltedex.analogilekarstv.R;

public final class AnimatorCallback implements Animator.AnimatorListener {
    /**
     * Owner and target are untyped so one class can serve each kind; kind 0 casts them to
     * InstructionsAdapter and ExpandableViewHolder.
     */
    public final Object owner;
    public final Object target;
    public final int kind;
    private void ignoreCancel(Animator animation) {}
    private void ignoreEnd(Animator animation) {}
    private void ignoreRepeat(Animator animation) {}
    private void ignoreStart(Animator animation) {}
    private void ignoreUpdate(Animator animation) {}

    public AnimatorCallback(ExpandableViewHolder holder, InstructionsAdapter adapter) {
        this.kind = 0;
        this.target = holder;
        this.owner = adapter;        
    }
    
    // cut: the kind-1 constructor (CircularProgressDrawable ring, a library copy nothing builds)

    @Override
    public final void onAnimationCancel(Animator animator) {
        switch (kind) {
            case 0: break;
            case 1: break;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (kind) {
            // Collapses the row once the animation finishes: details go GONE, the background
            // returns to backgroundColorMine read through the adapter's context, and expanded is
            // cleared. A cancelled animation skips this, since onAnimationCancel does nothing.
            case 0: {
                ExpandableViewHolder holder = (ExpandableViewHolder) target;
                holder.details.setVisibility(View.GONE);
                holder.itemView.setBackgroundColor(((InstructionsAdapter) owner).context.getColor(R.color.backgroundColorMine));
                holder.expanded = false;
                break;
            }
            case 1: break;
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
        switch (kind) {
            case 0: break;
            // cut: kind 1 (CircularProgressDrawable ring repeat, a library copy nothing builds)
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        switch (kind) {
            case 0: break;
            // cut: kind 1 (CircularProgressDrawable ring start, a library copy nothing builds)
        }
    }
}
