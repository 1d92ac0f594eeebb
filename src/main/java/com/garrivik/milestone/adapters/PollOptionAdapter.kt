/*
 * Shows a poll's answer options in a RecyclerView in one of two modes, chosen per row by
 * `poll.participated`. Before participation, each row shows a radio button or a checkbox with a
 * border that marks the current selection. After participation, each row shows a bar whose width
 * is proportional to its votes, plus the vote count. Clicks never change the selection inside the
 * adapter: they report the wanted toggle to `pollOptionSelectedListener`, and the owner must call
 * `refresh` with the new set. `selectedPollAnswers` is read both by `bind` and by the click
 * listeners, so it must stay current.
 */
package com.garrivik.milestone.adapters

import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import com.garrivik.R
import com.garrivik.databinding.ItemPollOptionBinding
import com.garrivik.milestone.models.Poll
import com.garrivik.milestone.models.PollAnswerOption
import com.garrivik.milestone.models.PollKt.getTotalCount
import com.garrivik.milestone.theme.AppTheme
import com.garrivik.milestone.utils.ColoriseUtil
import com.garrivik.milestone.utils.GarriVikUtils

/**
 * `userSelectedOptions` only picks the bar colour in results mode, while `selectedPollAnswers`
 * drives the checked state, the borders and the click toggles in voting mode.
 */
class PollOptionAdapter(
    val poll: Poll,
    val isExpanded: Boolean,
    val userSelectedOptions: Set<String>,
    var selectedPollAnswers :Set<String>,
    val pollOptionSelectedListener: OnPollOptionSelectedListener
) : RecyclerView.Adapter<PollOptionAdapter.PollOptionVH>() {

    /**
     * When collapsed, at most four rows are shown, so six options give 4 and two options give 2. A
     * null option list gives 0 in either mode.
     */
    override fun getItemCount(): Int {
        val count = poll.answerOptions?.size ?: 0
        return if (isExpanded){
            count
        }else{
            if (count > 4) 4 else count
        }
    }

    /**
     * Replaces the whole selection set and rebinds every row, because any row's checked state or
     * border may have changed.
     */
    fun refresh(selectedPollAnswers :Set<String>){
        this.selectedPollAnswers = selectedPollAnswers
        notifyDataSetChanged()
    }


    /**
     * A null `pollType` falls back to single choice, so the row shows a radio button.
     */
    override fun onBindViewHolder(holder: PollOptionVH, position: Int) {
        poll.answerOptions?.get(position)?.let {
            holder.bind(it, poll.pollType?: Poll.PollType.SINGLE_CHOICE.type )
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PollOptionVH {
        val binding = ItemPollOptionBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        return PollOptionVH(binding)

    }

    inner class PollOptionVH(val binding: ItemPollOptionBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Set on each `bind` and read by the click listeners, so a click acts on whichever option
         * the recycled holder currently shows. Before the first bind it is null, and clicks are
         * ignored.
         */
        private var option: PollAnswerOption? = null

        private val strokeWidth = 2F
        private val cornerRadius = 3F

        /**
         * Runs once per holder, so theming and listeners are not repeated on each rebind.
         */
        init {
            setTheme()
            setClickListeners()
        }

        /**
         * All three views send the inverse of the option's current membership: an id already in
         * `selectedPollAnswers` sends false, which asks for deselection, and any other id sends
         * true.
         */
        private fun setClickListeners() {

            binding.rootLayout.setOnClickListener {
                option?.let {
                    pollOptionSelectedListener.onPollSelected(!selectedPollAnswers.contains(it.id),it)
                }
            }
            binding.rbSelect.setOnClickListener { option?.let { pollOptionSelectedListener.onPollSelected(!selectedPollAnswers.contains(it.id),it) } }
            binding.cbSelect.setOnClickListener{ option?.let { pollOptionSelectedListener.onPollSelected(!selectedPollAnswers.contains(it.id),it) } }
        }

        private fun setTheme() {
            ColoriseUtil.coloriseText(binding.tvPollOption, AppTheme.getInstance(binding.tvPollOption.context).darkTextColor)
            binding.rbSelect.buttonDrawable = ColoriseUtil.getTintedDrawable(binding.rbSelect.resources,R.drawable.report_radio_button,AppTheme.getInstance(binding.rbSelect.context).primaryColor)
            ColoriseUtil.setCheckBoxTint(binding.cbSelect,AppTheme.getInstance(binding.cbSelect.context).primaryColor)
            ColoriseUtil.coloriseViewDrawable(binding.tvPollCount,AppTheme.getInstance(binding.tvPollCount.context).primaryColor)
            ColoriseUtil.coloriseText(binding.tvPollCount,AppTheme.getInstance(binding.tvPollCount.context).whiteTextColor)
        }

        fun bind(pollAnswerOption: PollAnswerOption, pollType: String) {
            option = pollAnswerOption
            binding.tvPollOption.text = pollAnswerOption.text ?: ""

            if (poll.participated == true) {
                // The option's share of all votes, for example 3 of 12 votes gives 0.25, which
                // later becomes the bar's width fraction.
                val progress: Float =
                    pollAnswerOption.count.toFloat() / getTotalCount(poll).toFloat()

                val radius = GarriVikUtils.convertDpToPixel(cornerRadius, binding.rootLayout.context)
                //corner radius
                val primaryColor = androidx.core.content.ContextCompat.getColor(
                    binding.rootLayout.context, R.color.poll_progress_bg_color)
                // Draws the row's outline in the progress background colour with a 2dp stroke and
                // rounded corners.
                ColoriseUtil.coloriseShapeDrawablewithRadius(
                    radius.toFloat(),
                    binding.rootLayout,
                    AppTheme.getInstance(binding.rootLayout.context).whiteTextColor,
                    primaryColor,
                    GarriVikUtils.convertDpToPixel(strokeWidth, binding.rootLayout.context)
                )

                //gradient
                val secondaryColor = if (userSelectedOptions.contains(pollAnswerOption.id))
                    AppTheme.getInstance(binding.pollProgressView.context).primaryLightColor  else primaryColor
                // The cast needs `pollProgressView`'s background to be a LayerDrawable with
                // `first_layer` and `second_layer` GradientDrawables, otherwise it throws
                // ClassCastException.
                val layerDrawable = binding.pollProgressView.background as LayerDrawable
                val firstGradientDrawable =
                    layerDrawable.findDrawableByLayerId(R.id.first_layer) as GradientDrawable
                firstGradientDrawable.setStroke(
                    GarriVikUtils.convertDpToPixel(strokeWidth, binding.rootLayout.context),
                    primaryColor
                )
                firstGradientDrawable.setColor(secondaryColor)
                firstGradientDrawable.cornerRadius =
                    GarriVikUtils.convertDpToPixel(cornerRadius, binding.pollProgressView.context)
                        .toFloat()

                val secondGradientDrawable =
                    layerDrawable.findDrawableByLayerId(R.id.second_layer) as GradientDrawable
                secondGradientDrawable.setStroke(
                    GarriVikUtils.convertDpToPixel(0f, binding.rootLayout.context),
                    primaryColor
                )
                secondGradientDrawable.setColor(secondaryColor)
                secondGradientDrawable.cornerRadius =
                    GarriVikUtils.convertDpToPixel(cornerRadius, binding.pollProgressView.context)
                        .toFloat()

                val padding = GarriVikUtils.convertDpToPixel(strokeWidth, binding.rootLayout.context)
                // Insets the layer at index 1 by the stroke width so it sits inside the first
                // layer's stroke. The right edge is inset only when the bar fills the row, for
                // example at 12 of 12 votes.
                layerDrawable.setLayerInset(1, padding, padding, if (progress == 1f) padding  else 0, padding)

                // The constraints are cloned and reapplied on every bind, because a recycled row
                // still carries the width percentage of the option it showed before.
                val constraintSet = ConstraintSet()
                constraintSet.clone(binding.rootLayout)
                constraintSet.constrainPercentWidth(binding.pollProgressView.id, progress)
                constraintSet.applyTo(binding.rootLayout)


                binding.pollProgressView.visibility = View.VISIBLE
                binding.tvPollCount.visibility = View.VISIBLE

                // Once the user has participated, the selection controls are hidden, so only the
                // bar and the count remain.
                binding.rbSelect.visibility = View.GONE
                binding.cbSelect.visibility = View.GONE
                binding.tvPollCount.text = "${pollAnswerOption.count}"
            } else {
                val primaryColor = AppTheme.getInstance(binding.rootLayout.context).primaryColor
                binding.pollProgressView.visibility = View.GONE
                binding.tvPollCount.visibility = View.GONE
                // This local value hides the 2dp field. A selected single-choice row gets 2dp, a
                // selected multiple-choice row gets 1dp, and an unselected row or any other poll
                // type keeps 0.
                var strokeWidth = 0f
                if (pollType == Poll.PollType.SINGLE_CHOICE.type) {
                    binding.rbSelect.visibility = View.VISIBLE
                    binding.cbSelect.visibility = View.GONE
                    binding.rbSelect.isChecked = selectedPollAnswers.contains(pollAnswerOption.id)
                    strokeWidth = if (selectedPollAnswers.contains(pollAnswerOption.id))
                        this@PollOptionVH.strokeWidth else 0f
                } else if (pollType == Poll.PollType.MULTIPLE_CHOICE.type) {
                    binding.rbSelect.visibility = View.GONE
                    binding.cbSelect.visibility = View.VISIBLE
                    binding.cbSelect.isChecked = selectedPollAnswers.contains(pollAnswerOption.id)
                    strokeWidth = if (selectedPollAnswers.contains(pollAnswerOption.id))
                        1f else 0f
                }
                // Draws the voting-mode border in the theme's primary colour; at a stroke of 0 the
                // row has no visible outline.
                ColoriseUtil.coloriseShapeDrawablewithRadius(
                    GarriVikUtils.convertDpToPixel(cornerRadius, binding.rootLayout.context).toFloat(),
                    binding.rootLayout,
                    AppTheme.getInstance(binding.rootLayout.context).whiteTextColor,
                    primaryColor,
                    GarriVikUtils.convertDpToPixel(strokeWidth, binding.rootLayout.context)
                )
            }
        }
    }
}
