/*
 * Shows the user's saved drugs in a RecyclerView and drives them from a toolbar menu with search,
 * sort and a save action for selected entries. The list data and selection mode belong to the
 * presenter, and the activity reads presenter.drugs and presenter.selectionMode to decide which
 * menu items, count view and empty view are visible. Loading, reloading and sorting run as
 * coroutines in lifecycleScope, each built from a separate block object that gets this activity.
 * The sort order is kept in the activity's private preferences under "SortingBy" as a SortOrder
 * name, with "BY_DATE" as the default. The same preferences hold the flag that stops the first-run
 * tip from being posted again.
 */
package ru.weltedex.analogilekarstv.ui.activity

import app.drug.adapter.FavoritesAdapter
import android.content.SharedPreferences
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import callbacks.ScheduleContinuation
import databinding.FirstAidBinding
import decoration.DividerDecoration
import androidx.appcompat.app.AlertDialog.Builder as AlertDialogBuilder
import app.data.DrugRepository as AppEvents
import app.reminder.ActionClickListener
import app.reminder.DialogButtonListener
import app.reminder.FavoritesReloader
import app.reminder.FirstAidLoadCoroutine
import app.reminder.FirstAidTipRunnable
import app.reminder.FocusChangeHandler
import app.reminder.FunctionObserverAdapter
import app.reminder.SortFavoritesCoroutine
import app.reminder.SortOrder
import app.dispatch.DispatchFunction
import app.bridge.TaggedHolder
import kotlinx.coroutines.launch
import logging.AppLog
import highlight.HighlightHelper
import firstaid.presenter.FirstAidPresenter
import ru.weltedex.analogilekarstv.R
import ru.weltedex.analogilekarstv.ResourceProvider
import layouts.LoadingLayout

class FirstAidActivity : AppCompatActivity(), ScheduleContinuation {
	
	lateinit var binding: FirstAidBinding
	lateinit var preferences: SharedPreferences
	lateinit var presenter: FirstAidPresenter
	lateinit var searchView: SearchView
	lateinit var inputMethodManager: InputMethodManager
	lateinit var favoriteAdapter: FavoritesAdapter
	var addMenuItem: MenuItem? = null
	/**
	 * JvmField exposes this as a plain public field to Java callers, with no getter or setter.
	 */
	@JvmField var timestamp = 0L
	/**
	 * Starts at DEFAULT_VALUE, which is 0.
	 */
	var counter = DEFAULT_VALUE
	var menu: Menu? = null
	var searchMenuItem: MenuItem? = null
	var sortMenuItem: MenuItem? = null
	
	/**
	 * The range is fixed from the decoration count read once at the start. Any
	 * IndexOutOfBoundsException thrown during removal is logged under the tag removeDecorations
	 * and ends the loop instead of crashing the activity.
	 */
	fun removeDecorations() {
		try {
			for (i in 0 until binding.recyclerView.itemDecorationCount) {
				binding.recyclerView.removeItemDecorationAt(i)
			}
		} catch (e: IndexOutOfBoundsException) {
			val msg = "ex: ${e.message}"
			AppLog.d("removeDecorations", msg)
		}
	}
	
	/**
	 * The binding must be inflated before setContentView. The preferences must be assigned before
	 * setupRecyclerView, which reads the learn-shown flag from them.
	 */
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = FirstAidBinding.inflate(layoutInflater)
		setContentView(binding.root)
		inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
		lifecycleScope.launch(block = FavoritesReloader(0, null, this))
		preferences = getPreferences(MODE_PRIVATE)
		setSupportActionBar(binding.toolbar)
		supportActionBar?.apply {
			title = resources.getString(R.string.drugs)
			setDisplayHomeAsUpEnabled(true)
		}
		// The observer is registered with this activity as lifecycle owner, so it only receives
		// updates while the activity's lifecycle allows.
		AppEvents.settings.observe(this, FunctionObserverAdapter(DispatchFunction(6, this), 0))
		setupRecyclerView()
		lifecycleScope.launch(
		block = FavoritesReloader(1, null, this)
		)
	}
	
	/**
	 * searchView is a lateinit that is assigned only here, so the R.id.search branch of
	 * onOptionsItemSelected depends on this menu having been created. The save item starts hidden
	 * and is shown later by updateMenuVisibility when selection mode is on.
	 */
	override fun onCreateOptionsMenu(menu: Menu?): Boolean {
		menuInflater.inflate(R.menu.first_aid_menu, menu)
		this.menu = menu
		addMenuItem = menu?.findItem(R.id.save_action)
		addMenuItem?.isVisible = false
		searchMenuItem = menu?.findItem(R.id.search)
		sortMenuItem = menu?.findItem(R.id.sort_by)
		searchView = searchMenuItem?.actionView as SearchView
		searchView.queryHint = resources.getString(R.string.search_in_drugs)
		searchView.setOnQueryTextListener(LoadingLayout(14, this))
		searchView.setOnQueryTextFocusChangeListener(FocusChangeHandler(0, this))
		return super.onCreateOptionsMenu(menu)
	}
	
	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		when (item.itemId) {
			// Up closes the highlight overlay first, then leaves selection mode, and only then
			// goes back, one step per press.
			android.R.id.home -> {
				if (binding.circleOverlay.showed) {
					binding.circleOverlay.removeOverlay()
				} else if (presenter.selectionMode) {
					presenter.toggleSelectionMode()
				} else {
					onBackPressedDispatcher.onBackPressed()
				}
				return true
			}
			
			R.id.save_action -> {
				var show = false
				// return@forEach only ends the current lambda call, so the scan still visits every
				// drug. show ends true if any one is selected.
				presenter.drugs.forEach {
					if (it.selected) {
						show = true
						return@forEach
					}
				}
				if (show) {
					val builder = AlertDialogBuilder(this)
					val popupView = layoutInflater.inflate(R.layout.save_popup_layout, null)
					builder.setView(popupView)
					val alertDialog = builder.create()
					// The dialog is shown before its buttons are looked up, because an AlertDialog
					// installs its custom view only when it is shown.
					alertDialog.show()
					val acceptButton = alertDialog.findViewById<Button>(R.id.accept_button)
					acceptButton?.setOnClickListener(ActionClickListener(2, this, alertDialog))
					val cancelButton = alertDialog.findViewById<Button>(R.id.decline_button)
					cancelButton?.setOnClickListener(DialogButtonListener(alertDialog, 1))
				} else {
					// With nothing selected, no dialog opens and a short toast appears instead.
					Toast.makeText(
						applicationContext,
						resources.getString(R.string.enter_day),
						Toast.LENGTH_SHORT
					).show()
				}
				return true
			}
			
			R.id.search -> {
				searchView.requestFocus()
				return true
			}
			
			R.id.sort_by -> {
				// Switch to the next sort order in the cycle
				when (preferences.getString("SortingBy", "BY_DATE") ?: "BY_DATE") {
					"BY_DATE" -> applySorting(SortOrder.BY_NAMES)
					"BY_NAMES" -> applySorting(SortOrder.BY_NOTIFICATIONS)
					"BY_NOTIFICATIONS" -> applySorting(SortOrder.BY_DATE)
				}
			}
		}
		return super.onOptionsItemSelected(item)
	}
	
	fun showLearnOverlay(view: View, text: String) {
		HighlightHelper.highlight(view, text, binding.circleOverlay, true)
	}
	
	override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
		updateMenuVisibility()
		// The sort icon reflects the order currently stored in the preferences.
		when (SortOrder.valueOf(preferences.getString("SortingBy", "BY_DATE") ?: "BY_DATE")) {
			SortOrder.BY_DATE -> menu?.findItem(R.id.sort_by)?.icon = getDrawable(R.drawable.ic_sort_date)
			SortOrder.BY_NAMES -> menu?.findItem(R.id.sort_by)?.icon = getDrawable(R.drawable.ic_sort_by_name)
			SortOrder.BY_NOTIFICATIONS -> menu?.findItem(R.id.sort_by)?.icon = getDrawable(R.drawable.ic_sort_by_alarm)
		}
		return super.onPrepareOptionsMenu(menu)
	}
	
	override fun onResume() {
		// On each resume the stored order is re-applied and the menu and empty state are refreshed
		// before the load coroutine starts. super.onResume runs last.
		val sorting = preferences.getString("SortingBy", "BY_DATE")
		applySorting(SortOrder.valueOf(sorting ?: "BY_DATE"))
		updateMenuVisibility()
		updateEmptyState()
		val coroutineScope = lifecycleScope
		coroutineScope.launch(
		block = FirstAidLoadCoroutine(0, null, this)
		)
		super.onResume()
	}
	
	fun applySorting(sortOrder: SortOrder) {
		AppLog.d("FirstAidActivity", "sorting by tag: ${sortOrder.name}")
		lifecycleScope.launch(
		block = SortFavoritesCoroutine(sortOrder, this, null)
		)
	}
	
	/**
	 * In selection mode only the save item is touched, and the other items keep their last
	 * visibility. Outside it, the count view, search and sort need at least two drugs. With one
	 * drug, all three are hidden.
	 */
	fun updateMenuVisibility() {
		if (presenter.selectionMode) {
			addMenuItem?.isVisible = true
		} else {
			addMenuItem?.isVisible = false
			if (presenter.drugs.size > 1) {
				binding.countView.visibility = View.VISIBLE
				searchMenuItem?.isVisible = true
				sortMenuItem?.isVisible = true
			} else {
				binding.countView.visibility = View.GONE
				searchMenuItem?.isVisible = false
				sortMenuItem?.isVisible = false
			}
		}
	}
	
	// True if at least one stored notification is enabled
	suspend fun hasEnabledNotifications(): Boolean {
		// Every stored notification is loaded and checked. With no notifications stored, this
		// returns false.
		val repo = ResourceProvider.getDatabase()
		val notifications = repo.target.getNotificationDao().getAll()
		return notifications.any { it.isEnabled }
	}
	
	suspend fun deleteFavorites() = presenter.removeDeletedDrugs()

	fun addDividerDecoration() {
		val dividerItemDecoration = DividerDecoration(ResourceProvider.getApplication())
		// The !! throws if the divider drawable cannot be loaded.
		dividerItemDecoration.divider = ResourceProvider.getApplication().getDrawable(R.drawable.divider)!!
		binding.recyclerView.addItemDecoration(dividerItemDecoration)
	}
	
	fun updateEmptyState() {
		// An empty list swaps the content layout for the "no drugs yet" message.
		if (presenter.drugs.isEmpty()) {
			binding.emptyView.visibility = View.VISIBLE
			binding.contentLayout.visibility = View.GONE
			binding.emptyView.setText(R.string.no_drugs_yet)
		} else {
			binding.emptyView.visibility = View.GONE
			binding.contentLayout.visibility = View.VISIBLE
		}
	}
	
	fun setupRecyclerView() {
		updateEmptyState()
		// Existing decorations are removed before the divider is added, so a repeated setup does
		// not stack dividers.
		favoriteAdapter = FavoritesAdapter(presenter, this, TaggedHolder(18, this))
		binding.recyclerView.adapter = favoriteAdapter
		binding.recyclerView.layoutManager = LinearLayoutManager(this)
		removeDecorations()
		addDividerDecoration()
		if (!preferences.getBoolean("DrugNotificationLearnWasShown", false)) {
			// The tip is posted to the view's queue rather than run at once, so it runs after the
			// current setup finishes. It is skipped once markLearnShown has stored the flag.
			binding.recyclerView.post(FirstAidTipRunnable(this, 0))
		}
	}
	
	
	fun markLearnShown() {
		val editor = preferences.edit()
		editor.putBoolean("DrugNotificationLearnWasShown", true)
		// apply writes the flag asynchronously, but later reads of these preferences see it at
		// once.
		editor.apply()
	}
	
	companion object {
		const val DEFAULT_VALUE = 0
	}
}
