package com.syvonix.dailypositivefocus.ui.themes

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.ActionBar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.GridLayoutManager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

import com.syvonix.dailypositivefocus.MainActivity
import com.syvonix.dailypositivefocus.R

import app.binding.SettingsBindingBase
import advertiser.RewardedAdActivity
import app.themes.ui.BlueThemeClickListener
import app.themes.ui.CustomFontCheckedListener
import app.themes.ui.DarkThemeClickListener
import app.themes.ui.DarkThemeSwitchListener
import app.themes.ui.BackgroundImagePickerActivity
import app.themes.ui.PurpleThemeClickListener
import app.themes.ui.ThemeGridAdapter
import app.themes.ui.ThemeInfoTooltipRunnable
import app.themes.ui.ThemeReviewDialogFragment
import app.themes.ui.ThemesBackClickListener
import app.themes.ui.ThemesDismissClickListener
import app.themes.ui.ThemesLoadRunnable
import app.themes.ui.ThemesRefreshRunnable
import app.themes.ui.ThemesScrollRunnable
import app.themes.ui.YellowThemeClickListener
import app.data.someday.applyFontPreferences
import app.data.someday.getThemeBackground
import app.data.someday.tintMenuIcon
import ads.QuoteViewModel
import ads.ReminderViewModel
import app.prefs.util.m
import d.c.b.b.h.a.qu

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible

import timber.log.Timber

import java.io.File

/**
 * The Daily Positive Themes Fragment.
 *
 * Shows the list of themes, the background preview and the font options.
 *
 * Implements [ReminderViewModel.Callback] to receive the events of the shared ViewModel and
 * [RewardedAdActivity.RewardListener] to receive the reward events from [RewardedAdActivity].
 */
class DailyPositiveThemesFragment : Fragment(), ReminderViewModel.Callback, RewardedAdActivity.RewardListener {

    /**
     * The adapter of the themes list.
     */
    lateinit var adapter: FlexibleAdapter<IFlexible<*>>

    /**
     * The Binding to use Data Binding on [R.layout.daily_positive_themes_fragment].
     */
    lateinit var binding: SettingsBindingBase

    /**
     * The ViewModel shared with the parent Activity.
     */
    var viewModel: ReminderViewModel? = null
    /*
     * ==============================================================================================
     * Lifecycle-Aware Components
     * ==============================================================================================
     */
    /**
     * Lifecycle: Called to do initial creation of a [Fragment].
     *
     * @param savedInstanceState If the fragment is being re-created from
     * a previous saved state, this is the state.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Initialize the ViewModel instance shared with the Activity
        viewModel = ViewModelProvider(requireActivity()).get(ReminderViewModel::class.java)
        // The ViewModel is scoped to the Activity, so the most recently created fragment replaces
        // any earlier callback.
        viewModel?.callback = this
        // To inflate the Fragment menu we have to setHasOptionsMenu
        setHasOptionsMenu(true)
    }

    /**
     * Inflates and binds the themes fragment UI.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout and bind the resources
        binding = SettingsBindingBase.inflate(layoutInflater)
        // Bind the Fragment's ViewModel with the Layout using Data Binding infrastructure
        binding.setViewModel(viewModel)
        // Get the context to interact with SharedPreferences file
        val context: Context = requireContext()
        // Check if we have to use a custom font
        val useCustomFont = m.useCustomFont(context)
        // The saved state is set before the listener is attached below, so
        // CustomFontCheckedListener is not triggered by this initial value.
        binding.useCustomFontSwitch.setChecked(useCustomFont)
        binding.changeFontLayout.setVisibility(if (useCustomFont) View.VISIBLE else View.GONE)
        binding.useCustomFontSwitch
            .setOnCheckedChangeListener(CustomFontCheckedListener(this))
        // Set the switch for the system dark theme feature
        binding.useSystemDarkThemeSwitch.setOnCheckedChangeListener(null)
        // The listener was cleared just above so this programmatic setChecked does not fire
        // DarkThemeSwitchListener. The switch is the inverse of the app dark theme preference.
        binding.useSystemDarkThemeSwitch.setChecked(
            !m.useAppDarkTheme(requireContext())
        )
        binding.darkThemeCheckBox.setVisibility(
            if (binding.useSystemDarkThemeSwitch.isChecked()) View.GONE else View.VISIBLE
        )
        binding.useSystemDarkThemeSwitch
            .setOnCheckedChangeListener(DarkThemeSwitchListener(this))

        // Set the listener for the user interaction like clicks, option changes, etc.
        binding.previewImage.setOnClickListener(ThemesBackClickListener(this))
        binding.changeFontView.setOnClickListener(ThemesDismissClickListener(this))
        // Each colour checkbox applies its own theme: customFontCheckBox is the purple one,
        // systemDarkThemeCheckBox blue, themeCheckBox yellow and darkThemeCheckBox dark.
        binding.customFontCheckBox.setOnClickListener(PurpleThemeClickListener(this))
        binding.themeCheckBox.setOnClickListener(YellowThemeClickListener(this))
        binding.systemDarkThemeCheckBox.setOnClickListener(BlueThemeClickListener(this))
        binding.darkThemeCheckBox.setOnClickListener(DarkThemeClickListener(this))
        // Improve performance of RecyclerView
        binding.themeList.setHasFixedSize(true)
        binding.themeList.setNestedScrollingEnabled(false)
        // Runs 200 ms after the view is created, once onCreateView has returned the root.
        binding.root.postDelayed(ThemesLoadRunnable(this), 200)
        // Set the title
        val activity = requireActivity()
        if (activity is ThemesActivity) {
            val actionBar: ActionBar? = activity.getSupportActionBar()
            if (actionBar != null) {
                // The title is set only when hosted by ThemesActivity.
                actionBar.setTitle(activity.getString(R.string.menu_themes))
            }
        }
        return binding.root
    }

    /**
     * Called when the fragment is visible to the user and actively running.
     */
    override fun onResume() {
        super.onResume()
        // Posted so it runs after the list's pending layout pass.
        binding.themeList.post(ThemesScrollRunnable(this))
        updatePreview()
        // Deliver a reward result that could not be handled before
        if (viewModel?.savedRewardCode != -1) {
            // onRewardResult branches on pendingRewardCode rather than on the result code, so the
            // saved code is copied back before the call. The original viewedComplete is not
            // stored, so it is inferred from the ViewModel flags, and a null flag counts as true.
            viewModel?.let { it.pendingRewardCode = it.savedRewardCode }
            onRewardResult(
                viewModel?.savedRewardCode ?: -1,
                (viewModel?.pendingRewardCode == 5 && (viewModel?.changed ?: true))
                        || (viewModel?.dailyChanged ?: true)
            )
        }
        // This runs after the retry. A result that fails again here is stored by the catch in
        // onRewardResult, but this line then overwrites it with -1, so it is not retried on a
        // later resume.
        viewModel?.savedRewardCode = -1
        // Info Tooltip during the first time (currently disabled)
        val context: Context = requireContext()
        m.getBooleanPreference(context, "PREFERENCES_FIRST_THEME_INFO_SHOWN", false)
        if (false) {
            m.saveBooleanPreference(requireContext(), "PREFERENCES_FIRST_THEME_INFO_SHOWN", true)
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed(ThemeInfoTooltipRunnable(this), 1000)
        }
    }

    /**
     * Called to prepare the app bar items to be displayed.
     *
     * @param menu The options menu in which you place your items.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        val item: MenuItem? = menu.findItem(R.id.action_info)
        if (item != null) {
            item.setVisible(true)
            // Set the menu icon color
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                // Below API 21 (Lollipop) the menu icon is tinted manually.
                tintMenuIcon(requireContext(), item)
            }
        }
    }

    /**
     * This hook is called whenever an item in your app bar is selected.
     *
     * @param item The menu item that was selected.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var result = false
        val id: Int = item.getItemId()
        if (id == R.id.action_info) {
            qu.showInfoDialog(requireActivity(), 401)
            result = true
        }
        return result
    }

    /*
     * ==============================================================================================
     * Helper methods
     * ==============================================================================================
     */
    /**
     * Opens the font settings, asking first to watch a Reward Ad when required.
     */
    fun openFontScreen() {
        if (requireActivity() is RewardedAdActivity) {
            // The ad check applies only while dailyChanged is false. A null ViewModel, or a
            // premium user, goes straight to the font screen.
            if (viewModel?.dailyChanged == false) {
                val context: Context = requireContext()
                val arePremiumUser: Boolean = m.x(context)
                var shouldForceShowRewardAd = false
                if (!arePremiumUser) {
                    val counterValue: Int = m.getIntPreference(
                        context, "PREFERENCES_FONT_REWARD_AD_COMMON_COUNTER"
                    )
                    Timber.d("getShowFontVideoRewardAd value:$counterValue")
                    // Stored values 0 to 3 are incremented, so the fifth call reads 4 and forces
                    // the ad. A forced call does not increment, so the counter stays at 4 and
                    // every later call forces the ad while dailyChanged is false.
                    if (counterValue > 3 && counterValue % 2 == 0) {
                        shouldForceShowRewardAd = true
                    } else {
                        // Increment the counter
                        m.saveIntPreference(
                            context,
                            "PREFERENCES_FONT_REWARD_AD_COMMON_COUNTER",
                            counterValue + 1
                        )
                    }
                }
                if (shouldForceShowRewardAd) {
                    // Set before the dialog so onRewardResult knows it must open the font screen
                    // once the ad closes.
                    viewModel?.pendingRewardCode = 5
                    (requireActivity() as RewardedAdActivity).showWatchAdDialog(5, this)
                    // Navigation is left to onRewardResult, which opens the font screen after the
                    // ad.
                    return
                }
            }
        }
        // In MainActivity the font screen is reached through the Navigation component action.
        if (requireActivity() is MainActivity) {
            // Any failure to find the NavHostFragment or the navigation action is logged, and the
            // tap then does nothing.
            try {
                val fragment = requireActivity().getSupportFragmentManager()
                    .findFragmentById(R.id.nav_host_fragment_content_main)
                (fragment as NavHostFragment).navController
                    .navigate(R.id.actionThemeToFont, null, null)
            } catch (e: Exception) {
                Timber.e(e)
            }
        } else {
            // Other hosts swap fragments manually. The transaction is not added to the back stack.
            requireActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.root_container, SetFontFragment(), "SetFontFragment")
                .commit()
        }
    }

    /**
     * Fills the themes RecyclerView.
     */
    fun setupAdapter() {
        // Tag used by the adapter logs
        FlexibleAdapter.useTag("themesAdapter")
        // Create the list of themes
        val context: Context = requireContext()
        val listAdapter = ArrayList<IFlexible<*>>()
        listAdapter.add(ThemeGridAdapter(context, viewModel, 1001))
        // Add the themes, the fourth one only on tablets
        for (theme in 0..38) {
            if (theme == 3) continue
            listAdapter.add(ThemeGridAdapter(context, viewModel, theme))
            if (theme == 2 && context.getResources().getBoolean(R.bool.isTablet)) listAdapter.add(
                ThemeGridAdapter(
                    context,
                    viewModel,
                    theme + 1
                )
            )
        }
        // The third argument enables stable ids.
        adapter = FlexibleAdapter(listAdapter, this, true).setStickyHeaders(false)
        // Set the layout manager (3 columns, 5 on tablets)
        val columns: Int =
            if (getResources().getBoolean(R.bool.isTablet)) 5 else 3
        val layoutManager = GridLayoutManager(requireContext(), columns)
        binding.themeList.setLayoutManager(layoutManager)
        // Assign the adapter to the RecyclerView
        binding.themeList.setAdapter(adapter)
    }

    /**
     * Update the background preview and text.
     */
    fun updatePreview() {
        val context: Context = requireContext()
        val ownBackgroundPath: String = m.getOwnBackground(context)
        val ownBackgroundFile = File(ownBackgroundPath)
        // Code 1001 is the same code as the first list item in setupAdapter. It shows the user's
        // own image only while that file still exists.
        val useOwnBackground: Boolean = ownBackgroundFile.exists()
            && m.getBackgroundTheme(context) == 1001
        if (useOwnBackground) {
            // RoundedCorners takes a radius in pixels. RESOURCE caches only the transformed
            // result.
            Glide.with(this).asDrawable().load(ownBackgroundFile)
                .apply(
                    RequestOptions().transform(CenterCrop(), RoundedCorners(16))
                ).diskCacheStrategy(
                    DiskCacheStrategy.RESOURCE
                ).into(binding.previewImage)
        } else {
            // Reset the own background theme when its file is missing
            if (m.getBackgroundTheme(context) == 1001) {
                m.setBackgroundTheme(context, 0)
            }
            // themeCode is read after the reset, so a missing own-background file shows the
            // default background in this pass already.
            val themeCode: Int = m.getBackgroundTheme(context)
            if (themeCode == 0) {
                // The previous Glide image is cleared so it does not cover the layout background
                // set below.
                binding.previewImage.setImageDrawable(null)
                val backgroundDrawable: Drawable?
                try {
                    // If this drawable cannot be loaded, the older background drawable is used
                    // instead.
                    backgroundDrawable = ContextCompat.getDrawable(
                        requireActivity(),
                        R.drawable.background_theme_item_background
                    )
                    binding.previewBackgroundLayout.setBackground(backgroundDrawable)
                } catch (e: Exception) {
                    val oldBackgroundDrawable = ContextCompat.getDrawable(
                        requireActivity(),
                        R.drawable.background_theme_item_background_old
                    )
                    binding.previewBackgroundLayout.setBackground(oldBackgroundDrawable)
                }
            } else if (themeCode != 1) {
                // Codes other than 0 and 1 load the stored theme background. Code 1 uses the
                // bundled first-theme drawable.
                Glide.with(this).load(getThemeBackground(context))
                    .apply(
                        RequestOptions().transform(CenterCrop(), RoundedCorners(16))
                    ).diskCacheStrategy(
                        DiskCacheStrategy.RESOURCE
                    ).into(binding.previewImage)
            } else {
                Glide.with(this)
                    .load(R.drawable.theme_first_background_themes)
                    .apply(
                        RequestOptions().transform(CenterCrop(), RoundedCorners(16))
                    ).diskCacheStrategy(
                        DiskCacheStrategy.RESOURCE
                    ).into(binding.previewImage)
            }
        }
        // Apply user preferred font to preview
        applyFontPreferences(context, binding.previewTextView)
    }

    /*
     * ==============================================================================================
     * ReminderViewModel.Callback methods
     * ==============================================================================================
     */
    /**
     * Opens the image picker for an own background, asking first to watch a Reward Ad when
     * required.
     */
    override fun onRefresh() {
        if (requireActivity() is RewardedAdActivity) {
            if (viewModel?.changed == false) {
                // Get the context to interact with SharedPreferences file
                val context: Context = requireContext()
                val arePremiumUser: Boolean = m.x(context)
                var shouldForceShowRewardAd = false
                if (!arePremiumUser) {
                    val counterValue: Int = m.getIntPreference(
                        context, "PREFERENCES_THEME_REWARD_AD_COMMON_COUNTER"
                    )
                    Timber.d("setRewardAdCommonValue value:$counterValue")
                    // Stored values 0 to 2 are incremented, so the fourth call reads 3 and forces
                    // the ad. After that the counter is no longer incremented, so every later call
                    // forces the ad while changed is false.
                    shouldForceShowRewardAd = counterValue > 2
                    if (!shouldForceShowRewardAd) {
                        // Increment the counter
                        m.saveIntPreference(
                            context,
                            "PREFERENCES_THEME_REWARD_AD_COMMON_COUNTER",
                            counterValue + 1
                        )
                    }
                }
                // Show the Reward Ad
                if (shouldForceShowRewardAd) {
                    // Set before the dialog so onRewardResult takes the dismiss branch for this
                    // ad.
                    viewModel?.pendingRewardCode = 4
                    (requireActivity() as RewardedAdActivity).showWatchAdDialog(4, this)
                    return
                }
            }
        }
        // The shared quote data is cleared so the picked image becomes the own background, the
        // same as in onCancel.
        if (requireActivity() is BackgroundImagePickerActivity) {
            ViewModelProvider(requireActivity()).get(QuoteViewModel::class.java).quoteData.value = null
            (requireActivity() as BackgroundImagePickerActivity).requestStoragePermissionThenShowDialog()
        }
    }

    /**
     * Opens the host Activity's image picker to change the own background.
     */
    override fun onCancel() {
        if (requireActivity() is BackgroundImagePickerActivity) {
            ViewModelProvider(requireActivity()).get(QuoteViewModel::class.java).quoteData.value = null
            (requireActivity() as BackgroundImagePickerActivity).requestStoragePermissionThenShowDialog()
        }
    }

    /**
     * Called when a theme in the list is selected (clicked). Opens the preview dialog of the
     * selected background.
     *
     * @param position the selected background.
     */
    override fun onItemSelected(position: Int) {
        // Launch the ThemeReviewDialogFragment to preview the selection
        val dialogFragment = ThemeReviewDialogFragment()
        val args = Bundle()
        args.putInt("background", position)
        dialogFragment.setArguments(args)
        // The tag includes the position, so each background gets its own dialog tag.
        dialogFragment.show(parentFragmentManager, "background $position")
    }

    /**
     * Called when the background changed: updates the preview and the list.
     */
    override fun onReset() {
        updatePreview()
        // Posted so the list refresh runs after the current frame's preview update.
        binding.themeList.post(ThemesRefreshRunnable(this))
    }

    /**
     * Called when a Reward Ad is closed.
     *
     * @param resultCode     the reward code.
     * @param viewedComplete if the reward was earned.
     */
    override fun onRewardResult(resultCode: Int, viewedComplete: Boolean) {
        // Any exception below, such as requireActivity() on a detached fragment, copies
        // pendingRewardCode into savedRewardCode so onResume can deliver it. pendingRewardCode is
        // reset to -1 at the end in every case.
        try {
            // The resultCode argument is not read. Any pending code other than 4 or 5, including
            // -1, only resets the code.
            if (viewModel?.pendingRewardCode != 4) {
                if (viewModel?.pendingRewardCode == 5) {
                    // Font Reward Ad: navigate to the Font Fragment
                    if (viewedComplete) {
                        viewModel?.dailyChanged = true
                    }
                    // Navigation to the font screen happens whether or not the ad was watched to
                    // the end. Only dailyChanged depends on viewedComplete.
                    if (activity is MainActivity) {
                        val fragment = requireActivity().getSupportFragmentManager()
                            .findFragmentById(R.id.nav_host_fragment_content_main)
                        (fragment as NavHostFragment).navController
                            .navigate(R.id.actionThemeToFont, null, null)
                    } else {
                        requireActivity().getSupportFragmentManager().beginTransaction()
                            .replace(R.id.root_container, SetFontFragment(), "SetFontFragment")
                            .commit()
                    }
                }
            } else {
                // Own background Reward Ad: open the image picker
                if (viewedComplete) {
                    viewModel?.changed = true
                }
                if (requireActivity() is BackgroundImagePickerActivity) {
                    ViewModelProvider(requireActivity()).get(QuoteViewModel::class.java).quoteData.value = null
                    (requireActivity() as BackgroundImagePickerActivity).requestStoragePermissionThenShowDialog()
                }
            }
        } catch (e: Exception) {
            // Keep the code to handle it on resume
            viewModel?.let { it.savedRewardCode = it.pendingRewardCode }
        }
        // Reset the code result
        viewModel?.pendingRewardCode = -1
    }

    companion object {
        const val initialCode = 0
    }
}
