package app.download

/** One onboarding page: background image, title and text. */
data class TrainingItem(
    @JvmField val imageResId: Int,
    @JvmField val title: String,
    @JvmField val value: String
)
