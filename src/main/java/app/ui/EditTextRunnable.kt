package app.ui

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Posted once the "propose an analogue" dialog is shown (kind 0: drug with analogues, 1: without):
 * puts the focus into the text field and opens the keyboard; button is the dialog's send button.
 */
class EditTextRunnable(private val editText: View, private val button: View, private val kind: Int) : Runnable {
    override fun run() {
        editText.requestFocus()
        val inputManager = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }
}
