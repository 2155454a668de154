package app.bridge

import android.content.Intent
import android.view.ContentInfo
import android.view.View
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import java.util.Calendar
import java.util.Collections
import java.util.HashSet
import java.util.logging.Logger
import listeners.ItemClickListener
import app.data.ReminderRepository
import config.BuildConfig as RemoteLog
import ru.weltedex.analogilekarstv.ui.activity.DrugActivity
import ru.weltedex.analogilekarstv.ui.activity.DrugOptionsActivity
import ru.weltedex.analogilekarstv.ui.activity.FirstAidActivity
import ru.weltedex.analogilekarstv.ui.activity.FoundDrugsActivity
import ru.weltedex.analogilekarstv.ui.fragments.DrugWithAnaloguesFragment
import ru.weltedex.network.model.Drugs

/**
 * Shared callback holder: [kind] selects which behaviour is active and
 * [target] is the object that behaviour works on.
 */
class TaggedHolder(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    // cut: the library interfaces o_2, u_2, D1.a_2, x1.b_2, G_2, q0_2, l_2, U2.a_2, R0.b_2, N.c_2, P3.a_2, e_2 (copies of
    // ContentInfoCompat, Glide stream readers/encoders/loader factories, RecyclerView bounds callback, CoordinatorLayout
    // insets, SupportSQLite, GMS app-set task, analytics connector); no app caller reaches them
) : ItemClickListener {
    // cut: overrides t/a/n/skip/f/o/k/p (ContentInfoCompat, Glide stream reader), see the cut note above

    /**
     * Only kind 28 wraps a ContentInfo. Other kinds use the default string.
     */
    override fun toString(): String = when (kind) {
        28 -> "ContentInfoCompat{${target as ContentInfo}}"
        else -> super.toString()
    }

    // cut: overrides u/h/m/d (RecyclerView bounds check, CoordinatorLayout insets)

    fun getUnmodifiableSet(): Set<*> {
        // Locks on the set while wrapping it. The wrapper is a live read-only view, so later
        // changes to the set show through it.
        return synchronized(target as HashSet<*>) {
            Collections.unmodifiableSet(target as HashSet<*>)
        }
    }

    // cut: incrementTableIds (Room InvalidationTracker version flow)

    override fun onItemClick(position: Int) {
        when (kind) {
            19 -> {
                val activity = target as FoundDrugsActivity
                val drug = activity.foundDrugs[position] as Drugs
                val nameId = drug.nameId
                val formId = drug.formId
                val maxCost = drug.maxCost
                print("goToDrugActivity")
                val intent = Intent(activity, DrugActivity::class.java)
                intent.putExtra("nameId", nameId)
                intent.putExtra("formId", formId)
                intent.putExtra("maxCost", maxCost)
                activity.startActivity(intent)
                "идём на ${drug.name}".also { msg ->
                    if (RemoteLog.instance != null)
                        ReminderRepository.logMessage("FoundDrugsActivity", msg)
                    val logger = Logger.getLogger("FoundDrugsActivity")
                    logger.fine(msg)
                }
            }

            else -> {
                val now = Calendar.getInstance().timeInMillis
                val fragment = target as DrugWithAnaloguesFragment
                // drugId holds the time of the last accepted click here. Clicks within 1000 ms of
                // it are dropped.
                if (now - fragment.drugId > 1000) {
                    fragment.drugId = Calendar.getInstance().timeInMillis
                    val drug = fragment.analoguesList[position]
                    val previousFormId = drug.formId
                    val currentFormId = fragment.drugList.last().formId
                    "formId: $previousFormId, currentId: $currentFormId".also { msg ->
                        if (RemoteLog.instance != null)
                            ReminderRepository.logMessage("DrugWithAnalogFragment", msg)
                        val logger = Logger.getLogger("DrugWithAnalogFragment")
                        logger.fine(msg)
                    }
                    (fragment.activity as DrugOptionsActivity)
                        .navigateToDrug(drug.nameId, fragment.drugList.last().formId, drug.maxCost)
                }
            }
        }
    }

    // cut: overrides s/c/l/i/e/close/b/w/v/q/r (Glide encoder and loader factories, SupportSQLite, fonts provider,
    // GMS app-set task, analytics connector, RecyclerView layout manager)

    fun setProgressVisible(isVisible: Boolean) {
        val binding = (target as FirstAidActivity).binding
        (binding.statusText as TextView).visibility = if (isVisible) View.VISIBLE else View.GONE
    }


    // cut: collectFlow and the constructors of kinds 13, 1, 23, 17, 28, 15, 4/8/9 (library objects, never built by the app)

    constructor(layout: DrawerLayout, helper: Any) : this(14, helper)

    companion object {
        @JvmField
        @Volatile
        var instance: TaggedHolder? = null
    }
}