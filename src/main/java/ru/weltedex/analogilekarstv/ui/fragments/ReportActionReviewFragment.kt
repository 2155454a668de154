/*
 * Builds a product report form from a LinearLayout holding a submit button and three
 * ValidationEditText inputs, then wires behaviour objects to them. onCreateView looks up each
 * required view in turn and packs them into the ComponentContainer kept in binding. It then reads
 * productId and attaches a posted action, a click listener, an editor-action listener and three
 * focus listeners. The fragment must sit inside a TotalInformationFragment, because both methods
 * cast the parent to it and scrollIntoView scrolls that parent's NestedScrollView.
 */
package ru.weltedex.analogilekarstv.ui.fragments

import app.util.ActionRunnable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import util.CursorUtil
import app.drug.ui.SearchDoneListener
import app.drug.ui.ValidationFocusListener
import ui.holder.ComponentContainer
import app.reminder.ActionClickListener
import ru.weltedex.analogilekarstv.R
import ru.weltedex.analogilekarstv.ResourceProvider
import ru.weltedex.analogilekarstv.views.ValidationEditText

class ReportActionReviewFragment : Fragment() {

    @JvmField var binding: ComponentContainer? = null
    var productId: Long = 0L

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(
            R.layout.action_review_layout, container,
            false
        )
        // Holds the id of the first required view that could not be found
        var missingId = R.id.submitButton
        val submitButton = view.findViewById<Button>(R.id.submitButton)
        // Each successful lookup moves missingId on to the next id before trying it, so a failure
        // names the first absent view. For example, a missing email field leaves missingId at
        // emailTextInputEditText.
        if (submitButton != null) {
            missingId = R.id.phoneNumberTextInputEditText
            val phoneInput = view.findViewById<ValidationEditText>(R.id.phoneNumberTextInputEditText)
            if (phoneInput != null) {
                missingId = R.id.emailTextInputEditText
                val emailInput = view.findViewById<ValidationEditText>(R.id.emailTextInputEditText)
                if (emailInput != null) {
                    missingId = R.id.problemTextInputEditText
                    val problemInput = view.findViewById<ValidationEditText>(R.id.problemTextInputEditText)
                    if (problemInput != null) {
                        // The root is cast to LinearLayout, so a layout with any other root type
                        // fails here with a ClassCastException.
                        binding = ComponentContainer(
                            view as LinearLayout,
                            submitButton,
                            phoneInput,
                            emailInput,
                            problemInput,
                            5
                        )
                        // Falls back to 0 when there are no arguments or no productId entry.
                        productId = arguments?.getLong("productId", 0L) ?: 0L
                        // The as cast throws if there is no parent fragment or if it is of another
                        // type.
                        val parent = parentFragment as TotalInformationFragment
                        val action = ActionRunnable(8, this)
                        (binding!!.fallback as ValidationEditText).post(action)
                        (binding!!.secondary as Button).setOnClickListener(ActionClickListener(12, this, parent))
                        (binding!!.quaternary as ValidationEditText).textInputEditText
                            .setOnEditorActionListener(SearchDoneListener(0, this))
                        // The three focus listeners all take this fragment and differ only by
                        // index 0, 1 and 2.
                        val listener1 = ValidationFocusListener(this, 0)
                        (binding!!.fallback as ValidationEditText).textInputEditText.onFocusChangeListener = listener1
                        val listener2 = ValidationFocusListener(this, 1)
                        (binding!!.tertiary as ValidationEditText).textInputEditText.onFocusChangeListener = listener2
                        val listener3 = ValidationFocusListener(this, 2)
                        (binding!!.quaternary as ValidationEditText).textInputEditText.onFocusChangeListener = listener3
                        return binding!!.primary as LinearLayout
                    }
                }
            }
        }
        // This is reached only after a null lookup, and getResourceName supplies the full
        // package:type/entry name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    // Scrolls the parent's scroll view when the bottom of the view lies below the visible area
    fun scrollIntoView(hintView: View) {
        // getLocationOnScreen fills x at index 0 and y at index 1, so viewBottom is the lower edge
        // in screen pixels.
        val location = IntArray(2)
        hintView.getLocationOnScreen(location)
        val viewTop = location[1]
        val viewBottom = viewTop + hintView.height
        val fragment = requireParentFragment() as TotalInformationFragment
        val top1 = viewBottom.toFloat()
        val statusBarHeight = ResourceProvider.statusBarHeight
        val currentVisibleSystemWouldZone = CursorUtil.getVisibleHeight(fragment.requireContext())
        // Scrolls only when the view's bottom is past the status bar height plus the visible
        // height; otherwise nothing happens.
        if (statusBarHeight + currentVisibleSystemWouldZone < top1) {
            val view = fragment.binding!!.tertiary as NestedScrollView
            // For example, with a 24 status bar, a visible height of 1000 and a view bottom at
            // 1100, 1024 < 1100, so the scroll view moves by a fixed 50 pixels however far below
            // the view lies.
            val offset = 50
            view.smoothScrollBy(0, offset)
        }
    }
}
