/*
 * Lists a drug's release forms and forwards a pick to the host DrugOptionsActivity. Forms come
 * from the activity's items when it has any, and otherwise from the search suggestions cached in
 * DrugRepository. With neither, the activity is sent to loading and no view is made.
 * MixedListAdapter receives this fragment and the same forms list that selectReleaseForm indexes
 * into.
 */
package ru.weltedex.analogilekarstv.ui.fragments

import config.BuildConfig
import app.data.DrugRepository
import app.drug.adapter.MixedListAdapter
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import bindings.ReleaseFormBinding
import ru.weltedex.analogilekarstv.R
import ru.weltedex.network.model.Drugs
import ru.weltedex.analogilekarstv.ResourceProvider
import ru.weltedex.analogilekarstv.ui.activity.DrugOptionsActivity
import java.util.logging.Logger

class ReleaseFormFragment : Fragment() {

    /**
     * Starts empty and is replaced in onCreateView; positions passed to selectReleaseForm index
     * into this list.
     */
    var forms: List<Drugs> = emptyList()

    @SuppressLint("LogNotTimber")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.release_form, container, false)

        val bindReleaseForm = ReleaseFormBinding.bind(v)
        val root = bindReleaseForm.root
        val rv = bindReleaseForm.recyclerView

        // Activity items take priority; an empty list there falls through to the repository.
        if ((activity as DrugOptionsActivity).items.isNotEmpty()) {
            forms = (activity as DrugOptionsActivity).items
        } else {
            val itemsLiveData = DrugRepository.searchSuggests.value
            // Only a null value means nothing is loaded; an empty suggestion list is still
            // accepted and shows an empty list.
            if (itemsLiveData == null) {
                if (BuildConfig.logSink != null) {
                    ResourceProvider.v("ReleaseFormFragment", "forms list is null")
                }
                Logger.getLogger("ReleaseFormFragment").fine("forms list is null")
                (activity as DrugOptionsActivity).navigateToLoading()
                return null
            }
            forms = itemsLiveData
        }

        rv.layoutManager = LinearLayoutManager(root.context)
        rv.adapter =
            MixedListAdapter(this, forms)
        return root
    }

    override fun onResume() {
        super.onResume()

        if (BuildConfig.logSink != null) {
            ResourceProvider.v("ReleaseFormFragment", "onResume")
        }
        Logger.getLogger("ReleaseFormFragment").fine("onResume")
    }

    // A picked form opens that drug form, as a single search result does (DrugOptionsObserver 0).
    fun selectReleaseForm(position: Int) {
        // position must lie within forms, or the indexing throws.
        val drug = forms[position]
        (activity as DrugOptionsActivity).selectDrug(drug.formId, drug.name.toString())
    }
}
