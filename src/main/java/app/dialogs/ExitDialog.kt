package app.dialogs

import android.app.Activity

/**
 * The main screen's exit question; its confirm button (ClickDispatcher 7) finishes the activity its
 * controller belongs to.
 */
class ExitDialog(@JvmField val controller: Controller) {
    class Controller(@JvmField val activity: Activity)
}
