/*
 * Shows a list of languages that can be searched and lets the user pick exactly one. The full list
 * lives in mLanguageSelectionModels, and the rows on screen come from filteredLanguageList.
 * setData fills both lists. LanguageFilter matches names against the full list and replaces the
 * visible rows with the matches. Tapping a row that is not selected selects it, clears every other
 * entry, redraws the list and passes the entry's language string to mLanguageChangeListener.
 */
package com.garrivik.milestone.adapters

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.garrivik.R
import com.garrivik.milestone.theme.AppTheme
import com.garrivik.milestone.translate.models.Languages
import com.garrivik.milestone.utils.ColoriseUtil
import com.garrivik.milestone.utils.Logger
import com.garrivik.milestone.utils.ObjectHelper
import com.garrivik.milestone.utils.SCLogsManager
import com.garrivik.milestone.views.custom.SCTextView
import java.util.Locale

class LanguageSelectionAdapter(private val isDefaultTheme: Boolean) : RecyclerView.Adapter<LanguageSelectionAdapter.LanguageSelectionVH>(), Filterable {

    /**
     * Unfiltered source list. The filter always searches this list, never the visible one, so
     * clearing the query brings every entry back.
     */
    val mLanguageSelectionModels = ArrayList<Languages>()

    /**
     * Holds the same Languages objects as the full list, so a change to the selected flag here
     * shows up in both lists.
     */
    var filteredLanguageList = ArrayList<Languages>()

    private val languageFilter: LanguageFilter

    var mLanguageChangeListener: OnLanguageChangeListener? = null

    init {
        languageFilter = LanguageFilter()
    }

    override fun getFilter(): Filter {
        return languageFilter
    }

    override fun getItemCount(): Int {
        return ObjectHelper.getSize(filteredLanguageList)
    }

    /**
     * Scans only the visible rows, so it returns null when the current query hides the selected
     * language.
     */
    fun getSelectedLanguage(): Languages? {
        for (languages in filteredLanguageList)
            if (languages.selected)
                return languages
        return null
    }

    fun isDefaultTheme(): Boolean {
        return isDefaultTheme
    }

    fun isLanguageAvailable(): Boolean {
        return !ObjectHelper.isEmpty(filteredLanguageList)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(languagesList: List<Languages>) {
        mLanguageSelectionModels.clear()
        mLanguageSelectionModels.addAll(languagesList)

        filteredLanguageList.clear()
        filteredLanguageList.addAll(languagesList)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: LanguageSelectionVH, position: Int) {
        val languageSelectionModel = filteredLanguageList[position]
        holder.languageTextView.text = languageSelectionModel.language
        holder.scriptLanguageTextView.text = languageSelectionModel.name

        // Both branches set colour, icon visibility and typeface, because a recycled holder still
        // carries the previous row's look.
        if (languageSelectionModel.selected) {
            // Selected rows use the th_primary resource colour under the default theme, and the
            // primaryColor from AppTheme otherwise.
            if (isDefaultTheme()) {
                ColoriseUtil.coloriseText(holder.languageTextView, ContextCompat.getColor(holder.languageTextView.context, R.color.th_primary))
                ColoriseUtil.coloriseText(holder.scriptLanguageTextView, ContextCompat.getColor(holder.scriptLanguageTextView.context, R.color.th_primary))
                ColoriseUtil.coloriseImageView(holder.doneImgView, ContextCompat.getColor(holder.doneImgView.context, R.color.th_primary))
            } else {
                ColoriseUtil.coloriseText(holder.languageTextView, AppTheme.getInstance(holder.languageTextView.context).primaryColor)
                ColoriseUtil.coloriseText(holder.scriptLanguageTextView, AppTheme.getInstance(holder.scriptLanguageTextView.context).primaryColor)
                ColoriseUtil.coloriseImageView(holder.doneImgView, AppTheme.getInstance(holder.doneImgView.context).primaryColor)
            }
            holder.doneImgView.visibility = View.VISIBLE
            holder.languageTextView.typeface = Typeface.DEFAULT_BOLD
            holder.scriptLanguageTextView.typeface = Typeface.DEFAULT_BOLD
        } else {
            ColoriseUtil.coloriseText(holder.languageTextView, ContextCompat.getColor(holder.languageTextView.context, R.color.th_grey_text))
            ColoriseUtil.coloriseText(holder.scriptLanguageTextView, ContextCompat.getColor(holder.scriptLanguageTextView.context, R.color.th_grey_text))
            holder.doneImgView.visibility = View.GONE
            holder.languageTextView.typeface = Typeface.DEFAULT
            holder.scriptLanguageTextView.typeface = Typeface.DEFAULT
        }

        // The click handler uses the position captured at bind time to index filteredLanguageList.
        // Every redraw rebinds all rows, which renews this listener.
        holder.parentLayout.setOnClickListener {
            if (!filteredLanguageList[position].selected) {
                filteredLanguageList[position].selected = true
                // Every other entry is cleared, including entries hidden by the current query.
                for (language in mLanguageSelectionModels) {
                    // Uses an identity check, so only the tapped object stays selected even if
                    // another entry compares equal to it.
                    if (language !== filteredLanguageList[position]) {
                        language.selected = false
                    }
                }
                notifyDataSetChanged()
                // Passes the language field to the listener, while the filter matches on the name
                // field.
                mLanguageChangeListener?.onLanguageChanged(filteredLanguageList[position].language)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageSelectionVH {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_language_selection, parent, false)
        return LanguageSelectionVH(itemView)
    }

    inner class LanguageSelectionVH(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val parentLayout: ConstraintLayout = itemView.findViewById(R.id.parent_layout)
        val doneImgView: ImageView = itemView.findViewById(R.id.iv_done)
        val languageTextView: SCTextView = itemView.findViewById(R.id.tv_language)
        val scriptLanguageTextView: SCTextView = itemView.findViewById(R.id.tv_script_language)
    }

    private inner class LanguageFilter : Filter() {

        override fun performFiltering(charSequence: CharSequence): FilterResults {
            // Both sides are lowercased with the default locale, so matching ignores case. For
            // example, "ENG" becomes "eng" and matches a name of "English". An empty query matches
            // every entry, since any string contains the empty string.
            val query = charSequence.toString().lowercase(Locale.getDefault())

            val filterResults = FilterResults()

            // This is the full list itself, not a copy, so changes made to it while filtering runs
            // are seen here.
            val tempFilterList = mLanguageSelectionModels
            val count = tempFilterList.size

            // Sized to the full list, which is the largest number of matches possible.
            val languageNames = ArrayList<Languages>(count)

            if (count > 0) {
                for (i in 0 until count) {

                    if (tempFilterList[i].name.lowercase(Locale.getDefault()).contains(query)) {
                        languageNames.add(tempFilterList[i])
                    }
                }
            }
            filterResults.values = languageNames
            filterResults.count = languageNames.size

            return filterResults
        }

        @SuppressLint("NotifyDataSetChanged")
        override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
            try {
                filteredLanguageList.clear()
                // Casts the results without a check. If the cast or the add throws, the error goes
                // to both loggers, and the visible list stays empty because clear already ran.
                filteredLanguageList.addAll(filterResults.values as Collection<Languages>)
                notifyDataSetChanged()
                filteredLanguageList.size
            } catch (e: Exception) {
                Logger.e(e)
                SCLogsManager.getSCLogger().logError(e)
            }
        }
    }

    /**
     * Declared as a fun interface, so a caller can assign mLanguageChangeListener with a lambda.
     */
    fun interface OnLanguageChangeListener {

        fun onLanguageChanged(language: String)
    }
}
