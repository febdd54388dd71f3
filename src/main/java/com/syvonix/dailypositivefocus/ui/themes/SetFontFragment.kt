/*
 * Lets the user choose the font family, font color, font size, shadow color and shadow on/off for
 * a text preview, and redraws that preview after each change. onCreateView takes the
 * activity-scoped ShadowSettingsViewModel, registers this fragment as its listener and builds
 * three dropdown adapters. Each dropdown shows the label for the current value read through `m`.
 * Font family and color picks are handled inline: the list position becomes a key passed to `m`.
 * Size, shadow color and the shadow switch are handed to separate listener classes that receive
 * this fragment, and the model calls onShadowChanged to refresh the preview. The back press either
 * navigates up or swaps in DailyPositiveThemesFragment, depending on the host activity.
 */
package com.syvonix.dailypositivefocus.ui.themes

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import ads.ShadowSettingsViewModel
import app.binding.AlarmPreviewOptionsBinding
import app.data.someday.applyFontPreferences
import app.data.someday.getThemeBackground
import app.prefs.util.m
import app.themes.ui.ColorItemClickListener
import app.themes.ui.FontItemClickListener
import app.themes.ui.TextShadowCheckListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.syvonix.dailypositivefocus.MainActivity
import com.syvonix.dailypositivefocus.R
import java.io.File

/**
 * Implements ShadowListener so the shared model can call onShadowChanged while this fragment is
 * its registered listener.
 */
class SetFontFragment : Fragment(), ShadowSettingsViewModel.ShadowListener {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Assigned in onCreateView from the activity's ViewModelStore, so every fragment in the same
     * activity gets the same instance. onDestroyView can read it safely because it only runs after
     * a view was created.
     */
    private lateinit var model: ShadowSettingsViewModel
    /**
     * Replaced on every onCreateView, and every preview refresh in this class draws into
     * binding.previewTextView.
     */
    lateinit var binding: AlarmPreviewOptionsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is enabled from the start. Because it is registered with this fragment as
        // lifecycle owner, the dispatcher only calls it while the fragment is started and drops it
        // when the fragment is destroyed.
        val onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // There are two hosting modes: MainActivity uses the Navigation component, and any
                // other host is expected to have a root_container view.
                if (activity is MainActivity) {
                    // The cast throws if nav_host_fragment_content_main is missing or is not a
                    // NavHostFragment.
                    val themesFragment = requireActivity().supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment
                    val navController = themesFragment.navController
                    navController.navigateUp()
                } else {
                    // A new themes fragment replaces this one without addToBackStack. The
                    // transaction is committed asynchronously.
                    val fragment: Fragment = DailyPositiveThemesFragment()
                    val ft = requireActivity().supportFragmentManager.beginTransaction()
                    ft.replace(R.id.root_container, fragment)
                    ft.commit()
                }
            }
        }
        // If the fragment has no activity at this point, nothing is registered and the system back
        // behaviour applies.
        activity?.onBackPressedDispatcher?.addCallback(this, onBackPressedCallback)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        model = ViewModelProvider(requireActivity())[ShadowSettingsViewModel::class.java]
        // The listener is set again on each view creation, so after recreation callbacks reach the
        // current view.
        model.listener = this

        // Inflated with no parent, so layout parameters on the root element are not resolved
        // against the container.
        binding = AlarmPreviewOptionsBinding.inflate(layoutInflater, null, false)
        binding.setFormData(model)

        val activity = requireActivity()
        // The toolbar title is only changed when hosted by ThemesActivity; under MainActivity the
        // existing title stays.
        if (activity is ThemesActivity) {
            val toolBar = activity.supportActionBar
            if (toolBar != null) {
                toolBar.title = activity.getString(R.string.label_change_font)
            }
        }

        // Below API 21 only two fonts are offered, so position 0 means Italic and position 1 means
        // Condensed. The click handler below must follow this same order.
        val fontArray = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
           arrayListOf(
               getString(R.string.label_font_italic),
               getString(R.string.label_font_bold_condensed)
           )
        } else {
            // List order defines positions 0 to 17, which the click handler maps to stored keys.
            // Adding a font means inserting it at the same index there and adding its key to the
            // label lookup below.
            arrayListOf(
                getString(R.string.label_font_pacifico),
                getString(R.string.label_font_bold_cursive),
                getString(R.string.label_font_italic),
                getString(R.string.label_font_bold_italic),
                getString(R.string.label_font_casual),
                getString(R.string.label_font_rye),
                getString(R.string.label_font_bold_condensed),
                getString(R.string.label_font_permanent_marker),
                getString(R.string.label_font_henny_penny),
                getString(R.string.label_font_titan_one),
                getString(R.string.label_font_regular_montserrat),
                getString(R.string.label_font_montserrat_black),
                getString(R.string.label_font_audiowide),
                getString(R.string.label_font_griffy),
                getString(R.string.label_font_orbitron),
                getString(R.string.label_font_rock_salt),
                getString(R.string.label_font_unna),
                getString(R.string.label_font_yellowtail)
            )
        }

        // One item layout is chosen here and shared by all three adapters.
        val viewResId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            R.layout.spinner_text_view
        } else {
            android.R.layout.simple_spinner_dropdown_item
        }
        val adapter: ArrayAdapter<String> = ArrayAdapter(requireContext(), viewResId,fontArray)
        binding.fontFamilyDropdown.setAdapter(adapter)
        // The stored key is translated back to its label. For example, "Niconne" shows
        // label_font_bold_italic, and an unknown key shows the Pacifico label. Passing false as
        // the second argument keeps AutoCompleteTextView from filtering or opening the list while
        // the text is set.
        binding.fontFamilyDropdown.setText(
            when (m.getFontFamily(requireContext())) {
                "Pacifico" -> getString(R.string.label_font_pacifico)
                "Cursive" -> getString(R.string.label_font_bold_cursive)
                "Italic" -> getString(R.string.label_font_italic)
                "Niconne"-> getString(R.string.label_font_bold_italic)
                "Casual"-> getString(R.string.label_font_casual)
                "Rye" -> getString(R.string.label_font_rye)
                "Condensed"-> getString(R.string.label_font_bold_condensed)
                "PermanentMarker" -> getString(R.string.label_font_permanent_marker)
                "HennyPenny"-> getString(R.string.label_font_henny_penny)
                "TitanOne"-> getString(R.string.label_font_titan_one)
                "RegularMontserrat" -> getString(R.string.label_font_regular_montserrat)
                "MontserratBlack"-> getString(R.string.label_font_montserrat_black)
                "AudioWide" -> getString(R.string.label_font_audiowide)
                "Griffy" -> getString(R.string.label_font_griffy)
                "Orbitron"-> getString(R.string.label_font_orbitron)
                "RockSalt" -> getString(R.string.label_font_rock_salt)
                "Unna" -> getString(R.string.label_font_unna)
                "YellowTail" -> getString(R.string.label_font_yellowtail)
                else->getString(R.string.label_font_pacifico)
            }, false)
        // With freezesText off, the view does not restore old text from saved state, so the label
        // always comes from the stored value set just above.
        binding.fontFamilyDropdown.freezesText = false
        binding.fontFamilyDropdown.onItemClickListener =
            object : AdapterView.OnItemClickListener {
                override fun onItemClick(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // The meaning of a position depends on the API level: position 1 saves
                    // "Condensed" below 21 but "Cursive" on 21 and above.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        when (position){
                            0 -> {m.setFontFamily(requireContext(), "Italic")}
                            1 -> {m.setFontFamily(requireContext(), "Condensed")}
                        }
                    } else {
                        when (position) {
                            0 -> m.setFontFamily(requireContext(), "Pacifico")
                            1 -> m.setFontFamily(requireContext(), "Cursive")
                            2 -> m.setFontFamily(requireContext(), "Italic")
                            3 -> m.setFontFamily(requireContext(), "Niconne")
                            4 -> m.setFontFamily(requireContext(), "Casual")
                            5 -> m.setFontFamily(requireContext(), "Rye")
                            6 -> m.setFontFamily(requireContext(), "Condensed")
                            7 -> m.setFontFamily(requireContext(), "PermanentMarker")
                            8 -> m.setFontFamily(requireContext(), "HennyPenny")
                            9 -> m.setFontFamily(requireContext(), "TitanOne")
                            10 -> m.setFontFamily(requireContext(), "RegularMontserrat")
                            11 -> m.setFontFamily(requireContext(), "MontserratBlack")
                            12 -> m.setFontFamily(requireContext(), "AudioWide")
                            13 -> m.setFontFamily(requireContext(), "Griffy")
                            14 -> m.setFontFamily(requireContext(), "Orbitron")
                            15 -> m.setFontFamily(requireContext(), "RockSalt")
                            16 -> m.setFontFamily(requireContext(), "Unna")
                            17 -> m.setFontFamily(requireContext(), "YellowTail")
                        }
                    }
                    // The preview is refreshed after every click. A position outside the when
                    // leaves the stored value unchanged but still redraws.
                    applyFontPreferences(requireContext(), binding.previewTextView)
                }
            }

        // Positions 0 to 8 here match the keys in the color click handler. The same adapter is
        // reused for the shadow color dropdown, so both share this order.
        val colorArray = arrayListOf(
            getString(R.string.label_font_color_white),    // White
            getString(R.string.label_font_color_black),    // Black
            getString(R.string.label_font_color_green),            // Green
            getString(R.string.label_font_color_blue),              // Blue
            getString(R.string.label_font_color_red),                 // Red
            getString(R.string.label_font_color_yellow),             // Yellow
            getString(R.string.label_font_color_cyan),               // Cyan
            getString(R.string.label_font_color_magenta),            // Magenta
            getString(R.string.label_font_color_gray)               // Gray
        )

        val colorsAdapter = ArrayAdapter(requireContext(), viewResId, colorArray)
        binding.fontColorDropdown.setAdapter(colorsAdapter)
        // An unset preference defaults to "white", and any unrecognised value also shows the white
        // label.
        binding.fontColorDropdown.setText(
            when (m.getStringPreference(requireContext(), "PREFERENCES_FONT_COLOR", "white")) {
                "white" -> getString(R.string.label_font_color_white)    // White
                "black" -> getString(R.string.label_font_color_black)     // Black
                "green" -> getString(R.string.label_font_color_green)            // Green
                "blue" -> getString(R.string.label_font_color_blue)              // Blue
                "red" -> getString(R.string.label_font_color_red)                 // Red
                "yellow" -> getString(R.string.label_font_color_yellow)             // Yellow
                "cyan" -> getString(R.string.label_font_color_cyan)               // Cyan
                "magenta" -> getString(R.string.label_font_color_magenta)           // Magenta
                "gray" -> getString(R.string.label_font_color_gray)              // Gray
                else -> getString(R.string.label_font_color_white)
            },
            false
        )
        binding.fontColorDropdown.freezesText = false
        binding.fontColorDropdown.onItemClickListener =
            object : AdapterView.OnItemClickListener {
                override fun onItemClick(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // Each position saves a lowercase key that the lookup above reads back, for
                    // example position 3 saves "blue".
                    when (position) {
                        0 -> m.setFontColor(requireContext(), "white")
                        1 -> m.setFontColor(requireContext(), "black")
                        2 -> m.setFontColor(requireContext(), "green")
                        3 -> m.setFontColor(requireContext(), "blue")
                        4 -> m.setFontColor(requireContext(), "red")
                        5 -> m.setFontColor(requireContext(), "yellow")
                        6 -> m.setFontColor(requireContext(), "cyan")
                        7 -> m.setFontColor(requireContext(), "magenta")
                        8 -> m.setFontColor(requireContext(), "gray")
                    }
                    applyFontPreferences(requireContext(), binding.previewTextView)
                }
            }

        // Indexes 0 to 3 match the integers getFontSize is compared with below.
        val fontSizeArray = arrayListOf(
            getString(R.string.label_font_size_small),
            getString(R.string.label_font_size_normal),
            getString(R.string.label_font_size_large),
            getString(R.string.label_font_size_xlarge)
        )
        val fontSizeAdapter = ArrayAdapter(requireContext(), viewResId, fontSizeArray)
        binding.fontSizeDropdown.setAdapter(fontSizeAdapter)
        // The stored size is an integer index. Any value other than 0 to 3 shows the Normal label.
        binding.fontSizeDropdown.setText(
            when (m.getFontSize(requireContext())) {
                0 -> getString(R.string.label_font_size_small)
                1 -> getString(R.string.label_font_size_normal)
                2 -> getString(R.string.label_font_size_large)
                3 -> getString(R.string.label_font_size_xlarge)
                else -> getString(R.string.label_font_size_normal)
            },
            false
        )
        binding.fontSizeDropdown.freezesText = false
        // Size changes are handled by FontItemClickListener, which receives this fragment.
        binding.fontSizeDropdown.onItemClickListener = FontItemClickListener(this)

        // This reuses the font color adapter, so positions are the same as for font color.
        binding.fontShadowColorDropdown.setAdapter(colorsAdapter)
        // An unset preference defaults to "black", but an unrecognised stored value falls back to
        // the white label.
        binding.fontShadowColorDropdown.setText(
            when (m.getStringPreference(requireContext(), "PREFERENCES_FONT_SHADOW_COLOR", "black")) {
                "black" -> getString(R.string.label_font_color_black)    // Shadow black color default
                "white" -> getString(R.string.label_font_color_white)     // White
                "green" -> getString(R.string.label_font_color_green)            // Green
                "blue" -> getString(R.string.label_font_color_blue)              // Blue
                "red" -> getString(R.string.label_font_color_red)                 // Red
                "yellow" -> getString(R.string.label_font_color_yellow)             // Yellow
                "cyan" -> getString(R.string.label_font_color_cyan)               // Cyan
                "magenta" -> getString(R.string.label_font_color_magenta)           // Magenta
                "gray" -> getString(R.string.label_font_color_gray)              // Gray
                else -> getString(R.string.label_font_color_white)
            },
            false
        )
        binding.fontShadowColorDropdown.freezesText = false
        // Shadow color picks go to ColorItemClickListener, which receives this fragment.
        binding.fontShadowColorDropdown.onItemClickListener =
            ColorItemClickListener(this)

        // The switch state also controls whether the shadow options layout and its label are
        // shown.
        val checked = m.useTextShadow(requireContext())
        binding.repeatSwitch.isChecked = checked
        binding.recurringOptionsLayout.visibility =
            if (checked) View.VISIBLE else View.GONE
        binding.recurringLabel.visibility = if (checked) View.VISIBLE else View.GONE
        // The listener is attached only after isChecked is set, so restoring the saved state does
        // not fire it.
        binding.repeatSwitch.setOnCheckedChangeListener(TextShadowCheckListener(this))

        // The saved own-background path is checked first; a file at that path is only used when
        // theme 1001 is selected.
        val backGroundPath = m.getOwnBackground(requireContext())
        val file = File(backGroundPath)
        // Theme 1001 shows the saved own background file
        if (file.exists() && m.getBackgroundTheme(requireContext()) == 1001) {
            // The image is center-cropped and then given 16-pixel rounded corners. The disk cache
            // is skipped so that a replaced file at the same path is not served from an old disk
            // entry.
            Glide.with(this).asDrawable().load(file)
                .apply(
                    RequestOptions().transform(
                        CenterCrop(),
                        RoundedCorners(16)
                    )
                )
                .diskCacheStrategy(DiskCacheStrategy.NONE).into(binding.reviewImage)
        } else {
            // Theme 0 sets a drawable as the layout background instead of loading an image into
            // reviewImage.
            if (m.getBackgroundTheme(requireContext()) == 0) {
                // If loading the first drawable throws any exception, the _old drawable is used
                // instead.
                try {
                    binding.backgroundLayout.background =
                        ContextCompat.getDrawable(
                            requireActivity(),
                            R.drawable.background_theme_item_background
                        )
                } catch (ignore: Exception) {
                    binding.backgroundLayout.background =
                        ContextCompat.getDrawable(
                            requireActivity(),
                            R.drawable.background_theme_item_background_old
                        )
                }
            } else {
                // Every other theme number loads whatever getThemeBackground returns, using the
                // same crop, corners and cache settings.
                Glide.with(this)
                    .load(getThemeBackground(requireContext()))
                    .apply(
                        RequestOptions().transform(
                            CenterCrop(),
                            RoundedCorners(16)
                        )
                    )
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(binding.reviewImage)
            }
        }

        // The preview is drawn once with the stored settings before the view is returned, and each
        // later change redraws it.
        applyFontPreferences(requireContext(), binding.previewTextView)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The activity's model outlives this view, so it must not keep calling back here.
        if (model.listener === this) model.listener = null
    }

    /**
     * Called by the model through its listener. It needs an attached context and a live binding,
     * which is why onDestroyView unregisters this fragment.
     */
    override fun onShadowChanged() {
        applyFontPreferences(requireContext(), binding.previewTextView)
    }
}
