/*
 * Shows a searchable list of languages and applies the chosen one, either as the app locale or as
 * the inline translation language. onViewCreated reads two argument flags, styles the apply button
 * and builds the list. In inline mode the list arrives later through a LanguageSuccessEvent on the
 * event bus; otherwise it is built from three parallel string-array resources. The adapter's
 * change listener shows the apply bar only when the pick differs from
 * mOriginalSelectedLanguageCode. The options-menu SearchView filters the adapter and keeps its
 * query in searchText so it can be restored when the menu is rebuilt.
 */
package com.garrivik.milestone.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.widget.SearchView
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garrivik.R
import com.garrivik.databinding.FragmentChangeLanguageBinding
import com.garrivik.locale.LocaleManager
import com.garrivik.milestone.AppHolder
import com.garrivik.milestone.activities.HomeActivity
import com.garrivik.milestone.adapters.LanguageSelectionAdapter
import com.garrivik.milestone.base.BaseFragment
import com.garrivik.milestone.base.marker.BackAndTitleOnly
import com.garrivik.milestone.core.user.UserService
import com.garrivik.milestone.events.BusProvider
import com.garrivik.milestone.prefs.BasePreferenceManager
import com.garrivik.milestone.prefs.PreferenceManager
import com.garrivik.milestone.theme.AppTheme
import com.garrivik.milestone.translate.TranslateUtil
import com.garrivik.milestone.translate.events.LanguageSuccessEvent
import com.garrivik.milestone.translate.models.Languages
import com.garrivik.milestone.utils.ColoriseUtil
import com.garrivik.milestone.utils.Logger
import com.garrivik.milestone.utils.ObjectHelper
import com.garrivik.milestone.utils.RecycleEmptyErrorView
import com.garrivik.milestone.utils.SCLogsManager
import com.garrivik.milestone.utils.GarriVikUtils
import com.garrivik.milestone.views.custom.LoadingButton
import com.squareup.otto.Subscribe

class ChangeLanguageFragment : BaseFragment(), BackAndTitleOnly {
    private lateinit var fragmentChangeLanguageBinding: FragmentChangeLanguageBinding
    private lateinit var mApplyLayout: LinearLayout
    private lateinit var mApplyBtn: LoadingButton
    private lateinit var mLanguageRecyclerView: RecycleEmptyErrorView

    private var searchView: SearchView? = null
    private var filterListener: Filter.FilterListener? = null
    /**
     * Set only by createLanguageSelectionModel, so it stays null in inline mode and any pick there
     * counts as a change.
     */
    private var mOriginalSelectedLanguageCode: String? = null

    /**
     * Survives options-menu recreation; onCreateOptionsMenu puts it back into the new SearchView.
     */
    private var searchText: String? = null
    private var languageSelectionAdapter: LanguageSelectionAdapter? = null
    /**
     * Filled only on the non-inline path; in inline mode the adapter gets its data from the event
     * instead.
     */
    private var mLanguageSelectionModels: ArrayList<Languages> = arrayListOf()
    private var isInline: Boolean = false
    private var isDefaultTheme: Boolean = false

    companion object {
        /**
         * Argument keys read in onViewCreated; a missing key or missing arguments leaves the flag
         * false.
         */
        const val INLINE_LANGUAGE_MODE = "inline_language_mode"
        const val IS_DEFAULT_THEME = "default_theme"

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this the fragment's onCreateOptionsMenu is never called and the search item
        // never appears.
        setHasOptionsMenu(true)
        // Registered here so LanguageSuccessEvent can arrive any time after creation, and again in
        // onViewCreated because onDestroyView unregisters.
        registerEventBus()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_search, menu)
        val menuItem = menu.findItem(R.id.item_search)
        searchView = menuItem.actionView as SearchView
        searchView?.queryHint = getString(R.string.search_language)
        searchView?.setOnSearchClickListener {
            // A blank title clears the toolbar text while the expanded search field is showing.
            setTitle(" ")
        }
        searchView?.setOnCloseListener {
            setTitle(getString(R.string.title_select_language))
            // Returning false lets SearchView carry out its own collapse after the title is
            // restored.
            false
        }

        // Removes the default width cap so the expanded search field can span the toolbar.
        searchView?.setMaxWidth(Integer.MAX_VALUE)
        // A saved non-empty query is written back without submitting, and the view is expanded so
        // the text is visible.
        if (!ObjectHelper.isEmpty(searchText)) {
            searchView?.setQuery(searchText, false)
            searchView?.setIconified(false)
        }
        searchView?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                searchText = query
                // Submit and change both store the query and refilter; submit also hides the
                // keyboard, and returning false keeps the SearchView's default handling.
                languageSelectionAdapter?.filter?.filter(query, filterListener)
                GarriVikUtils.hideKeyboard(searchView)
                return false
            }

            override fun onQueryTextChange(query: String?): Boolean {
                searchText = query
                languageSelectionAdapter?.filter?.filter(query, filterListener)
                return false
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View
        fragmentChangeLanguageBinding = FragmentChangeLanguageBinding.inflate(inflater, container, false)
        view = fragmentChangeLanguageBinding.root
        return view
    }

    /**
     * The bus may still hold the fragment if the view was never created; register and unregister
     * log and swallow exceptions, so calling it here and in onDestroyView does not crash.
     */
    override fun onDestroy() {
        unRegisterEventBus()
        super.onDestroy()
    }

    /**
     * onLanguageSuccess touches the binding and the list view, so the subscription is dropped with
     * the view. The SearchView listeners are cleared because they capture this fragment and the
     * adapter.
     */
    override fun onDestroyView() {
        unRegisterEventBus()
        languageSelectionAdapter = null
        filterListener = null
        GarriVikUtils.hideKeyboard(searchView)
        searchView?.apply {
            setOnQueryTextListener(null)
            setOnSearchClickListener(null)
            setOnCloseListener(null)
        }
        super.onDestroyView()
    }

    /**
     * Otto handler for the inline language list. Its work goes through runOnUIThread because it
     * touches views. The empty view is set after the data, so the no-result text reflects the
     * loaded list.
     */
    @Subscribe
    fun onLanguageSuccess(languageSuccessEvent: LanguageSuccessEvent) {
        SCLogsManager.getSCLogger().logDebug("languageSuccessEvent")
        runOnUIThread {
            languageSelectionAdapter?.setData(languageSuccessEvent.mlanguages)
            mLanguageRecyclerView.setEmptyView(fragmentChangeLanguageBinding.tvNoResult)
            hideProgress()
        }

    }

    override fun onResume() {
        super.onResume()
        setupActionBar()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments are optional; without them both modes default to false.
        if (arguments != null) {
            isInline = requireArguments().getBoolean(ChangeLanguageFragment.INLINE_LANGUAGE_MODE, false)
            isDefaultTheme = requireArguments().getBoolean(ChangeLanguageFragment.IS_DEFAULT_THEME , false)

        }
        mApplyLayout = view.findViewById(R.id.apply_layout)
        mApplyBtn = view.findViewById(R.id.btn_action_apply)
        mLanguageRecyclerView = view.findViewById(R.id.language_list)

        val buttonText = getString(R.string.apply_filter)
        mApplyBtn.setButtonText(buttonText)
        mApplyBtn.setButtonOnClickListener {
            onApplyBtnClicked(isInline)
        }
        // The default theme uses the fixed resource colour; otherwise the colour comes from the
        // AppTheme primary colour.
        if (isDefaultTheme) {
            val color = ContextCompat.getColor(mApplyBtn.context, R.color.th_primary)
            mApplyBtn.setButtonColor(color)
        } else {
            val color = AppTheme.getInstance(mApplyBtn.context).primaryColor
            mApplyBtn.setButtonColor(color)
        }
        val textColor = ContextCompat.getColor(mApplyBtn.context, R.color.white)
        mApplyBtn.setTextColor(textColor)
        ColoriseUtil.coloriseProgressDrawable(fragmentChangeLanguageBinding.pbLoading,
                AppTheme.getInstance(fragmentChangeLanguageBinding.pbLoading.context).primaryColor)
        // The apply bar stays hidden until the adapter reports a pick that differs from the
        // original code.
        showHideApplyLayout(false)
        registerEventBus()
        setupRecyclerView()
    }

    /**
     * Walks the three arrays in step by index, so the code and script arrays must be at least as
     * long as the name array. For example, with codes ["en","fr"] and current locale "fr", entry 1
     * is marked selected and mOriginalSelectedLanguageCode becomes "fr".
     */
    private fun createLanguageSelectionModel(): ArrayList<Languages> {
        val languageSelectionModels = ArrayList<Languages>()
        val langList = mApplyLayout.context.resources.getStringArray(R.array.available_languages)
        val langCodeList = mApplyLayout.context.resources.getStringArray(R.array.available_language_codes)
        val langScriptList = mApplyLayout.context.resources.getStringArray(R.array.available_script_languages)
        for (i in langList.indices) {
            val langCode = langCodeList[i]
            // The locale's current language is read again on each pass and compared as a plain
            // string equality.
            val selectedLangCode = LocaleManager.getInstance().language
            val selected = selectedLangCode == langCode
            if (selected) {
                mOriginalSelectedLanguageCode = langCode
            }
            languageSelectionModels.add(Languages(langCode, langList.get(i), langScriptList.get(i), selected))
        }
        return languageSelectionModels
    }

    private fun setupRecyclerView() {
        val linearLayoutManager = LinearLayoutManager(mLanguageRecyclerView.context)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        languageSelectionAdapter = LanguageSelectionAdapter(isDefaultTheme).apply {
            mLanguageChangeListener = object : LanguageSelectionAdapter.OnLanguageChangeListener {
                override fun onLanguageChanged(selectedLanguageCode: String) {
                    // With an original of "fr", picking "en" shows the bar and picking "fr" again
                    // hides it.
                    if (selectedLanguageCode != mOriginalSelectedLanguageCode) {
                        showHideApplyLayout(true)
                    } else {
                        showHideApplyLayout(false)
                    }
                }
            }
        }
        mLanguageRecyclerView.layoutManager = linearLayoutManager
        mLanguageRecyclerView.adapter = languageSelectionAdapter
        // In inline mode the spinner stays visible until onLanguageSuccess hides it; the local
        // path hides it at once.
        showProgress()
        if (isInline)
            // The list is filled asynchronously by the LanguageSuccessEvent handler rather than
            // here.
            TranslateUtil.getInstance().fetchSupportedLanguage("en")
        else{
        mLanguageSelectionModels = createLanguageSelectionModel()
        languageSelectionAdapter?.setData(mLanguageSelectionModels)
        mLanguageRecyclerView.setEmptyView(fragmentChangeLanguageBinding.tvNoResult)
        hideProgress()
    }
    }

    private fun showHideApplyLayout(showApply: Boolean) {
        mApplyLayout.visibility = if (showApply) View.VISIBLE else View.GONE
    }

    /**
     * Posts to the UI thread so the bus handler and the main thread can both call it.
     */
    override fun hideProgress() {
        runOnUIThread {
            fragmentChangeLanguageBinding.pbLoading.visibility = View.GONE
        }

    }

    /**
     * The !! requires a selected language in the adapter; it throws if the adapter is null or
     * returns no selection.
     */
    fun onApplyBtnClicked(isInlineMode: Boolean) {
        val selectedLanguage = languageSelectionAdapter?.getSelectedLanguage()
        val languageCode = selectedLanguage?.language!!
        // Inline mode only records and pushes the code, then shows a toast; the locale and
        // activity stack are left unchanged.
        if (isInlineMode) {
            PreferenceManager.saveInlineLangCode(languageCode)
            TranslateUtil.getInstance().updateSupportedLanguage(languageCode)
            UserService.getInstance().updateUserLanguage(languageCode)
            Toast.makeText(activity, "Inline language saved", Toast.LENGTH_SHORT).show()
        } else {
            // Locale mode sets the new locale, rewrites extras on the current activity's own
            // intent, persists APP_LOCALE and relaunches.
            LocaleManager.getInstance().setNewLocale(context, languageCode)
            val activity: Activity? = activity
            var intent: Intent? = null
            if (activity != null) {
                intent = activity.intent
            }
            if (intent != null) {
                // Clearing the action and setting these extras changes how that intent behaves
                // when it is restarted below.
                intent.action = ""
                intent.putExtra("IS_FROM_CONTENT_SHARING", false)
                intent.putExtra("normal_start", true)
                intent.putExtra("loadSignIn", false)
                intent.putExtra("BUNDLE_RESTART_OFFLINE", true)
            }
            AppHolder.getContext().applicationContext.setTheme(R.style.SplashTheme)
            BasePreferenceManager.saveString("APP_LOCALE", languageCode)
            // Restart the task with HomeActivity below the current screen so the new locale applies
            context?.let { context ->
                val mainIntent = Intent(activity, HomeActivity::class.java)
                // The intent changed above is reused as the top entry, so its new extras take
                // effect on relaunch. requireActivity throws if the fragment is detached by then.
                TaskStackBuilder.create(context)
                        .addNextIntent(mainIntent)
                        .addNextIntent(requireActivity().intent)
                        .startActivities()
            }
        }
    }

    /**
     * Any exception from the bus is logged and not rethrown, so repeated registration cannot crash
     * the screen.
     */
    fun registerEventBus() {
        Logger.d("registering event bus")
        try {
            BusProvider.getInstance().register(this)
        } catch (e: Exception) {
            SCLogsManager.getSCLogger().logError(e)
        }
    }

    /**
     * Runs on every onResume, so the toolbar colour and title are reapplied after the search
     * listener changes the title.
     */
    override fun setupActionBar() {
        super.setupActionBar()
        if (isDefaultTheme) {
            val color = ContextCompat.getColor(requireContext(), R.color.th_primary_dark)
            setToolbarBgColor(color)
        }else {
            setToolbarBgColor(AppTheme.getInstance(requireContext()).primaryDarkColor)
        }
        setTitle(getString(R.string.title_select_language))
    }

    /**
     * Unlike hideProgress this does not post to the UI thread; its only caller, setupRecyclerView,
     * runs there already.
     */
    override fun showProgress() {
        fragmentChangeLanguageBinding.pbLoading.visibility = View.VISIBLE
    }

    /**
     * Called from both onDestroyView and onDestroy; a failed or repeated unregister is only
     * logged.
     */
    fun unRegisterEventBus() {
        Logger.d("unregistering event bus")
        try {
            BusProvider.getInstance().unregister(this)
        } catch (e: Exception) {
            SCLogsManager.getSCLogger().logError(e)
        }
    }
}
