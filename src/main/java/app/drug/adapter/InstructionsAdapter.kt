/*
 * Shows a product's instruction sections as expandable rows: one per content entry, plus a final
 * certificates row when there are certificates. Each position is its own view type, so
 * onCreateViewHolder builds one ExpandableViewHolder per position and records it in rows, which
 * the holders use to close each other. onBindViewHolder titles the row from the content keys. It
 * then either fills a text section from the content value stored under that title or attaches a
 * certificate list. Exceptions during binding are logged and reported instead of being thrown.
 */
package app.drug.adapter

import android.content.Context
import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.bridge.TaggedHolder
import crash.CrashReporter
import ui.holder.ReminderBinding
import config.BuildConfig as RemoteLogging
import app.data.ReminderRepository
import logging.AppLog
import ru.weltedex.network.model.Product
import java.io.PrintWriter
import java.io.StringWriter
import java.net.UnknownHostException
import java.util.logging.Logger
import ru.weltedex.analogilekarstv.R

class InstructionsAdapter(
    @JvmField val context: Context,
    val product: Product,
    @JvmField val host: TaggedHolder,
    var expandAll: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Replaced by a new CertificateAdapter each time the certificates row is bound.
     */
    var nestedAdapter: CertificateAdapter? = null
    /**
     * Every holder created by onCreateViewHolder is added here; this class only ever adds to it.
     */
    val rows: ArrayList<ExpandableViewHolder> = ArrayList()

    override fun getItemCount(): Int {
        val contentSize = product.content.size
        val certificateSize = product.certificates
        // For example, 3 sections with any certificates give 4 rows; without certificates they
        // give 3.
        val addCertificates = if (certificateSize.isNotEmpty()) 1 else 0
        return addCertificates + contentSize
    }

    /**
     * Returning the position makes every row a distinct type, so holders are never shared between
     * positions, and the holder's constructor can choose its layout by position.
     */
    override fun getItemViewType(position: Int): Int = position

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val expandableHolder = holder as ExpandableViewHolder
        try {
            val titleView = expandableHolder.title
            bindName(position, titleView)
            if (position < product.content.size) {
                val detailsView = expandableHolder.details as TextView
                val items = product.content
                // The body is looked up by the title that bindName just set, so each content map
                // key is both the title and the lookup key; a missing entry shows as empty text.
                var setTextArgument = items.get(titleView.text)
                if (setTextArgument == null) {
                    setTextArgument = ""
                }
                // API 24 and later take the mode flag; older releases use the single-argument
                // form.
                val html = if (Build.VERSION.SDK_INT >= 24) {
                    Html.fromHtml(setTextArgument, Html.FROM_HTML_MODE_LEGACY)
                } else {
                    Html.fromHtml(setTextArgument)
                }
                detailsView.setText(html)
                return
            }
            val certificates = product.certificates
            if (certificates.isNotEmpty()) {
                showCertificates(expandableHolder)
            }
        } catch (exception: Exception) {
            // Walks the cause chain. Reaching its end captures the full stack trace, while an
            // UnknownHostException anywhere in the chain leaves the trace empty.
            var cause: Throwable? = exception
            var stackTrace = ""
            // Network failures are logged without a stack trace.
            while (true) {
                if (cause == null) {
                    val stringWriter = StringWriter()
                    val printWriter = PrintWriter(stringWriter)
                    exception.printStackTrace(printWriter)
                    printWriter.flush()
                    stackTrace = stringWriter.toString()
                    break
                }
                if (cause is UnknownHostException) {
                    break
                }
                cause = cause.cause
            }
            val logTag = "InstructionsAdapter"
            AppLog.log(logTag, "getLogger(...)", stackTrace)
            // The trace also goes to ReminderRepository when remote logging has a target, and
            // every caught exception reaches the crash reporter.
            if (stackTrace != null && RemoteLogging.target != null) {
                ReminderRepository.logMessage(logTag, stackTrace)
            }
            CrashReporter.getInstance().recordException(exception)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.item_instruction, parent, false)
        // viewId tracks the lookup in progress, so the exception below names whichever of the
        // arrow or title views was absent.
        var viewId = R.id.arrow
        val arrow = ViewBindings.findChildViewById<ImageView>(view, viewId)

        if (arrow != null) {
            val root = view as LinearLayout
            viewId = R.id.title
            val title = ViewBindings.findChildViewById<TextView>(view, viewId)
            if (title != null) {
                val binding = ReminderBinding(root, arrow, root, title, 6)
                val holder = ExpandableViewHolder(this@InstructionsAdapter, binding, viewType)
                rows.add(holder)
                return holder
            }
        }

        val resourceId = view.getResources().getResourceName(viewId)
        val message = "Missing required view with ID: ".plus(resourceId)
        val nullPointerException = NullPointerException(message)
        throw nullPointerException
    }

    fun showCertificates(holder: ExpandableViewHolder) {
        // For the certificates row, the details view was inflated from the list layout and is cast
        // to a RecyclerView here.
        val recyclerView = holder.details

        val message = "certificates count: " + product.certificates.size
        if (RemoteLogging.target != null) {
            ReminderRepository.logMessage("InstructionsFragment", message)
        }
        val logger = Logger.getLogger("InstructionsFragment")
        logger.fine(message)

        val certificates = product.certificates
        // expandAll is passed through to each new CertificateAdapter.
        nestedAdapter = CertificateAdapter(context, certificates, expandAll)

        (recyclerView as RecyclerView).setAdapter(nestedAdapter)
        recyclerView.setLayoutManager(LinearLayoutManager(context, 0, false))
    }

    fun bindName(position: Int, nameView: TextView) {
        if (position < product.content.size) {
            // The position indexes the keys in the map's iteration order, so that order sets the
            // order of the sections.
            val keys = product.content.keys.toList()
            nameView.setText(keys[position])
            return
        }
        // Every position after the sections gets this fixed certificates label.
        nameView.setText("Сертификаты")
    }
}
