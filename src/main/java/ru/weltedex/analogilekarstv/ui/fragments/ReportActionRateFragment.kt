/*
 * Sets up a rating panel hosted inside TotalInformationFragment. It reads the product id from its
 * arguments, hides and disables one control, starts a coroutine on the fragment's lifecycle scope,
 * and attaches a click listener and a rating-change listener. The binding is kept only while the
 * view exists.
 */
package ru.weltedex.analogilekarstv.ui.fragments

import app.reminder.ActionClickListener
import app.drug.ui.RatingChangeListener
import config.BuildConfig
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import bindings.SearchHistoryBinding
import kotlinx.coroutines.launch
import ru.weltedex.analogilekarstv.R
import ru.weltedex.analogilekarstv.ResourceProvider
import ru.weltedex.analogilekarstv.views.RatingBarVector
import app.coroutines.ContinuationTask
import java.util.logging.Logger

class ReportActionRateFragment : Fragment() {
    /**
     * JvmField exposes these as plain public fields with no generated accessors.
     */
    @JvmField var binding: SearchHistoryBinding? = null
    @JvmField var rated = false
    @JvmField var productId: Long = 0

    @SuppressLint("LogNotTimber")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v: View = inflater.inflate(R.layout.repot_action_rate, container, false)
        binding = SearchHistoryBinding.bind(v)

        val msg = "args: ${arguments}"
        if (BuildConfig.logSink != null) {
            ResourceProvider.v("ReportActionRate", msg)
        }
        Logger.getLogger("ReportActionRate").fine(msg)

        // Missing arguments or a missing key both leave productId at 0.
        productId = arguments?.getLong("productId", 0) ?: 0

        binding!!.second.visibility = View.GONE
        binding!!.second.isEnabled = false

        // lifecycleScope follows the fragment rather than its view, so the launched work is
        // cancelled only when the fragment is destroyed.
        lifecycleScope.launch(block = ContinuationTask(this, null, 12))

        // The cast requires this fragment to be a child of TotalInformationFragment; otherwise it
        // throws ClassCastException.
        val fragment = parentFragment as TotalInformationFragment
        binding!!.second.setOnClickListener(ActionClickListener(11, this, fragment))

        (binding!!.third as RatingBarVector).setOnRatingBarChangeListener(RatingChangeListener(this))

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
