package feedback

import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator
import app.data.ReminderRepository

/** Short tap feedback (a search started from the rubric screen). */
object Haptics {
    @JvmStatic
    fun vibrate() {
        val vibrator = ReminderRepository.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
        vibrator?.vibrate(VibrationEffect.createOneShot(30L, VibrationEffect.DEFAULT_AMPLITUDE))
    }
}
