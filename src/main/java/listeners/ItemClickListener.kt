package listeners

/** Row-click callback of the drug lists (DrugListAdapter); TaggedHolder 19/25 implements it. */
interface ItemClickListener {
    fun onItemClick(position: Int)
}
