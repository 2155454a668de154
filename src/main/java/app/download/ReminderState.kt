package app.download

/** The reminder form as it was when the screen was left: switch, end date, days, dose, notes, times. */
data class ReminderState(
    @JvmField val isEnabled: Boolean,
    @JvmField val endDate: String,
    @JvmField val daysRemaining: String,
    @JvmField val dosagePerTake: String,
    @JvmField val notes: String,
    @JvmField val times: List<Long>
)
