/*
 * Shows one text slide with like, share and write buttons, and starts a short tooltip tour over
 * those buttons. onCreateView inflates the layout, checks each required child view, wraps them in
 * a ScrollButtonsBinding and takes the FlowViewModel scoped to the host activity. onViewCreated
 * fills the text from the fragment arguments, applies font settings and looks up the text in the
 * affirmations table to set the like state. It then wires the three click listeners. A rewarded-ad
 * result either opens JourneyInfoActivity at once or sets the view model's shown flag, which
 * onResume consumes. Dismissing a tooltip moves the tour on through finishTutorial.
 */
package app.notifications.ui;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.SharedConfigHolder;
import app.binding.ScrollButtonsBinding;
import app.data.repository.DatabaseHelper;
import advertiser.RewardedAdActivity;
import ads.FlowViewModel;
import app.data.someday.ThemeTextKt;
import app.prefs.util.m;

import com.google.android.material.textview.MaterialTextView;
import com.syvonix.dailypositivefocus.DailyPositiveFocusApplication;
import com.syvonix.dailypositivefocus.R;
import com.syvonix.dailypositivefocus.ui.journey.JourneyInfoActivity;

import d.c.b.b.h.a.qu;

import kotlin.jvm.internal.Ref;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

/**
 * Receives reward callbacks through RewardListener; onRewardResult is the only entry point that
 * sets the shared shown flag to true.
 */
public final class PositivitySlideFragment extends Fragment implements
        RewardedAdActivity.RewardListener {
    public static final int NO_VALUE = 0;
    /**
     * Set from m.getBackgroundTheme in onViewCreated and onStart, and passed as the third argument
     * of applyThemeFont.
     */
    public int textSize;
    /**
     * Copied from the SHOW_FAVORITE_EXTRA argument and forwarded as EXTRA_IS_AFFIRMATION when the
     * journey info screen opens.
     */
    public boolean isAffirmation;
    /**
     * Activity-scoped, so its shown flag outlives this fragment's view and is read back in
     * onResume.
     */
    public FlowViewModel viewModel;
    /**
     * Assigned in onCreateView; every later lifecycle method and listener reads views through it,
     * so none of them may run before onCreateView.
     */
    public ScrollButtonsBinding binding;

    /**
     * Views are checked in a fixed order: like, share, background, text, then write. The first one
     * missing stops the chain and leads to the exception below.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                   Bundle savedInstanceState) {
        View view =
                inflater.inflate(R.layout.notification_slide_page_fragment, null, false);
        // i always holds the id being checked, so the exception message names the first view that
        // was not found.
        int i = R.id.likeButton;
        ImageButton likeButton = (ImageButton) view.findViewById(R.id.likeButton);
        if (likeButton != null) {
            i = R.id.shareButton;
            ImageButton shareButton = (ImageButton) view.findViewById(R.id.shareButton);
            if (shareButton != null) {
                i = R.id.sliderBackgroundLayout;
                ConstraintLayout sliderBackgroundLayout =
                        (ConstraintLayout) view.findViewById(R.id.sliderBackgroundLayout);
                if (sliderBackgroundLayout != null) {
                    i = R.id.text_slideshow;
                    MaterialTextView textSlideshow =
                            (MaterialTextView) view.findViewById(R.id.text_slideshow);
                    if (textSlideshow != null) {
                        i = R.id.writeButton;
                        ImageButton writeButton =
                                (ImageButton) view.findViewById(R.id.writeButton);
                        if (writeButton != null) {
                            // The layout's root must itself be a ScrollView; any other root type
                            // fails this cast.
                            ScrollView scrollView = (ScrollView) view;
                            ScrollButtonsBinding binding =
                                    new ScrollButtonsBinding(scrollView,
                                            likeButton,
                                            shareButton,
                                            sliderBackgroundLayout,
                                            textSlideshow,
                                            writeButton);
                            this.binding = binding;
                            FragmentActivity activity = requireActivity();
                            // Using the activity as the ViewModelProvider owner returns the same
                            // FlowViewModel instance to every caller scoped to that activity.
                            this.viewModel =
                                    new ViewModelProvider(activity)
                                            .get(FlowViewModel.class);
                            ScrollButtonsBinding bindingRoot = this.binding;
                            ScrollView root = bindingRoot.root;
                            return root;
                        }
                    }
                }
            }
        }
        // getResourceName turns the id into its resource name, so the message reads, for example,
        // Missing required view with ID: followed by the writeButton entry.
        String concat = "Missing required view with ID: ".concat(
                view.getResources().getResourceName(i));
        throw new NullPointerException(concat);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // With no arguments, or no VIEW_TEXT_EXTRA entry, the slide shows an empty string.
        String text = "";
        if (bundle != null) {
            String string = bundle.getString("VIEW_TEXT_EXTRA", "");
            if (string != null) text = string;
        }
        ScrollButtonsBinding binding = this.binding;
        binding.textSlideshow.setText(text);
        Context context = requireContext();
        Context context2 = requireContext();
        this.textSize = m.getBackgroundTheme(context2);
        // Exactly one font path runs; textSize is read before the branch because only the else
        // branch uses it.
        if (m.useCustomFont(context)) {
            ScrollButtonsBinding bindingText = this.binding;
            MaterialTextView textSlideshow = bindingText.textSlideshow;
            ThemeTextKt.applyFontPreferences(context, textSlideshow, false);
        } else {
            Context contextText = requireContext();
            m.getBackgroundTheme(contextText);
            Context contextBackgroundTheme = requireContext();
            m.getBackgroundTheme(contextBackgroundTheme);
            ScrollButtonsBinding binding4 =
                    this.binding;
            MaterialTextView textSlideshow2 =
                    binding4.textSlideshow;
            ThemeTextKt.applyThemeFont(context,
                    textSlideshow2,
                    this.textSize);
        }
        // Creates the shared DatabaseHelper lazily, on first use, from the application context, so
        // it does not hold on to this fragment's context.
        if (SharedConfigHolder.sharedConfig == null) {
            SharedConfigHolder.sharedConfig =
                    new DatabaseHelper(DailyPositiveFocusApplication.getAppContext(),
                            false, null,
                            4);
        }
        DatabaseHelper databaseHelper = SharedConfigHolder.sharedConfig;
        // A BooleanRef gives this method and LikeClickListener one mutable liked flag, so a toggle
        // in the listener is seen by both.
        Ref.BooleanRef isLiked = new Ref.BooleanRef();
        ScrollButtonsBinding binding5 = this.binding;
        // The lookup key is the text actually displayed, read back from the view rather than from
        // the arguments.
        String wishesUpdate = binding5.textSlideshow.getText().toString();
        // apostrophes are stored escaped in the affirmations table
        String replace = ThemeTextKt.replaceOccurrences(wishesUpdate, "'", "HEITTO", false);
        SQLiteDatabase readDB = databaseHelper.getReadableDatabase();
        Cursor cursor = readDB.rawQuery(
                "select * from affirmations where strings='" + replace + "'", null);
        boolean isPresent = false;
        // moveToLast returns false on an empty result, so isPresent becomes true only when at
        // least one stored row matches. The cursor is closed in both branches.
        if (cursor != null && cursor.moveToLast()) {
            isPresent = true;
            cursor.close();
        } else if (cursor != null) {
            cursor.close();
        }
        isLiked.element = isPresent;
        Bundle extras = getArguments();
        boolean showLike;
        // Without arguments the like button is hidden and isAffirmation stays false.
        if (extras == null) {
            showLike = false;
        } else {
            showLike = extras.getBoolean("SHOW_FAVORITE_EXTRA", false);
        }
        this.isAffirmation = showLike;
        ScrollButtonsBinding bindings1 = this.binding;
        bindings1.likeButton.setVisibility(showLike ? View.VISIBLE : View.GONE);
        ScrollButtonsBinding shareBinding =
                this.binding;
        // The write button is shown whatever the arguments say, unlike the like button.
        shareBinding.writeButton.setVisibility(View.VISIBLE);
        ScrollButtonsBinding blindings2 =
                this.binding;
        // The selected state of the like button mirrors whether the text was found in the table.
        blindings2.likeButton.setSelected(isLiked.element);
        ScrollButtonsBinding cbinding1 =
                this.binding;
        // The listener gets the shared flag, this fragment and the same helper used for the
        // lookup, so a like can update the table the lookup reads.
        cbinding1.likeButton.setOnClickListener(
                new LikeClickListener(
                        isLiked,
                        this, databaseHelper));
        ScrollButtonsBinding shareBindinging =
                this.binding;
        shareBindinging.writeButton.setOnClickListener(
                new WriteJournalClickListener(
                        this));
        ScrollButtonsBinding bindingNextButtonClick =
                this.binding;
        bindingNextButtonClick.shareButton.setOnClickListener(
                new ScreenshotShareListener(this));
    }

    /**
     * Checks the shared shown flag, opens the journey info if it is set, then clears it. The
     * screen therefore opens once per successful reward, on the first resume after it.
     */
    @Override
    public void onResume() {
        super.onResume();
        FlowViewModel flowViewModel = this.viewModel;
        if (flowViewModel.shown) {
            openJourneyInfo();
        }
        FlowViewModel flowViewModel2 = this.viewModel;
        flowViewModel2.shown = false;
        FragmentActivity activity = requireActivity();
        qu.askForReview(activity);
        Context context = requireContext();
        m.getBooleanPreference(context,
                "PREFERENCES_FIRST_BACKGROUND_INFO_SHOWN",
                false);
        // the first-time background info is never shown
        if (1 == 0) {
            Context context2 = requireContext();
            m.saveBooleanPreference(context2,
                    "PREFERENCES_FIRST_BACKGROUND_INFO_SHOWN",
                    true);
            new Handler(Looper.getMainLooper()).postDelayed(
                    new ShareTooltipRunnable(this), 1000L);
        }
    }

    /**
     * Applies the font again on every start, so font or theme preferences changed while the
     * fragment was hidden take effect. textSize is refreshed only when the custom-font branch is
     * skipped.
     */
    @Override
    public void onStart() {
        super.onStart();
        Context context = requireContext();
        if (m.useCustomFont(context)) {
            ScrollButtonsBinding binding = this.binding;
            MaterialTextView textSlideshow = binding.textSlideshow;
            ThemeTextKt.applyFontPreferences(context, textSlideshow, false);
        } else {
            Context contextText = requireContext();
            this.textSize = m.getBackgroundTheme(contextText);
            ScrollButtonsBinding binding2 = this.binding;
            MaterialTextView textSlideshow2 = binding2.textSlideshow;
            ThemeTextKt.applyThemeFont(context, textSlideshow2, this.textSize);
        }
    }

    @Override
    public void onRewardResult(int rewardType, boolean isSuccess) {
        // A failed reward opens the journey info at once. A successful one defers it to onResume
        // through the view model flag.
        if (!isSuccess) {
            openJourneyInfo();
        }
        else {
            FlowViewModel flowViewModel = this.viewModel;
            flowViewModel.shown = true;
        }
    }

    /**
     * Sends the text on screen and the isAffirmation flag to JourneyInfoActivity; the text is read
     * when the method runs, not stored in advance.
     */
    public final void openJourneyInfo() {
        Context context = requireContext();
        ScrollButtonsBinding binding = this.binding;
        final String question = binding.textSlideshow.getText().toString();
        boolean isAffirmation = this.isAffirmation;
        Intent intent = new Intent(context, JourneyInfoActivity.class);
        intent.putExtra("EXTRA_QUESTION", question);
        intent.putExtra("EXTRA_IS_AFFIRMATION", isAffirmation);
        startActivity(intent);
    }

    /**
     * Starts false. The first finishTutorial call sets it and shows the write tooltip; every later
     * call shows the theme tooltip instead.
     */
    public boolean writeTooltipShown;

    // Each dismissed tooltip of the tour opens the next one: share, then write, then themes.
    public final void finishTutorial() {
        if (this.writeTooltipShown) {
            showThemeTooltip();
        } else {
            this.writeTooltipShown = true;
            showWriteTooltip();
        }
    }

    /**
     * Points at the write button from the binding and shows for 5000 ms. Its state-change listener
     * is given this fragment so the tour can move on from here.
     */
    public final void showWriteTooltip() {
        final MaterialTapTargetPrompt.Builder writeTooltip =
                new MaterialTapTargetPrompt.Builder(requireActivity());
        ScrollButtonsBinding binding = this.binding;
        writeTooltip.setTarget(binding.writeButton);
        writeTooltip.setPrimaryText(R.string.label_write_positivity_journal);
        writeTooltip.setBackgroundColour(
                ContextCompat.getColor(requireActivity(),
                        R.color.purple_500_first_time_info_bubble));
        writeTooltip.setFocalColour(Color.WHITE);
        writeTooltip.setPrimaryTextColour(Color.WHITE);
        writeTooltip.setSecondaryTextColour(Color.WHITE);
        writeTooltip.setAutoDismiss(true);
        writeTooltip.setAutoFinish(true);
        writeTooltip.setCaptureTouchEventOnFocal(true);
        writeTooltip.setPromptStateChangeListener(
                new FinishTutorialListener(this));
        writeTooltip.showFor(5000L);
    }

    /**
     * The target is given by the id R.id.themeButton rather than by a view from this fragment's
     * binding, and the prompt is built on the host activity. No state-change listener is set, so
     * the tour ends here after up to 10000 ms.
     */
    public final void showThemeTooltip() {
        final MaterialTapTargetPrompt.Builder themeTooltip =
                new MaterialTapTargetPrompt.Builder(requireActivity());
        themeTooltip.setTarget(R.id.themeButton);
        themeTooltip.setPrimaryText(R.string.label_theme_info);
        themeTooltip.setSecondaryText(R.string.label_theme_info_2);
        themeTooltip.setBackgroundColour(
                ContextCompat.getColor(requireActivity(),
                        R.color.purple_500_first_time_info_bubble));
        themeTooltip.setFocalColour(Color.WHITE);
        themeTooltip.setPrimaryTextColour(Color.WHITE);
        themeTooltip.setSecondaryTextColour(Color.WHITE);
        themeTooltip.setAutoDismiss(true);
        themeTooltip.setAutoFinish(true);
        themeTooltip.setCaptureTouchEventOnFocal(true);
        themeTooltip.showFor(10000L);
    }
}
