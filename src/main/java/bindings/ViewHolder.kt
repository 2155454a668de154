/*
 * Row click listener that picks the drug list from the host fragment by kind and asks the hosting
 * DrugOptionsActivity to open that drug's card.
 */
package bindings

import androidx.fragment.app.Fragment
import listeners.ItemClickListener
import ru.weltedex.analogilekarstv.ui.activity.DrugOptionsActivity
import ru.weltedex.analogilekarstv.ui.fragments.DrugWithAnaloguesFragment
import ru.weltedex.analogilekarstv.ui.fragments.DrugWithoutAnaloguesFragment

/** Row click of the selected drug's row (18: with analogues, 19: without): opens its card. */
class ViewHolder(private val kind: Int, private val fragment: Fragment) : ItemClickListener {
    override fun onItemClick(position: Int) {
        // Any kind other than 18 is cast to DrugWithoutAnaloguesFragment, so a mismatched fragment
        // throws ClassCastException.
        val drugs = if (kind == 18) (fragment as DrugWithAnaloguesFragment).drugList else (fragment as DrugWithoutAnaloguesFragment).drugList
        // The clicked position indexes straight into the list, so position 0 opens the first drug.
        val drug = drugs[position]
        (fragment.activity as DrugOptionsActivity).navigateToDrug(drug.nameId, drug.formId, drug.maxCost)
    }
}
