/*
 * Shows a language settings screen with a row for the current display language, a row for the
 * inline translation language and an auto-translate switch. onViewCreated reads the
 * "default_theme" argument first, then binds views, attaches listeners, applies a theme, sets up
 * the toolbar and fills in the labels. The isDefaultTheme flag decides whether the inline row is
 * shown, which theme is used and the toolbar color, so initializeBundle has to run before the
 * other setup steps. Tapping either row adds ChangeLanguageFragment in display or inline mode.
 * Listeners are detached in onDestroyView, and labels refresh whenever the fragment is shown again
 * after being hidden.
 */
package com.garrivik.milestone.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.garrivik.R
import com.garrivik.locale.LocaleManager
import com.garrivik.milestone.base.BaseFragment
import com.garrivik.milestone.base.marker.BackAndTitleOnly
import com.garrivik.milestone.core.user.UserService
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache
import com.garrivik.milestone.prefs.PreferenceManager
import com.garrivik.milestone.theme.AppTheme
import com.garrivik.milestone.theme.GenericNativeSpotTheme
import com.garrivik.milestone.theme.GenericSpotThemeImpl
import com.garrivik.milestone.translate.TranslateUtil
import com.garrivik.milestone.utils.FragmentUtils
import com.garrivik.milestone.utils.NetworkUtils
import com.garrivik.milestone.utils.ObjectHelper
import com.garrivik.milestone.utils.SCLogsManager
import com.garrivik.milestone.views.custom.SCTextView

class LanguageOptionFragment : BaseFragment(), BackAndTitleOnly, View.OnClickListener {

    /**
     * Set from the "default_theme" argument in initializeBundle and stays false when that argument
     * is absent.
     */
    private var isDefaultTheme: Boolean = false

    /**
     * Updated by the auto-translate switch listener together with the saved preference.
     */
    private var autoTranslate: Boolean = false

    private lateinit var layoutDisplayLanguage: ConstraintLayout
    private lateinit var tvDisplayLanguage: SCTextView
    private lateinit var tvSelectedLanguage: SCTextView
    private lateinit var tvDisplayLanguageDescription: SCTextView
    private lateinit var layoutInlineTranslation: ConstraintLayout
    private lateinit var tvInlineTranslation: SCTextView
    private lateinit var tvSelectedInlineTranslation: SCTextView
    private lateinit var tvInlineTranslationDescription: SCTextView


    private fun initViews(view: View) {
        layoutDisplayLanguage = view.findViewById(R.id.layout_display_language)
        tvDisplayLanguage = view.findViewById(R.id.tv_display_language)
        tvSelectedLanguage = view.findViewById(R.id.tv_selected_language)
        tvDisplayLanguageDescription = view.findViewById(R.id.tv_display_language_description)

        layoutInlineTranslation = view.findViewById(R.id.layout_inline_translation)
        tvInlineTranslation = view.findViewById(R.id.tv_inline_translation)
        tvSelectedInlineTranslation = view.findViewById(R.id.tv_selected_inline_translation)
        tvInlineTranslationDescription =
            view.findViewById(R.id.tv_inline_translation_description)

        // The inline row is visible only for a translation spot that is not using the default
        // theme; for example, a translation spot with isDefaultTheme true still hides it.
        val isTranslationSpot = SpotHomeUtilsMemoryCache.getInstance().isTranslationSpot
        if (isTranslationSpot) {
            if (isDefaultTheme) {
                layoutInlineTranslation.visibility = View.GONE
            } else {
                layoutInlineTranslation.visibility = View.VISIBLE
            }
        } else {
            layoutInlineTranslation.visibility = View.GONE
        }
    }

    /**
     * Called from onDestroyView before super, so the fragment's view can still be looked up here.
     */
    private fun removeListeners() {
        val displayLanguageLayout =
            view?.findViewById<View>(R.id.layout_display_language) as ConstraintLayout
        displayLanguageLayout.setOnClickListener(null)

        val inlineTranslationLayout =
            view?.findViewById<View>(R.id.layout_inline_translation) as ConstraintLayout
        inlineTranslationLayout.setOnClickListener(null)
    }

    /**
     * Finds the display name by matching the current locale code against the code array and taking
     * the name at the same index, so the two arrays must be parallel; for example, a match at
     * index 2 shows the third name. If no code matches, the label becomes empty; if the code array
     * is missing or empty, the generic language string is used.
     */
    private fun setLanguageView() {
        val languages: Array<String>? =
            context?.resources?.getStringArray(R.array.available_script_languages)
        val languageCodes: Array<String>? =
            context?.resources?.getStringArray(R.array.available_language_codes)
        if (!ObjectHelper.isEmpty(languageCodes)) {
            var langText = ""
            val currentLanguageCode = LocaleManager.getInstance().language
            // The loop does not stop at the first match, so if codes repeat, the last matching
            // name is shown.
            for (i in languageCodes!!.indices) {
                if (languageCodes[i] == currentLanguageCode) {
                    langText = languages!![i]
                }
            }
            tvSelectedLanguage.text = langText
        } else {
            tvSelectedLanguage.text = getString(R.string.language)
        }
        // Filled in from TranslateUtil even when the inline row is hidden.
        tvSelectedInlineTranslation.text =
            TranslateUtil.getInstance().currentInlineLanguageName
    }

    private fun setTheme() {
        val view = view ?: return
        // Spot theme when opened from chat or when the default theme is not requested
        if (arguments?.getBoolean(FROM_CHAT, false) == true || !isDefaultTheme) {
            GenericSpotThemeImpl.getInstance(context)
                .languageOptionTheme(view)
        } else {
            GenericNativeSpotTheme.getInstance(context).languageOptionTheme(view)
        }
    }

    private fun setupListener() {
        val displayLanguageLayout =
            view?.findViewById<View>(R.id.layout_display_language) as ConstraintLayout
        displayLanguageLayout.setOnClickListener(this)

        val inlineTranslationLayout =
            view?.findViewById<View>(R.id.layout_inline_translation) as ConstraintLayout
        inlineTranslationLayout.setOnClickListener(this)

        val autoTranslateSwitch =
            view?.findViewById<View>(R.id.switch_auto_translate_chat) as SwitchCompat
        // Each toggle saves the preference, sends the new value to the user service and updates
        // the local flag.
        autoTranslateSwitch.setOnCheckedChangeListener { _, isChecked ->
            PreferenceManager.saveAutoTranslateEnabled(isChecked)
            UserService.getInstance().updateUserLangAutoTranslate(isChecked)
            this.autoTranslate = isChecked
        }
        // Runs after the listener is attached, so if the saved value differs from the switch's
        // initial state, restoring it also fires the listener and re-saves and re-sends the same
        // value.
        autoTranslateSwitch.isChecked = PreferenceManager.isAutoTranslateEnabled()
    }

    /**
     * Must run before initViews, setTheme and setupActionBar because all three read
     * isDefaultTheme.
     */
    fun initializeBundle() {
        val args = arguments
        if (args != null) {
            isDefaultTheme = args.getBoolean("default_theme")
        }
    }

    /**
     * Both rows add ChangeLanguageFragment on top. The display row passes the theme flag, and the
     * inline row passes only inline_language_mode true.
     */
    override fun onClick(v: View?) {
        val id = v?.id
        if (id == R.id.layout_display_language) {
            SCLogsManager.getSCLogger().logInfo("Clicked Change Language Menu Option")
            // Navigation is skipped when the fragment is detached or no base context is available.
            if (isAdded && baseContext() != null) {
                val args = Bundle()
                args.putBoolean("default_theme", isDefaultTheme)
                FragmentUtils.getInstance().loadFragmentWithTagForAdd(
                    baseContext(),
                    ChangeLanguageFragment::class.java,
                    args,
                    true,
                    false
                )
            }
        } else if (id != null && id == R.id.layout_inline_translation) {
            SCLogsManager.getSCLogger().logInfo("Clicked Change Language Menu Option")
            if (isAdded && baseContext() != null) {
                val args = Bundle()
                args.putBoolean("inline_language_mode", true)
                FragmentUtils.getInstance().loadFragmentWithTagForAdd(
                    baseContext(),
                    ChangeLanguageFragment::class.java,
                    args,
                    true,
                    false
                )
            }
        }

        // This check runs after every click, whichever view was tapped, and only warns; it does
        // not stop the navigation above.
        if (!NetworkUtils.isNetworkConnected()) {
            Toast.makeText(baseContext(), R.string.no_connection, Toast.LENGTH_SHORT).show()
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container.
        return inflater.inflate(R.layout.fragment_language_option, container, false)
    }

    override fun onDestroy() {
        SCLogsManager.getSCLogger().logInfo("LanguageOptionFragment closed")
        super.onDestroy()
    }

    override fun onDestroyView() {
        removeListeners()
        super.onDestroyView()
    }

    /**
     * When the fragment becomes visible again, the toolbar and both labels are refreshed so a
     * language chosen elsewhere appears; nothing happens if the view has already been destroyed.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            view ?: return
            setupActionBar()
            setLanguageView()
        }
    }

    /**
     * Toolbar color and title are reapplied on every resume.
     */
    override fun onResume() {
        super.onResume()
        setupActionBar()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SCLogsManager.getSCLogger().logInfo("Loading LanguageOptionFragment: ")

        val rootView = this.view ?: return
        initializeBundle()
        initViews(rootView)
        setupListener()
        setTheme()
        setupActionBar()
        setLanguageView()
    }

    /**
     * The default theme uses a fixed color resource; otherwise the app theme's dark primary color
     * is used.
     */
    override fun setupActionBar() {
        super.setupActionBar()
        if (isDefaultTheme) {
            setToolbarBgColor(ContextCompat.getColor(requireContext(), R.color.th_primary_dark))
        } else {
            setToolbarBgColor(AppTheme.getInstance(requireContext()).primaryDarkColor)
        }
        setTitle(getString(R.string.language_setting))
    }

    companion object {
        /**
         * Argument key read in setTheme; when it is true, the spot theme is used even if the
         * default theme was requested.
         */
        const val FROM_CHAT = "fromChat"
    }

}
