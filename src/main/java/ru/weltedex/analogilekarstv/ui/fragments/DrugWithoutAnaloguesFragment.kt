/*
 * Builds the screen for a drug without analogues. It takes the drug forms bundle cached in
 * DrugRepository, collapses the forms into one price-range entry, shows that entry in a single
 * list and sets a click handler on a button. A missing bundle sends the host DrugOptionsActivity
 * to loading and yields no view. The binding is held only while the view exists.
 */
package ru.weltedex.analogilekarstv.ui.fragments

import config.BuildConfig
import app.data.DrugRepository
import app.drug.adapter.DrugListAdapter
import app.reminder.ClickDispatcher
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import bindings.ViewGroupHolder
import bindings.ViewHolder
import ru.weltedex.analogilekarstv.R
import ru.weltedex.analogilekarstv.ResourceProvider
import ru.weltedex.analogilekarstv.ui.activity.DrugOptionsActivity
import ru.weltedex.network.model.Drugs
import ru.weltedex.network.model.copyWithCosts
import java.util.logging.Logger

class DrugWithoutAnaloguesFragment : Fragment() {

    lateinit var drugList: List<Drugs>
    var binding: ViewGroupHolder? = null
    var drugId: Long = 0

    @SuppressLint("NotifyDataSetChanged", "LogNotTimber")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.drug_without_analogues, container, false)
        binding = ViewGroupHolder.bind(v)

        binding!!.recyclerView.layoutManager = LinearLayoutManager(context)

        val recyclerView = binding!!.recyclerView
        // Raises the list above neighbouring views so it casts a shadow; the elevation value is in
        // pixels.
        recyclerView.elevation = 10f

        val repository = DrugRepository

        val drugFormsBundle = repository.formsLive.value
        // Returning null leaves the fragment without a view, so drugList is assigned only once a
        // bundle exists.
        if (drugFormsBundle == null) {
            if (BuildConfig.logSink != null) {
                ResourceProvider.v("DrugWithoutAnalogF", "data is null")
            }
            Logger.getLogger("DrugWithoutAnalogF").fine("data is null")
            (activity as DrugOptionsActivity).navigateToLoading()
            return null
        }
        drugList = drugFormsBundle.drugList
        // Merge all forms into a single entry spanning the widest price range
        if (drugList.size > 1) {
            val tmpList = mutableListOf<Drugs>()
            // This is the same collapse as on the analogues screen. For example, forms priced
            // 80–120 and 60–150 yield a copy of the first form with max 150 and min 60, while a
            // single form passes through as is.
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

        val drugAdapter = DrugListAdapter(drugList, ViewHolder(19, this), 0)
        binding!!.recyclerView.adapter = drugAdapter

        binding!!.button.setOnClickListener(ClickDispatcher(9, this))
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Dropping the reference to the destroyed view means the next onCreateView binds a fresh
        // one.
        binding = null
    }
}
