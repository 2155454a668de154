package app.reminder

import android.speech.tts.TextToSpeech

/** Holds the text-to-speech engine while something is read aloud; a new search stops it. */
object TTSUtility {
    @JvmField
    var textToSpeech: TextToSpeech? = null

    @JvmStatic
    fun stopSpeech() {
        textToSpeech?.stop()
    }
}
