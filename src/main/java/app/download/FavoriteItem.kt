package app.download

/** One drug of the first-aid kit as the kit list shows it; start and end are its name and form ids. */
data class FavoriteItem(
    @JvmField val id: Long,
    @JvmField val name: String,
    @JvmField val nameId: Long,
    @JvmField val formId: Long,
    @JvmField val minCost: Float,
    @JvmField val maxCost: Float
) {
    @JvmField var selected: Boolean = false
    @JvmField var checked: Boolean = false

    val start: Long
        get() = nameId

    val end: Long
        get() = formId
}
