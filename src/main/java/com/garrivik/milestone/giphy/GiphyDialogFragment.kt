/*
 * Shows a bottom sheet with a Giphy grid of trending or searched media. The user picks a media
 * type by tab and can filter by text, and the chosen item is posted on the event bus before the
 * sheet closes. onCreateView inflates and binds the views. onStart sizes the sheet, applies the
 * theme, attaches listeners, configures the grid and runs the first search, and onDestroyView
 * detaches them again. The shared mediaType field, set by tab selection, drives the grid's span
 * count and which content performSearch or setTrendingQuery loads.
 */
package com.garrivik.milestone.giphy

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.giphy.sdk.core.models.Media
import com.giphy.sdk.core.models.enums.MediaType
import com.giphy.sdk.ui.pagination.GPHContent
import com.giphy.sdk.ui.views.GiphyGridView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.tabs.TabLayout
import com.garrivik.R
import com.garrivik.milestone.events.BusProvider
import com.garrivik.milestone.theme.AppTheme
import com.garrivik.milestone.theme.GenericNativeSpotTheme
import com.garrivik.milestone.utils.DeviceDimensionsHelper
import com.garrivik.milestone.utils.SCLogsManager
import com.garrivik.milestone.utils.GarriVikUtils
import com.garrivik.milestone.views.custom.SCEditText
import com.giphy.sdk.ui.views.GPHGridCallback
import com.giphy.sdk.ui.GiphyLoadingProvider

/**
 * <h1>In-App Bottom Sheet Dialog (Giphy)</h1>
 * Used to display giphy trending and user search
 * based..
 */

class GiphyDialogFragment : BottomSheetDialogFragment(), View.OnClickListener, TextView.OnEditorActionListener, TextWatcher, View.OnFocusChangeListener {

    private lateinit var giphyEditText: SCEditText
    private lateinit var giphyCloseImage: ImageView
    private lateinit var giphyTabLayout: TabLayout
    private lateinit var giphyGridView: GiphyGridView
    /**
     * Starts as gif, so the first search in onStart loads gif content until a tab selection
     * changes it.
     */
    private var mediaType: MediaType = MediaType.gif
    /**
     * Assigned only in onStart, and only when the dialog is a BottomSheetDialog with a
     * design_bottom_sheet view. onFocusChange writes to it, so onStart must have set it before the
     * text field gains focus.
     */
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<View>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SCLogsManager.getSCLogger().logInfo("Giphy Dialog Fragment has been created")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with no parent, so the root view is attached later by the dialog rather than by
        // the container.
        val contentView = View.inflate(context, R.layout.fragment_giphy_dialog, null)
        initializeViews(contentView)
        return contentView
    }

    private fun configureGiphy() {
        giphyGridView.setDirection(GiphyConfig.DIRECTION)
        giphyGridView.cellPadding = GiphyConfig.CELL_PADDING
        giphyGridView.fixedSizeCells = GiphyConfig.FIXED_SIZE_CELLS
        giphyGridView.showViewOnGiphy = GiphyConfig.SHOW_VIEW_ON_GIPHY
        giphyGridView.showCheckeredBackground = GiphyConfig.SHOW_CHECKER_BACKGROUND
        // The grid asks for a loading drawable per cell index, and each call builds a new spinner
        // tinted with the theme's primary color. context!! requires the fragment to still be
        // attached when cells load.
        giphyGridView.setGiphyLoadingProvider(object : GiphyLoadingProvider {
            override fun getLoadingDrawable(index: Int): Drawable {
                val progressDrawable = CircularProgressDrawable(context!!)
                progressDrawable.setStyle(CircularProgressDrawable.DEFAULT)
                progressDrawable.setColorSchemeColors(AppTheme.getInstance(context).primaryColor)
                progressDrawable.start()
                return progressDrawable
            }
        })
        giphyGridView.setCallback(object : GPHGridCallback {
            override fun contentDidUpdate(resultCount: Int) {
                SCLogsManager.getSCLogger().logInfo("Giphy Content has been Updated Count : ", resultCount)
            }

            // The type string comes from mediaType at the moment of selection, not from the media
            // itself. Posting happens before dismiss(), and dismiss() leads to onDestroyView,
            // which unregisters the listeners.
            override fun didSelectMedia(media: Media) {
                val type = mediaType.toString()
                SCLogsManager.getSCLogger().logInfo("Giphy Media has been selected Type: ", mediaType)
                SCLogsManager.getSCLogger().logInfo("Giphy Media has been selected URL: ", media.images.fixedWidth?.gifUrl)
                BusProvider.getInstance().post(
                    com.garrivik.milestone.core.user.event.GiphyMediaSelectedEvent(
                        media,
                        type
                    )
                )
                dismiss()
            }
        })
    }

    private fun initializeViews(view: View) {
        giphyEditText = view.findViewById(R.id.giphy_edit_text)
        giphyCloseImage = view.findViewById(R.id.giphy_close_image)
        giphyTabLayout = view.findViewById(R.id.giphy_tab_layout)
        giphyGridView = view.findViewById(R.id.giphy_grid_View)
    }

    /**
     * An empty query shows trending content for the current type. Emoji ignores the query and
     * always shows the emoji set. Any other type runs a text search; for example "cat" with
     * sticker gives searchQuery("cat", sticker).
     */
    private fun performSearch() {
        val query = giphyEditText.text.toString()
        SCLogsManager.getSCLogger().logInfo("Giphy Search has been called for ${mediaType.name} : ", query)
        if (TextUtils.isEmpty(query)) {
            setTrendingQuery()
        } else if (mediaType == MediaType.emoji) {
            setTrendingQuery()
        } else {
            // Copied into a local so the posted lambda keeps the type in effect now, even if a tab
            // change runs before it executes.
            val type = mediaType
            // Posting defers the content change to the grid's message queue, so it runs after the
            // current callback returns.
            giphyGridView.post { giphyGridView.content = GPHContent.searchQuery(query, type) }
        }
    }

    private fun registerListeners() {
        // Registration on the bus is paired with the unregister call in onDestroyView.
        BusProvider.getInstance().register(this)
        giphyEditText.setOnEditorActionListener(this)
        giphyEditText.addTextChangedListener(this)
        giphyEditText.onFocusChangeListener = this
        giphyCloseImage.setOnClickListener(this)
        giphyTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Tabs map by position 0 to 3. A null tab or any other position leaves mediaType
                // unchanged, but the grid is still re-spanned and searched.
                when (tab?.position) {
                    0 -> mediaType = MediaType.gif
                    1 -> mediaType = MediaType.sticker
                    2 -> mediaType = MediaType.text
                    3 -> mediaType = MediaType.emoji
                }
                // Emoji cells are small, so they use 5 columns, while every other type uses 2.
                giphyGridView.spanCount = if (mediaType == MediaType.emoji) GiphyConfig.EMOJI_SPAN_COUNT else GiphyConfig.SPAN_COUNT
                performSearch()
            }
        })
    }

    private fun setTheme(view: View) {
        GenericNativeSpotTheme.getInstance(context).giphyTheme(view)
    }

    private fun setTrendingQuery() {
        giphyGridView.post {
            // mediaType is read when the posted block runs, not when setTrendingQuery is called.
            // Any type other than the four handled ones throws inside that block.
            val gphContent = when (mediaType) {
                MediaType.gif -> GPHContent.trendingGifs
                MediaType.sticker -> GPHContent.trendingStickers
                MediaType.text -> GPHContent.trendingText
                MediaType.emoji -> GPHContent.emoji
                else -> throw Exception("MediaType $mediaType not supported ")
            }
            giphyGridView.content = gphContent
        }
    }

    private fun unRegisterListeners() {
        BusProvider.getInstance().unregister(this)
        giphyEditText.setOnEditorActionListener(null)
        giphyEditText.removeTextChangedListener(this)
        giphyEditText.onFocusChangeListener = null
        giphyCloseImage.setOnClickListener(null)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    /**
     * Runs on every edit, so each keystroke reloads the grid for non-emoji types. The close icon
     * is hidden whenever the field becomes empty.
     */
    override fun afterTextChanged(s: Editable?) {
        giphyCloseImage.visibility = if (TextUtils.isEmpty(s)) View.GONE else View.VISIBLE
        if (mediaType == MediaType.emoji) {
            //Emoji skips the search.
            return
        }
        performSearch()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.giphy_close_image -> {
                // Clearing the text fires afterTextChanged, which hides the icon and, for
                // non-emoji types, reloads trending content.
                giphyEditText.text?.clear()
                SCLogsManager.getSCLogger().logInfo("Giphy Edit Text Close Button has been clicked")
            }
        }
    }

    override fun onStart() {
        super.onStart()
        (dialog as? BottomSheetDialog)?.let { dialog ->
            val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet) ?: return
            if (context == null) return
            val layoutParams = bottomSheet.layoutParams
            if (layoutParams != null) {
                // Stretches the sheet to the full display height, so it can expand to fill the
                // screen.
                layoutParams.height = DeviceDimensionsHelper.getDisplayHeight(context)
            }
            bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
            // The collapsed sheet shows 60% of the display; for example, a 2000 px display gives a
            // peekHeight of 1200.
            bottomSheetBehavior.peekHeight = (DeviceDimensionsHelper.getDisplayHeight(context) * 0.60).toInt()
        }
        view?.let { setTheme(it) }
        registerListeners()
        // The grid is configured before performSearch, so the loading provider and callback are in
        // place when the first content is set.
        configureGiphy()
        performSearch()
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Only the Done action is handled, and it posts a search event with the current text on
        // the bus. Returning true consumes it, while any other action returns false so default
        // handling continues.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            giphyEditText.clearFocus()
            giphyCloseImage.visibility = View.GONE
            GarriVikUtils.hideKeyboard(giphyEditText)
            BusProvider.getInstance().post(com.garrivik.milestone.core.user.event.GiphySearchEvent(giphyEditText.text.toString()))
            SCLogsManager.getSCLogger().logInfo("Giphy User Search Text: ", giphyEditText.text.toString())
            return true
        }
        return false
    }

    override fun onDestroyView() {
        SCLogsManager.getSCLogger().logInfo("Giphy Dialog Fragment has been destroyed")
        // Listeners and the bus registration are removed before super.onDestroyView, while the
        // views still exist.
        unRegisterListeners()
        GarriVikUtils.hideKeyboard(giphyEditText)
        super.onDestroyView()
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if ((v is EditText)) {
            SCLogsManager.getSCLogger().logInfo("Giphy Edit Text Focus : ", hasFocus)
            // Gaining focus expands the sheet so the grid stays visible above the keyboard.
            if (hasFocus) bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            // The close icon shows only while the field is focused and non-empty.
            giphyCloseImage.visibility = if (TextUtils.isEmpty((v as EditText).text.toString()) || !hasFocus) View.GONE else View.VISIBLE
        }
    }

    /**
     * These values are mutable and shared by every instance. configureGiphy reads them in onStart,
     * and the tab listener reads the span counts on each selection, so a change takes effect at
     * those points.
     */
    object GiphyConfig {
        var DIRECTION = LinearLayout.VERTICAL
        var SPAN_COUNT = 2
        var EMOJI_SPAN_COUNT = 5
        var CELL_PADDING = 16
        var SHOW_CHECKER_BACKGROUND = false
        var FIXED_SIZE_CELLS = false
        var SHOW_VIEW_ON_GIPHY = false
    }
}
