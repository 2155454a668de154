/*
 * Builds the screen for a drug that has analogues. It reads the drug forms bundle cached in
 * DrugRepository and shows the drug in one list and its analogues in another, then sets a click
 * handler on the first view. When no bundle has been loaded yet, it sends the host
 * DrugOptionsActivity to its loading state and creates no view. The forms list is collapsed into
 * one entry before it reaches its adapter. The binding is held only between onCreateView and
 * onDestroyView.
 */
package ru.weltedex.analogilekarstv.ui.fragments

import config.BuildConfig
import app.bridge.TaggedHolder
import app.data.DrugRepository
import app.drug.adapter.DrugListAdapter
import app.reminder.ClickDispatcher
import decoration.ItemSpacingDecoration
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import bindings.DrugWithAnaloguesBinding
import bindings.ViewHolder
import ru.weltedex.analogilekarstv.R
import ru.weltedex.analogilekarstv.ResourceProvider
import ru.weltedex.analogilekarstv.ui.activity.DrugOptionsActivity
import ru.weltedex.network.model.Drugs
import ru.weltedex.network.model.copyWithCosts
import java.util.ArrayList
import java.util.logging.Logger

class DrugWithAnaloguesFragment : Fragment() {

    /**
     * Assigned only once the bundle is present; it holds either the bundle's list or, when there
     * are two or more forms, a one-element list.
     */
    lateinit var drugList: List<Drugs>
    lateinit var analoguesList: ArrayList<Drugs>

    var binding: DrugWithAnaloguesBinding? = null
    var drugId: Long = 0

    @SuppressLint("NotifyDataSetChanged", "LogNotTimber")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.drug_with_analogues, container, false)

        binding = DrugWithAnaloguesBinding.bind(v)
        binding!!.second.layoutManager = LinearLayoutManager(context)

        val repository = DrugRepository
        val drugFormsBundle = repository.formsLive.value
        // Returning null leaves the fragment without a view, so everything below relies on the
        // bundle being present.
        if (drugFormsBundle == null) {
            // ResourceProvider logging runs only when a log sink is configured, while the
            // java.util.logging call runs every time.
            if (BuildConfig.logSink != null) {
                ResourceProvider.v("DrugWithAnalogFragment", "data is null")
            }
            Logger.getLogger("DrugWithAnalogFragment").fine("data is null")
            (activity as DrugOptionsActivity).navigateToLoading()
            return null
        }
        drugList = drugFormsBundle.drugList
        val analagues = ArrayList<Drugs>()
        for (d: Drugs in drugFormsBundle.allDrugs) {
            // Only names that trim to empty are dropped; a null name compares unequal to "" and so
            // is kept.
            if (d.name?.trim() != "") {
                analagues.add(d)
            }
        }
        analoguesList = analagues

        // Merge all forms into a single entry spanning the widest price range
        if (drugList.size > 1) {
            val tmpList = mutableListOf<Drugs>()
            // Seeding with the first form lets a single pass find the extremes. For example, forms
            // priced 100–300 and 50–200 give max 300 and min 50, applied to a copy of the first
            // form. Lists of zero or one form skip this block unchanged.
            var max = drugList[0].maxCost
            var min = drugList[0].minCost
            for (i: Drugs in drugList) {
                if (i.maxCost > max) {
                    max = i.maxCost
                }
                if (i.minCost < min) {
                    min = i.minCost
                }
            }
            tmpList.add(drugList[0].copyWithCosts(max, min))
            drugList = tmpList
        }

        // Both lists use DrugListAdapter and differ only in the holder object and the final
        // integer argument.
        val drugAdapter = DrugListAdapter(drugList, ViewHolder(18, this), 0)
        binding!!.second.adapter = drugAdapter

        val analoguesAdapter =
            DrugListAdapter(analoguesList, TaggedHolder(25, this), 1)
        binding!!.third.layoutManager = LinearLayoutManager(context)
        // The decoration is added to a freshly inflated RecyclerView each time, so decorations do
        // not pile up when the view is recreated.
        binding!!.third.addItemDecoration(ItemSpacingDecoration(requireContext()))
        binding!!.third.adapter = analoguesAdapter

        binding!!.first.setOnClickListener(ClickDispatcher(8, this))
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding releases the destroyed view hierarchy; any binding!! access after
        // this point throws.
        binding = null
    }
}
