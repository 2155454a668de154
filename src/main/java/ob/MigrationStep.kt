package ob

/** The steps of the liked drugs migration, in order; index counts from 0. */
enum class MigrationStep(val index: Int) {
    LIKED_DRUGS(0)
}
