/*
 * Dismiss listener whose work depends on kind. When kind is 0, target is cast to ReminderActivity
 * and scrolled to the bottom. Any other kind treats target as a CertificateAdapter and resets the
 * zoom of each non-null page held by its pager's CertificatePagerAdapter.
 */
package app.reminder

import android.content.DialogInterface
import ru.weltedex.analogilekarstv.ui.activity.ReminderActivity
import app.drug.adapter.CertificateAdapter
import app.drug.adapter.CertificatePagerAdapter

class DialogDismissListener2(private val kind: Int, private val target: Any) : DialogInterface.OnDismissListener {
    override fun onDismiss(di: DialogInterface) {
        when(kind) {
            0 -> {
                // The cast assumes target matches kind, and a mismatched pair throws
                // ClassCastException.
                val activity = target as ReminderActivity
                activity.scrollToBottom()
            }
            else -> {
                // Reset every certificate page back to its unzoomed state
                val adapter = ((target as CertificateAdapter).pager.adapter as CertificatePagerAdapter)
                adapter.pageViews.forEach { page ->
                    if (page != null) {
                        page.currentZoom = 1.0f
                        page.resetZoom()
                    }
                }
            }
        }
    }
}
