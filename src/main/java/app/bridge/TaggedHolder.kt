package app.bridge

import A1.g_2
import C.f_2
import D1.A_2
import D1.D_2
import D1.G_2
import D1.H_2
import D1.t_2
import D1.u_2
import G0.P_2
import G0.Q_2
import G0.q0_2
import G1.k_2
import G1.l_2
import Q.N_2
import Q.e_2
import Q.o_2
import Q.s0_2
import S0.d_2
import U2.p_2
import android.content.ClipData
import android.content.ContentProviderClient
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.res.AssetManager
import android.content.res.Resources
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.RemoteException
import android.util.Log
import android.view.ContentInfo
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.gms.internal.measurement.Y
import com.google.android.gms.internal.measurement.l0_2
import com.google.android.gms.tasks.Task
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.Calendar
import java.util.Collections
import java.util.HashSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.logging.Logger
import listeners.ItemClickListener
import logwriter.LogWriter
import q5.I_2
import remotelog.RemoteLog
import ru.weltedex.analogilekarstv.ui.activity.DrugActivity
import ru.weltedex.analogilekarstv.ui.activity.DrugOptionsActivity
import ru.weltedex.analogilekarstv.ui.activity.FirstAidActivity
import ru.weltedex.analogilekarstv.ui.activity.FoundDrugsActivity
import ru.weltedex.analogilekarstv.ui.fragments.DrugWithAnaloguesFragment
import x1.h

/**
 * Shared callback holder: [kind] selects which behaviour is active and
 * [target] is the object that behaviour works on.
 */
class TaggedHolder(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
) : o_2, u_2, D1.a_2, x1.b_2, G_2, q0_2, l_2, U2.a_2, R0.b_2, ItemClickListener, N.c_2, P3.a_2, e_2 {
    override fun t(): Int = (target as ContentInfo).source

    override fun a(): ClipData = (target as ContentInfo).clip

    override fun n(): Int = (target as ContentInfo).flags

    /**
     * Returns how many bytes were actually skipped. A negative count skips nothing. When skip()
     * makes no progress, reading one byte tells a stall apart from end of stream. For example,
     * asking for 10 with 4 bytes left returns 4.
     */
    override fun skip(bytesToSkip: Long): Long {
        val inputStream = target as InputStream
        if (bytesToSkip < 0) {
            return 0
        }
        var remaining = bytesToSkip
        while (remaining > 0) {
            var skipped = inputStream.skip(remaining)
            if (skipped <= 0) {
                if (inputStream.read() == -1) {
                    break
                } else {
                    skipped = 1
                }
            }
            remaining -= skipped
        }
        return bytesToSkip - remaining
    }

    /**
     * End of stream (-1) becomes an exception, so callers never see -1 as a value.
     */
    override fun f(): Short {
        val ch = (target as InputStream).read()
        if (ch == -1) {
            throw k_2()
        }
        return ch.toShort()
    }

    /**
     * Loops because one read() may return fewer bytes than asked. It throws only when nothing was
     * read and the stream has ended. A partial fill returns its count.
     */
    override fun o(byteCount: Int, destination: ByteArray): Int {
        var total = 0
        var lastRead = 0
        while (total < byteCount) {
            lastRead = (target as InputStream).read(destination, total, byteCount - total)
            if (lastRead == -1) break
            total += lastRead
        }
        if (total == 0 && lastRead == -1) {
            throw k_2()
        }
        return total
    }

    /**
     * Reads a big-endian 16-bit value. Bytes 0x12 then 0x34 give 0x1234 (4660). f() throws at end
     * of stream, so a missing byte fails here instead of producing a short value.
     */
    override fun k(): Int {
        val firstByte: Int = this.f().toInt()
        val secondByte: Int = this.f().toInt()
        return (firstByte shl 8) or secondByte
    }

    override fun p(): ContentInfo = target as ContentInfo

    /**
     * Only kind 28 wraps a ContentInfo. Other kinds use the default string.
     */
    override fun toString(): String = when (kind) {
        28 -> "ContentInfoCompat{${target as ContentInfo}}"
        else -> super.toString()
    }

    /**
     * The bottom edge includes the extra inset b and the bottom margin.
     */
    override fun u(view: View): Int {
        return (view.layoutParams as Q_2).let { lp ->
            view.bottom + (view.layoutParams as Q_2).b.bottom + lp.bottomMargin
        }
    }

    /**
     * The top edge is reduced by the extra inset b and the top margin, mirroring u().
     */
    override fun h(view: View): Int {
        return (view.layoutParams as Q_2).let { lp ->
            view.top - (view.layoutParams as Q_2).b.top - lp.topMargin
        }
    }

    override fun m(child: View, insets: s0_2): s0_2 {
        val statusBarInsets = insets.a
        val coordinatorLayout = target as CoordinatorLayout
        // Work is done only when the insets differ from the stored ones, so repeated dispatches do
        // not relayout.
        if (coordinatorLayout.n != insets) {
            coordinatorLayout.n = insets
            coordinatorLayout.o = insets.d() > 0
            // Drawing stays enabled while o is set or a background exists.
            coordinatorLayout.setWillNotDraw(!(coordinatorLayout.o || coordinatorLayout.background != null))
            if (!statusBarInsets.m()) {
                val childCount = coordinatorLayout.childCount
                for (i in 0 until childCount) {
                    val child = coordinatorLayout.getChildAt(i)
                    val viewMap = N_2.a
                    if (child.fitsSystemWindows) {
                        val lp = child.layoutParams as f_2
                        if (lp.a != null && statusBarInsets.m()) {
                            break
                        }
                    }
                }
            }
            coordinatorLayout.requestLayout()
        }
        return insets
    }

    fun getUnmodifiableSet(): Set<*> {
        // Locks on the set while wrapping it. The wrapper is a live read-only view, so later
        // changes to the set show through it.
        return synchronized(target as HashSet<*>) {
            Collections.unmodifiableSet(target as HashSet<*>)
        }
    }

    override fun d(): Int {
        val layoutManager = target as P_2
        return layoutManager.o - layoutManager.D()
    }

    fun incrementTableIds(tableIds: Set<Int>) {
        if (tableIds.isNotEmpty()) {
            val versions = target as I_2
            // Retries until j() accepts the swap from the array it read to the new one, so a
            // concurrent change is never overwritten. Only listed indices are bumped. Indices
            // outside the array are ignored. For example, [0,0,0] with {1} becomes [0,1,0].
            do {
                val current = versions.h()
                val prev = current as IntArray
                val next = IntArray(prev.size) { index ->
                    if (tableIds.contains(index)) prev[index] + 1 else prev[index]
                }
                // a missing value is passed as the flow's null marker
            } while (!versions.j(current ?: r5.c_2.b, next))
        }
    }

    override fun onItemClick(position: Int) {
        when (kind) {
            19 -> {
                val activity = target as FoundDrugsActivity
                val drug = activity.foundDrugs[position]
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
                        LogWriter.write("FoundDrugsActivity", msg)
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
                            LogWriter.write("DrugWithAnalogFragment", msg)
                        val logger = Logger.getLogger("DrugWithAnalogFragment")
                        logger.fine(msg)
                    }
                    (fragment.j() as DrugOptionsActivity)
                        .navigateToDrug(drug.nameId, fragment.drugList.last().formId, drug.maxCost)
                }
            }
        }
    }

    /**
     * Copies in 64 KiB chunks taken from the pool. Any IOException makes the result false. The
     * finally block always returns the buffer to the pool, and errors from the second close are
     * ignored.
     */
    override fun s(data: Any, file: File, saveOptions: h): Boolean {
        val inputStream = data as InputStream
        val pool = target as g_2
        val buffer = pool.d(65536, ByteArray::class.java) as ByteArray
        var success = false
        var output: OutputStream? = null
        try {
            output = FileOutputStream(file)
            while (true) {
                val read = inputStream.read(buffer)
                if (read == -1) break
                output.write(buffer, 0, read)
            }
            output.close()
            success = true
        } catch (e: IOException) {
            if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e)
            }
        } finally {
            if (output != null) {
                try {
                    output.close()
                } catch (_: IOException) { }
            }
            pool.h(buffer)
        }
        return success
    }

    override fun c(fileName: String): R0.a_2 {
        return K0.a_2((target as d_2).J())
    }

    override fun l(registry: A_2): t_2 {
        // kind picks the loader factory. Any kind not listed falls to the last branch and expects
        // a q1.l_2 target.
        return when (kind) {
            3 -> D1.b_2(0, target as AssetManager, this)
            4 -> D1.c_2(1, target as D_2)
            5 -> D1.b_2(target as Resources, registry.b(Uri::class.java, InputStream::class.java))
            7 -> H_2(this)
            else -> E1.a_2(target as q1.l_2)
        }
    }

    override fun i(manager: AssetManager, assetPath: String): com.bumptech.glide.load.data.e_2 {
        return com.bumptech.glide.load.data.j_2(manager, assetPath, 0)
    }

    override fun e(uri: Uri): com.bumptech.glide.load.data.e_2 {
        return com.bumptech.glide.load.data.a_2(target as ContentResolver, uri, 1)
    }

    /**
     * A null client, which acquireUnstableContentProviderClient can return, makes close a no-op.
     */
    override fun close() {
        try {
            val cpc = target as ContentProviderClient?
            if (cpc != null) {
                when {
                    cpc is AutoCloseable -> cpc.close()
                    cpc is ExecutorService -> C1.a_2.y(cpc)
                    else -> cpc.release()
                }
            }
        } catch (t: Throwable) {
            throw t
        }
    }

    /**
     * A null client gives a null cursor. A RemoteException is logged and also yields null rather
     * than propagating.
     */
    override fun b(uri: Uri, projection: Array<String>?, selection: Array<String>?): Cursor? {
        return (target as ContentProviderClient?)?.let { client ->
            try {
                client.query(uri, projection, "query = ?", selection, null, null)
            } catch (ex: RemoteException) {
                Log.w("FontsProvider", "Unable to query the content provider", ex)
                null
            }
        }
    }

    override fun w(task: Task<*>): Any? {
        val appSet = target as J2.e_2
        // Only failures carrying y2.d_2 are remapped. Every other outcome returns the original
        // task unchanged.
        if (!task.f() && !(task as p_2).d) {
            val exception: Exception? = task.d()
            if (exception is y2.d_2) {
                val statusCode: Int = exception.a.a
                // These codes are retried on the fallback's executor, and its pending task is
                // returned instead.
                if (statusCode == 43001 || statusCode == 43002 || statusCode == 43003 || statusCode == 17) {
                    val fallback = appSet.c as J2.e_2
                    val source = U2.i_2()
                    val executor = fallback.c as ExecutorService
                    executor.execute(
                        F3.a_2(5, fallback, source)
                    )
                    return source.a
                }
                // These codes become already-failed tasks with fixed messages instead of being
                // retried.
                if (statusCode == 43000) {
                    val failed = p_2()
                    failed.i(Exception("Failed to get app set ID due to an internal error. Please try again later."))
                    return failed
                }
                if (statusCode == 15) {
                    val failed = p_2()
                    failed.i(Exception("The operation to get app set ID timed out. Please try again later."))
                    return failed
                }
            }
        }
        return task
    }

    override fun v(parameters: Bundle) {
        val connector = target as I3.a_2 as I3.b_2
        // Logging is skipped when either list already holds the entry. It also stops if the bundle
        // carries any tracked key.
        if (!J3.a_2.c.contains("clx") && !J3.a_2.b.contains("_ae")) {
            val tracked = J3.a_2.d
            for (i in 0 until tracked.d) {
                if (parameters.containsKey(tracked.get(i) as String)) {
                    return
                }
            }
            parameters.putLong("_r", 1L)
            val measurement = connector.a.b as l0_2
            measurement.a(Y(measurement, "clx", "_ae", parameters, 1))
        }
    }

    override fun q(index: Int): View {
        return (target as P_2).u(index)
    }

    override fun r(): Int {
        return (target as P_2).G()
    }

    fun setProgressVisible(isVisible: Boolean) {
        val binding = (target as FirstAidActivity).binding
        (binding.statusText as TextView).visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    suspend fun collectFlow(flow: H0.G_2) {
        (target as I_2).a(flow)
    }

    /**
     * Starts one zero counter per index, so a size of 3 gives [0,0,0].
     */
    constructor(size: Int) : this(13, I_2(IntArray(size)))

    constructor(context: Context) : this(1, B1.e_2(context, 0))

    constructor(context: Context, uri: Uri) : this(
        23,
        context.contentResolver.acquireUnstableContentProviderClient(uri)
    )

    constructor(openHelper: d_2) : this(17, openHelper)

    constructor(info: ContentInfo) : this(28, info)

    constructor(layout: ConstraintLayout, button: AppCompatButton) : this(15, layout)

    constructor(layout: DrawerLayout, helper: J2.e_2) : this(14, helper)

    /**
     * kind selects the initial container. Kinds other than 4, 8 and 9 get an empty HashSet.
     */
    constructor(kind: Int, marker: Byte) : this(
        kind, when (kind) {
            4 -> D_2(7)
            8 -> ConcurrentHashMap<Any, Any>(16)
            9 -> q1.l_2(4)
            else -> HashSet<Any>()
        }
    )

    companion object {
        @JvmField
        @Volatile
        var instance: TaggedHolder? = null
    }
}
