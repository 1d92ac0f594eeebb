/*
 * Shows a notification settings screen: it fills a vertical list from the view model's fetch
 * channel and, when save is tapped, sends the adapter's current state back through the view model.
 * Both flows launch on lifecycleScope with the IO dispatcher, read models from a channel, and
 * switch to Main for each model before touching views. Progress and Error models decide which
 * views are visible. Every other model read from the fetch channel is added to the adapter as a
 * row.
 */
package com.garrivik.milestone.notifications

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garrivik.R
import com.garrivik.databinding.FragmentNotificationSettingsBinding
import com.garrivik.milestone.adapters.NotificationSettingsAdapter
import com.garrivik.milestone.base.BaseFragment
import com.garrivik.milestone.base.marker.BackAndTitleOnly
import com.garrivik.milestone.extension.ViewExtKt.isVisible
import com.garrivik.milestone.extension.ViewExtKt.setGone
import com.garrivik.milestone.extension.ViewExtKt.setInVisible
import com.garrivik.milestone.extension.ViewExtKt.setVisible
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache
import com.garrivik.milestone.theme.AppTheme
import com.garrivik.milestone.utils.BaseConstants
import com.garrivik.milestone.utils.ColoriseUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.consume

class NotificationSettingsFragment : BaseFragment(), BackAndTitleOnly {

    /**
     * Set in initializeViewModel. Any use before that throws, because the property is lateinit.
     */
    private lateinit var mViewModel: NotificationSettingsViewModel
    lateinit var notificationSettingsAdapter: NotificationSettingsAdapter
    lateinit var mBinding: FragmentNotificationSettingsBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = FragmentNotificationSettingsBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupActionBar()
        initializeViews()
        setTheme()
        registerClickListeners()
        // The view model must be created before fetchData, which reads it at once.
        // registerClickListeners only installs lambdas, so its earlier place works as long as no
        // click arrives before this point.
        initializeViewModel()
        fetchData()
    }

    override fun onResume() {
        super.onResume()
        // Run again on resume so the title and the subtitle, the current spot name, are set again
        // when the screen returns to the front.
        setupActionBar()
    }

    override fun onDestroy() {
        // Only under HYBRID auth is the subtitle that setupActionBar set cleared when the fragment
        // is destroyed.
        if (BaseConstants.appAuth.HYBRID == BaseConstants.getAppAuth()) {
            setSubtitle("")
        }
        deRegisterClickListeners()
        super.onDestroy()
    }

    override fun setupActionBar() {
        super.setupActionBar()
        setTitle(getString(R.string.notification_settings))
        setSubtitle(SpotHomeUtilsMemoryCache.getInstance().currentSpotName)
    }

    private fun initializeViews() {
        // The adapter starts with an empty list. Rows arrive one by one through addItem in
        // fetchData.
        notificationSettingsAdapter = NotificationSettingsAdapter(requireContext(), arrayListOf())
        mBinding.notificationSettingsRecyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        mBinding.notificationSettingsRecyclerView.addItemDecoration(
            NotificationSettingsItemDecoration(requireContext(), R.drawable.divider_drawable)
        )
        mBinding.notificationSettingsRecyclerView.adapter = notificationSettingsAdapter
    }

    private fun initializeViewModel() {
        mViewModel = NotificationSettingsViewModel()
    }

    private fun registerClickListeners() {
        mBinding.saveButton.setButtonOnClickListener {
            // Saves whatever toggle state the adapter holds at the moment of the tap.
            mViewModel.saveNotificationSettings(notificationSettingsAdapter.getNotificationSettingsState())

            // Each tap launches a new coroutine that reads the update channel. consume cancels
            // that channel once the loop ends, whether by the channel closing or by an exception.
            lifecycleScope.launch(Dispatchers.IO) {
                mViewModel.notificationSettingUpdateChannel.consume {
                    for (model in this) {
                        // Views may only be changed on the main thread. The loop waits for each
                        // switch, so models are applied in the order they were received.
                        withContext(Dispatchers.Main) {
                            when (model) {
                                is NotificationUIModel.Progress -> {
                                    // Progress here only starts or stops the loading state of the
                                    // save button. It does not hide any views.
                                    if (model.show) mBinding.saveButton.onStartLoading() else mBinding.saveButton.onStopLoading()
                                }
                                is NotificationUIModel.Update -> {
                                    // The success flag picks between the updated and failed
                                    // messages.
                                    if (model.success) Toast.makeText(requireContext(), getString(R.string.settings_updated), Toast.LENGTH_SHORT).show() else Toast.makeText(requireContext(), getString(R.string.settings_updated_failed), Toast.LENGTH_SHORT).show()
                                }
                                else -> {
                                }
                            }
                        }
                    }
                }
            }
        }

        mBinding.retryButton.setOnClickListener {
            // Retry runs the whole fetch again, which starts another read of the fetch channel.
            fetchData()
        }
    }

    private fun deRegisterClickListeners() {
        // Passing null drops the listeners, so the lambdas no longer hold this fragment.
        mBinding.saveButton.setButtonOnClickListener(null)
        mBinding.retryButton.setOnClickListener(null)
    }

    private fun setTheme() {
        // Primary colour goes to the save button, the retry button and the progress bar. White
        // text goes on both buttons, the light colour on the background, and dark text on the
        // failure message.
        mBinding.saveButton.setButtonColor(AppTheme.getInstance(requireContext()).primaryColor)
        mBinding.saveButton.setTextColor(AppTheme.getInstance(requireContext()).whiteTextColor)
        mBinding.viewBackground.setBackgroundColor(AppTheme.getInstance(requireContext()).lightColor)
        ColoriseUtil.coloriseViewBackground(mBinding.retryButton, AppTheme.getInstance(requireContext()).primaryColor)
        ColoriseUtil.coloriseText(mBinding.retryButton, AppTheme.getInstance(requireContext()).whiteTextColor)
        ColoriseUtil.coloriseText(mBinding.settingsFetchFailedTextView, AppTheme.getInstance(requireContext()).darkTextColor)
        ColoriseUtil.coloriseProgressDrawable(mBinding.progressBar, AppTheme.getInstance(requireContext()).primaryColor)
    }

    private fun fetchData() {
        lifecycleScope.launch(Dispatchers.IO) {
            // The request is issued before reading the channel, so the models it sends are picked
            // up by the loop below.
            mViewModel.getNotificationSettings()
            mViewModel.notificationSettingFetchChannel.consume {
                for (model in this) {
                    withContext(Dispatchers.Main) {
                        when (model) {
                            is NotificationUIModel.Progress -> {
                                // When show is true, the list, save button and background are
                                // hidden and the spinner is shown. When show is false, the reverse
                                // happens. In both cases the failure group is removed.
                                isVisible(mBinding.notificationSettingsRecyclerView, !model.show)
                                isVisible(mBinding.saveButton, !model.show)
                                isVisible(mBinding.viewBackground, !model.show)
                                isVisible(mBinding.progressBar, model.show)
                                setGone(mBinding.settingFetchFailedGroup)
                            }
                            is NotificationUIModel.Error -> {
                                // Error stops any save loading and hides the content as invisible,
                                // which keeps its layout space. It then shows the failure group
                                // with the retry button and a toast.
                                mBinding.saveButton.onStopLoading()
                                setInVisible(mBinding.notificationSettingsRecyclerView)
                                setInVisible(mBinding.saveButton)
                                setInVisible(mBinding.viewBackground)
                                setVisible(mBinding.settingFetchFailedGroup)
                                Toast.makeText(requireContext(), getString(R.string.unable_to_fetch_settings), Toast.LENGTH_SHORT).show()
                            }
                            else -> {
                                // Any model that is neither Progress nor Error is taken as a
                                // settings row and appended to the list.
                                notificationSettingsAdapter.addItem(model)
                            }
                        }
                    }
                }
            }
        }
    }
}
