/*
 * Shows a product's instruction sections in a list built from the product data cached in
 * DrugRepository. On creation it registers itself with the host DrugActivity and strips blank
 * sections from the product's content. It then hands the product and its firstAid value to the
 * instructions adapter. onResume restarts MainActivity as a fresh task when the list was never set
 * up, which happens when no product was cached. setExpanded pushes one flag down through the
 * adapter, its nested adapter and that adapter's pager adapter.
 */
package ru.weltedex.analogilekarstv.ui.fragments

import crash.CrashReporter
import config.BuildConfig
import app.bridge.TaggedHolder
import app.data.DrugRepository
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import bindings.InstructionsBinding
import ru.weltedex.analogilekarstv.R
import ru.weltedex.analogilekarstv.ResourceProvider
import ru.weltedex.analogilekarstv.ui.activity.DrugActivity
import ru.weltedex.analogilekarstv.ui.activity.MainActivity
import app.drug.adapter.InstructionsAdapter as InstructionsRecyclerAdapter
import java.util.LinkedHashMap
import java.util.logging.Logger

class InstructionsFragment : Fragment() {

    private var binding: InstructionsBinding? = null
    /**
     * Initialized only when product data exists; onResume and setExpanded both depend on that.
     */
    lateinit var recyclerView: RecyclerView

    @SuppressLint("LogNotTimber")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        (requireActivity() as DrugActivity).instructionsFragment = this
        val v = inflater.inflate(R.layout.drug_instructions, container, false)
        binding = InstructionsBinding.bind(v)

        val repository = DrugRepository
        // With no cached product, the bare layout is returned and recyclerView stays
        // uninitialized, which onResume then detects.
        val productLive = repository.productLive.value ?: return binding!!.root

        // Keep only non-blank sections, trimmed
        val content = LinkedHashMap<String, String>()
        // LinkedHashMap keeps the source entry order. For example, {"Dosage": " 2 tabs ", "Notes":
        // "  "} becomes {"Dosage": "2 tabs"}.
        for (s: Map.Entry<String, String> in productLive.product.content.entries) {
            if (s.value.trim() != "") {
                content[s.key] = s.value.trim()
            }
        }

        // Replaces the content on the cached product object itself, so later readers of
        // productLive see the filtered map.
        productLive.product.content = content

        val msg = "onCreate, product id ${productLive.product.productId}" +
                " content size: ${content.size}"
        if (BuildConfig.logSink != null) {
            ResourceProvider.v("InstructionsFragment", msg)
        }
        Logger.getLogger("InstructionsFragment").fine(msg)

        val root = binding!!.root
        val date = productLive.firstAid

        val msg2 = "initRecycler"
        if (BuildConfig.logSink != null) {
            ResourceProvider.v("InstructionsFragment", msg2)
        }
        Logger.getLogger("InstructionsFragment").fine(msg2)

        recyclerView = binding!!.recyclerView
        recyclerView.adapter =
            InstructionsRecyclerAdapter(root.context, productLive.product, TaggedHolder(26, this@InstructionsFragment), date)
        recyclerView.layoutManager = LinearLayoutManager(root.context)
        recyclerView.addItemDecoration(
            DividerItemDecoration(ResourceProvider.getApplicationContext(), DividerItemDecoration.VERTICAL).apply {
                // The !! throws a NullPointerException if the drawable cannot be loaded.
                setDrawable(ResourceProvider.getApplicationContext().getDrawable(R.drawable.divider_line)!!)
            })

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }

    @SuppressLint("LogNotTimber")
    override fun onResume() {
        super.onResume()

        // Checking isInitialized on the lateinit property tests it without triggering an access
        // exception.
        if (!::recyclerView.isInitialized) {
            try {
                if (BuildConfig.logSink != null) {
                    ResourceProvider.v("InstructionsFragment", "recyclerView is not initialized, try start main")
                }
                Logger.getLogger("InstructionsFragment").fine("recyclerView is not initialized, try start main")
                val intent = Intent(requireContext(), MainActivity::class.java)
                // NEW_TASK combined with CLEAR_TASK clears the existing task, so MainActivity
                // starts as its only activity.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
            } catch (e: Exception) {
                // Any exception from starting the activity is reported rather than rethrown, so
                // onResume still completes.
                CrashReporter.getInstance().report(e)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setExpanded(flag: Boolean) {
        // Requires onCreateView to have set recyclerView with an InstructionsAdapter; otherwise
        // the lateinit read or the cast throws.
        val currentView = this.recyclerView
            .adapter as InstructionsRecyclerAdapter

        currentView.expandAll = flag
        currentView.notifyDataSetChanged()

        val dataAdapter = currentView.nestedAdapter
        // Each deeper level is updated only if it exists, and each changed adapter is fully
        // rebound with notifyDataSetChanged.
        if (dataAdapter != null) {
            dataAdapter.secure = flag
            dataAdapter.notifyDataSetChanged()

            val pagerAdapter = dataAdapter.pagerAdapter
            if (pagerAdapter != null) {
                pagerAdapter.cached = flag
                pagerAdapter.notifyDataSetChanged()
            }
        }
    }
}
