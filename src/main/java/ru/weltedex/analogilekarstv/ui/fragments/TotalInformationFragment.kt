/*
 * Builds a drug detail screen from the product currently held in the repository's live value. It
 * binds the layout's views by hand, fills the image, price, rating, substance and manufacturer
 * fields, wires click listeners and mounts a rating child fragment. When no product is available
 * yet, it asks the hosting DrugActivity to show loading and returns the bare layout, leaving
 * product unset; onResume then detects this and restarts MainActivity as a fresh task. The binding
 * lives only between onCreateView and onDestroyView, and the listeners receive this fragment as
 * their owner.
 */
package ru.weltedex.analogilekarstv.ui.fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.RecyclerView
import bindings.ProductPartBinding
import bindings.ScreenBinding
import app.reminder.ClickDispatcher
import app.reminder.ReminderClickListener2 as PartnerClickListener
import com.bumptech.glide.Glide
import com.google.android.gms.internal.measurement.A1_2
import java.util.Locale
import java.util.logging.Logger
import layouts.ErrorLayout
import app.drug.ui.TotalInformationClickListener
import config.BuildConfig
import app.data.DrugRepository as ProductHolder
import ru.weltedex.analogilekarstv.ResourceProvider
import ru.weltedex.analogilekarstv.ui.activity.DrugActivity
import ru.weltedex.analogilekarstv.ui.activity.MainActivity
import ru.weltedex.analogilekarstv.views.RatingBarVector
import ru.weltedex.network.model.Product
import app.notification.ButtonStyler
import util.ContextChecks
import ru.weltedex.analogilekarstv.R

/**
 * Both onCreateView paths cast activity to DrugActivity, so any other host ends in
 * ClassCastException; once a product is found the fragment registers itself on that activity.
 */
class TotalInformationFragment : Fragment() {

    companion object {
        private const val LOG_TAG = "TotalInfoFragment"
    }

    /**
     * Set in onCreateView and cleared in onDestroyView; every access uses !!, so touching it
     * outside that window throws.
     */
    @JvmField var binding: ScreenBinding? = null
    /**
     * Assigned only when the repository had a product; onResume checks isInitialized to catch the
     * early-return path.
     */
    lateinit var product: Product
    /**
     * Null when a child already occupies the actions container, so the add and commit below are
     * both skipped through the safe calls.
     */
    var transaction: FragmentTransaction? = null
    @JvmField var timestamp = 0L
    /**
     * Created on first use, which calls requireContext, so it must not be read before the fragment
     * is attached; here it is first read while styling the partner button.
     */
    val cache by lazy { ButtonStyler(requireContext()) }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Each log message goes to ResourceProvider only when BuildConfig.output is non-null, and
        // always to java.util.logging at the level shown.
        with("onCreateView, intent: ${requireActivity().intent.extras}") {
            if (BuildConfig.output != null) {
                ResourceProvider.log(LOG_TAG, this)
            }
            Logger.getLogger(LOG_TAG).fine(this)
        }

        val view = inflater.inflate(R.layout.fragment_total_information, container, false)

        // Fails the same way generated view binding does when a required view is absent
        fun missingView(root: View, id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        // Every required view must come back non-null or missingView throws with its resource
        // name; the eleven product views below are collected from inside this include.
        val include = A1_2.q<View>(view, R.id.product_part) ?: missingView(view, R.id.product_part)

        val partProductBinding = ProductPartBinding(
            A1_2.q(include, R.id.button_action) as Button? ?: missingView(include, R.id.button_action),
            A1_2.q(include, R.id.button_buy) as Button? ?: missingView(include, R.id.button_buy),
            A1_2.q(include, R.id.cost_text) as TextView? ?: missingView(include, R.id.cost_text),
            A1_2.q(include, R.id.manufacturer_label) as TextView? ?: missingView(include, R.id.manufacturer_label),
            A1_2.q(include, R.id.manufacturer_layout) as LinearLayout? ?: missingView(include, R.id.manufacturer_layout),
            A1_2.q(include, R.id.manufacturer_text) as TextView? ?: missingView(include, R.id.manufacturer_text),
            A1_2.q(include, R.id.product_image) as ImageView? ?: missingView(include, R.id.product_image),
            A1_2.q(include, R.id.ratingBar) as RatingBarVector? ?: missingView(include, R.id.ratingBar),
            A1_2.q(include, R.id.substance_layout) as LinearLayout? ?: missingView(include, R.id.substance_layout),
            A1_2.q(include, R.id.substance_label) as TextView? ?: missingView(include, R.id.substance_label),
            A1_2.q(include, R.id.substance_text) as TextView? ?: missingView(include, R.id.substance_text),
        )

        // This result and those of the reviews list and both status layout checks below are
        // discarded; they exist only so a layout lacking those views fails here like the others.
        A1_2.q(view, R.id.product_info_layout) as LinearLayout? ?: missingView(view, R.id.product_info_layout)
        val nestedScrollView = A1_2.q(view, R.id.nested_scroll) as NestedScrollView? ?: missingView(view, R.id.nested_scroll)
        A1_2.q(view, R.id.reviews_list) as RecyclerView? ?: missingView(view, R.id.reviews_list)
        val fragmentContainerView = A1_2.q(view, R.id.drugActionsContainer) as FrameLayout? ?: missingView(view, R.id.drugActionsContainer)
        val errorInclude = A1_2.q<View>(view, R.id.view_error_status) ?: missingView(view, R.id.view_error_status)
        val errorRatingText = A1_2.q(errorInclude, R.id.text_rating_status) as TextView? ?: missingView(errorInclude, R.id.text_rating_status)
        val errorActionText = A1_2.q(errorInclude, R.id.text_action_status) as TextView? ?: missingView(errorInclude, R.id.text_action_status)
        A1_2.q(errorInclude, R.id.status_rating_layout) as LinearLayout? ?: missingView(errorInclude, R.id.status_rating_layout)
        A1_2.q(errorInclude, R.id.status_action_layout) as LinearLayout? ?: missingView(errorInclude, R.id.status_action_layout)
        val containerError = ErrorLayout(8, errorRatingText, errorActionText)
        binding = ScreenBinding(view as FrameLayout, partProductBinding, nestedScrollView, fragmentContainerView, containerError, 6)

        val smartProduct = ProductHolder.productLive.value
        with("onCreateView, smartProduct: $smartProduct}") {
            if (BuildConfig.output != null) {
                ResourceProvider.log(LOG_TAG, this)
            }
            Logger.getLogger(LOG_TAG).fine(this)
        }
        // With no product the early return skips all field setup and the rating child, and product
        // stays uninitialized, which onResume turns into a restart of MainActivity.
        if (smartProduct == null) {
            (activity as DrugActivity).showLoading()
            return binding!!.primary as FrameLayout
        }

        product = smartProduct!!.product
        (activity as DrugActivity).totalInformationFragment = this

        val context: Context = binding!!.secondary.image.context
        // Pictures containing this marker are treated as remote names resolved through
        // ResourceProvider.imageUrl; anything else is first tried as Base64 image data, and loads
        // are skipped whenever ContextChecks.isUsable reports false.
        if (product.picture.contains("docteka")) {
            if (ContextChecks.isUsable(context)) Glide.with(context).load(ResourceProvider.imageUrl(product.picture))
                .into(binding!!.secondary.image)
        } else {
            try {
                if (ContextChecks.isUsable(context)) {
                    // Base64.decode throws IllegalArgumentException on malformed input, which
                    // lands in the catch and retries the same value as a remote image; errors from
                    // Glide's own asynchronous load are not delivered to this catch.
                    val decodedBytes = Base64.decode(product.picture, Base64.DEFAULT)
                    Glide.with(context).load(decodedBytes)
                        .into(binding!!.secondary.image)
                }
                if (BuildConfig.output != null) {
                    ResourceProvider.log("TotalInfo", "load from db")
                }
                Logger.getLogger("TotalInfo").fine("load from db")
            } catch (ex: Exception) {
                if (ContextChecks.isUsable(context)) Glide.with(context).load(ResourceProvider.imageUrl(product.picture))
                    .into(binding!!.secondary.image)
                with("try load from internet coz ex: ${ex.message}") {
                    if (BuildConfig.output != null) {
                        ResourceProvider.log("TotalInfo", this)
                    }
                    Logger.getLogger("TotalInfo").fine(this)
                }
            }
        }

        // Prices are truncated with toInt and the smaller bound is always printed first: cost
        // 120.5 with maxCost 350 gives "от 120 до 350", maxCost 90 with cost 150 gives "от 90 до
        // 150", and equal non-zero values give one "от" price, each followed by the currency
        // string.
        val cost = if (product.maxCost == product.cost) {
            // Reached only when both bounds are equal, so zero here means both are zero and the
            // no-data text is shown.
            if (product.cost == 0f) "нет данных о стоимости"
            else {
                "от ${product.cost.toInt()} " + context.getString(R.string.currency_rub)
            }
        } else {
            if (product.maxCost < product.cost) {
                "от ${product.maxCost.toInt()} до ${product.cost.toInt()} " + context.getString(R.string.currency_rub)
            } else {
                "от ${product.cost.toInt()} до ${product.maxCost.toInt()} " + context.getString(R.string.currency_rub)
            }
        }
        binding!!.secondary.costText.text = cost

        binding!!.secondary.ratingBar.rating = product.rating.toFloat()

        // A null or empty value hides the label and button; otherwise only the first character is
        // title-cased, so "ibuprofen" shows as "Ibuprofen", and the listener gets 0 here versus 1
        // in the manufacturer branch.
        if (product.activeName != null && product.activeName != "") {
            binding!!.secondary.substanceText.text =
                product.activeName.toString().replaceFirstChar {
                    if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString()
                }
            binding!!.secondary.substanceButton.setOnClickListener(TotalInformationClickListener(this, context, 0))
        } else {
            binding!!.secondary.substanceLabel.visibility = View.GONE
            binding!!.secondary.substanceButton.visibility = View.GONE
            with("Substance field hided, coz product.active_name = ${product.activeName}") {
                if (BuildConfig.output != null) {
                    ResourceProvider.log(LOG_TAG, this)
                }
                Logger.getLogger(LOG_TAG).warning(this)
            }
        }

        // Null, the literal placeholder for an unknown maker and an empty string all end with the
        // manufacturer layout and button hidden; only another name is capitalized and made
        // clickable.
        if (product.brandName != null && product.brandName != "Не известен") {
            if (product.brandName != "") {
                binding!!.secondary.brandText.text =
                    product.brandName.toString().capitalize(Locale.ROOT)
                binding!!.secondary.brandButton.setOnClickListener(TotalInformationClickListener(this, context, 1))
            } else {
                binding!!.secondary.brandLayout.visibility = View.GONE
                binding!!.secondary.brandButton.visibility = View.GONE
                with("Manufacturer field hided, coz product.brand_name = ${product.brandName}") {
                    if (BuildConfig.output != null) {
                        ResourceProvider.log(LOG_TAG, this)
                    }
                    Logger.getLogger(LOG_TAG).fine(this)
                }
            }
        } else {
            binding!!.secondary.brandLayout.visibility = View.GONE
            binding!!.secondary.brandButton.visibility = View.GONE
            with("Manufacturer field hided, coz product.brand_name = ${product.brandName}") {
                if (BuildConfig.output != null) {
                    ResourceProvider.log(LOG_TAG, this)
                }
                Logger.getLogger(LOG_TAG).fine(this)
            }
        }

        binding!!.secondary.actionButton.setOnClickListener(ClickDispatcher(10, this))

        // Adds the rating child into the same container id found above as fragmentContainerView,
        // unless a restored one is already there. The product and name ids are passed as arguments.
        transaction = if (childFragmentManager.findFragmentById(R.id.drugActionsContainer) == null) childFragmentManager.beginTransaction() else null
        transaction?.add(
            R.id.drugActionsContainer,
            ReportActionRateFragment::class.java,
            Bundle().apply {
                putLong("productId", product.productId)
                putLong("nameId", product.nameId)
            }
        )
        // commit schedules the add rather than running it at once, so the child is not yet in the
        // container when this method returns.
        transaction?.commit()

        // The status texts start hidden and the action text disabled; the rating text is prefilled
        // so it only needs to be shown later.
        binding!!.fallback.ratingText.text = product.rating.toString()
        binding!!.fallback.ratingText.visibility = View.GONE
        binding!!.fallback.actionText.visibility = View.GONE
        binding!!.fallback.actionText.isEnabled = false

        val partnerUrl = (product)?.partnerLink

        // The button is hidden when there is no partner link, yet the listener below is attached
        // either way and receives the nullable URL.
        binding!!.secondary.partnerButton.visibility = if (partnerUrl != null) View.VISIBLE else View.GONE

        // Reuse the last stored drawable for three days, otherwise apply the default style
        val partnerButton = binding!!.secondary.partnerButton
        val prefs = cache.prefs
        val lastTimestamp = prefs.getLong("timestampKey", 0L)
        // A missing timestamp reads as 0, and current time minus 259200000 ms is far above 0, so a
        // first run always gets a random style.
        if (System.currentTimeMillis() - 259200000 > lastTimestamp) {
            cache.applyRandomStyle(partnerButton)
        } else {
            try {
                // A stored id of 0 or less, including the default, falls back to a random style;
                // the catch also covers getInt throwing ClassCastException when the key holds
                // another type.
                val drawableId = prefs.getInt("lastDrawableIdKey", 0)
                if (drawableId > 0) {
                    cache.applyStyle(partnerButton, drawableId)
                } else {
                    cache.applyRandomStyle(partnerButton)
                }
            } catch (e: Exception) {
                cache.applyRandomStyle(partnerButton)
            }
        }
        // Gets the whole repository entry read at the start, not just product, along with this
        // fragment as owner.
        binding!!.secondary.partnerButton.setOnClickListener(PartnerClickListener(partnerUrl, this, smartProduct, 5))

        return binding!!.primary as FrameLayout
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Drops view references once the view is gone; the fragment object can outlive its view,
        // so product and the lazily built styler are kept.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // False only after onCreateView returned early without a product; the clear-task and
        // new-task flags replace the whole task with MainActivity instead of stacking it on top.
        if (!::product.isInitialized) {
            if (BuildConfig.output != null) {
                ResourceProvider.log(LOG_TAG, "product is not initialized, try start main")
            }
            Logger.getLogger(LOG_TAG).fine("product is not initialized, try start main")
            startActivity(
                Intent(
                    requireContext(),
                    MainActivity::class.java
                )
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }
}
