/*
 * Shows a modal information dialog whose title and up to three paragraphs are chosen by an integer
 * type read from the fragment's arguments. onCreate stores the "type" argument in infoType, and
 * onCreateDialog, which the fragment framework calls after it, inflates the layout, checks that
 * all five child views exist, wraps them in an ActionsBinding, and fills each view through its own
 * switch on infoType. The title and first paragraph always receive text, falling back to a fixed
 * "Unknown info type" string, while the second and third paragraphs are hidden when their lookup
 * yields an empty string. The built AlertDialog uses binding.root as its custom view and hands the
 * close button to a DismissDialogClickListener.
 */
package app.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.textview.MaterialTextView;
import com.syvonix.dailypositivefocus.R;

import app.binding.ActionsBinding;

/**
 * onCreate reloads infoType from the arguments Bundle, and the fragment manager keeps that Bundle
 * when it recreates a fragment. A type passed as the "type" argument therefore survives
 * recreation, whereas a value set only on the field would reset to 0 on a new instance.
 */
public final class InfoDialogFragment extends DialogFragment {

    /**
     * Equals 0, the value infoType keeps when no arguments are supplied. 0 matches none of the
     * switch cases below, so that type shows the "Unknown info type" title and first paragraph,
     * with the other two paragraphs hidden.
     */
    public static final int DEFAULT_TYPE = 0;

    /**
     * Holds the views of the inflated layout. It is null until onCreateDialog assigns it, so code
     * elsewhere must not read it before the dialog has been created.
     */
    public ActionsBinding binding;
    /**
     * Selects which title and paragraph resources are shown. onCreate sets it from the "type"
     * argument, and each of the four switches in onCreateDialog reads it. A value with no matching
     * case falls through to the fallbacks described there.
     */
    public int infoType;

    /**
     * Builds the dialog in four steps: inflate and verify the layout, pick and set the title, pick
     * and set up to three paragraphs, then wrap the content in an AlertDialog. Each lookup is a
     * chain of nested switches: a value missing from one group's cases reaches that group's
     * default branch, which opens the next group, and only the innermost default supplies the
     * fallback.
     */
    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        // Inflated with a null parent and attachToRoot false because the view is handed to the
        // AlertDialog later. With no parent, the view stays detached until the dialog adopts it,
        // and the root's layout parameters from XML are not applied.
        final View view = requireActivity().getLayoutInflater().inflate(R.layout.info_view_fragment, null, false);
        // id always names the last view looked up, so if any lookup below returns null, the
        // exception at the end reports that view's resource name. For example, a layout lacking
        // infoText2 leaves id at R.id.infoText2.
        int id = R.id.closeButton;
        // Each required view is looked up in order, and the next lookup happens only inside the
        // non-null branch. A single missing view therefore skips every remaining step and drops to
        // the throw after the nested blocks.
        ImageButton closeButton = (ImageButton) view.findViewById(R.id.closeButton);
        if (closeButton != null) {
            id = R.id.infoText;
            // The casts assume these IDs belong to MaterialTextView instances in the layout. A
            // view of another type under the same ID fails with ClassCastException instead of the
            // missing-view message.
            MaterialTextView infoText = (MaterialTextView) view.findViewById(R.id.infoText);
            if (infoText != null) {
                id = R.id.infoText2;
                MaterialTextView infoText2 = (MaterialTextView) view.findViewById(R.id.infoText2);
                if (infoText2 != null) {
                    id = R.id.infoText3;
                    MaterialTextView infoText3 = (MaterialTextView) view.findViewById(R.id.infoText3);
                    if (infoText3 != null) {
                        id = R.id.infoTitle;
                        MaterialTextView infoTitle = (MaterialTextView) view.findViewById(R.id.infoTitle);
                        if (infoTitle != null) {

                            // Only reached once all five views are present. The root is cast to
                            // LinearLayout, so the layout's top-level element has to be one. The
                            // binding is stored in the field so later steps read views through it.
                            binding = new ActionsBinding((LinearLayout) view, closeButton, infoText, infoText2, infoText3, infoTitle);

                            // Both variables are assigned on every branch of their switches, which
                            // lets the compiler accept their use after each switch without an
                            // initial value.
                            String title;
                            // text is reused for the three paragraph lookups. Each switch
                            // overwrites it before it is read, so no value carries over from one
                            // paragraph to the next.
                            CharSequence text;
                            // Title for the selected info type
                            {
                                // requireContext throws IllegalStateException when the fragment
                                // has no context, rather than returning null.
                                Context context = requireContext();
                                int titleType = infoType;
                                // The title lookup is split into three switch groups: the types
                                // below, then types 107 to 119 (all of whose resources are
                                // affirmation titles), then the rest. For example, infoType 113
                                // misses every case here, enters the default, and matches case 113
                                // in the second group, giving
                                // achieving_goals_affirmation_info_title.
                                switch (titleType) {
                                    // Each case ends with break, so exactly one resource is chosen
                                    // per type, and the order of the cases does not affect the
                                    // result.
                                    case 100:
                                        // getString is used for titles, which go to the title view
                                        // as plain text. The paragraph lookups below use getText
                                        // instead.
                                        title = context.getString(R.string.random_affirmation_info_title);
                                        break;
                                    case 104:
                                        title = context.getString(R.string.my_affirmation_info_title);
                                        break;
                                    case 401:
                                        title = context.getString(R.string.themes_info_title);
                                        break;
                                    // Type 10000 uses the companion variant of the
                                    // positive-questions title. Type 2001, in the third group,
                                    // uses the plain positive_questions_info_title.
                                    case 10000:
                                        title = context.getString(R.string.positive_questions_info_title_companion);
                                        break;
                                    case 10001:
                                        title = context.getString(R.string.affirmations_info_title);
                                        break;
                                    // Type 11 takes its title from label_my_journey, while its
                                    // paragraphs come from the positivity_journal resources
                                    // further down.
                                    case 11:
                                        title = context.getString(R.string.label_my_journey);
                                        break;
                                    case 1:
                                        title = context.getString(R.string.morning_questions_info_title);
                                        break;
                                    case 2:
                                        title = context.getString(R.string.before_sleep_info_title);
                                        break;
                                    case 3:
                                        title = context.getString(R.string.time_to_go_sleep_info_title);
                                        break;
                                    case 9:
                                        title = context.getString(R.string.after_work_info_title);
                                        break;
                                    case 8:
                                        title = context.getString(R.string.after_lunch_info_title);
                                        break;
                                    case 7:
                                        title = context.getString(R.string.before_work_info_title);
                                        break;
                                    case 6:
                                        title = context.getString(R.string.before_dinner_info_title);
                                        break;
                                    case 5:
                                        title = context.getString(R.string.before_lunch_info_title);
                                        break;
                                    case 4:
                                        title = context.getString(R.string.before_breakfast_info_title);
                                        break;
                                    // Type 301 uses someday_task_info_title, which is distinct
                                    // from the someday_tasks_info_title that type 10002 gets in
                                    // the third group.
                                    case 301:
                                        title = context.getString(R.string.someday_task_info_title);
                                        break;
                                    default:
                                        // Reached only for types not handled above. Any type
                                        // outside 107 to 119 falls again to the default and
                                        // continues to the third group.
                                        switch (titleType) {
                                            case 107:
                                                title = context.getString(R.string.positive_thinking_affirmation_info_title);
                                                break;
                                            case 108:
                                                title = context.getString(R.string.be_happy_affirmation_info_title);
                                                break;
                                            case 109:
                                                title = context.getString(R.string.love_your_self_affirmation_info_title);
                                                break;
                                            case 110:
                                                title = context.getString(R.string.smile_more_affirmation_info_title);
                                                break;
                                            case 111:
                                                title = context.getString(R.string.inner_peace_affirmation_info_title);
                                                break;
                                            case 112:
                                                title = context.getString(R.string.plan_your_future_affirmation_info_title);
                                                break;
                                            case 113:
                                                title = context.getString(R.string.achieving_goals_affirmation_info_title);
                                                break;
                                            case 114:
                                                title = context.getString(R.string.stop_procrastination_affirmation_info_title);
                                                break;
                                            case 115:
                                                title = context.getString(R.string.think_big_affirmation_info_title);
                                                break;
                                            case 116:
                                                title = context.getString(R.string.money_affirmation_info_title);
                                                break;
                                            case 117:
                                                title = context.getString(R.string.health_affirmation_info_title);
                                                break;
                                            case 118:
                                                title = context.getString(R.string.relationship_affirmation_info_title);
                                                break;
                                            case 119:
                                                title = context.getString(R.string.weight_loss_affirmation_info_title);
                                                break;
                                            default:
                                                // This is the last title group. Types 2002 and 10003
                                                // share the same title resource here.
                                                switch (titleType) {
                                                    case 2001:
                                                        title = context.getString(R.string.positive_questions_info_title);
                                                        break;
                                                    case 2002:
                                                        title = context.getString(R.string.positivity_journal_title);
                                                        break;
                                                    case 10002:
                                                        title = context.getString(R.string.someday_tasks_info_title);
                                                        break;
                                                    case 10003:
                                                        title = context.getString(R.string.positivity_journal_title);
                                                        break;
                                                    default:
                                                        // A literal, not a resource, so it is not localized.
                                                        // Any infoType without a case shows this title,
                                                        // including 0 when no argument was given.
                                                        title = "Unknown info type";
                                                        break;
                                                }
                                        }
                                }
                            }

                            // The title is set through the local view from the lookup chain, while
                            // the paragraphs below are reached through the binding.
                            infoTitle.setText(title);

                            // binding.text1 receives the first paragraph. Unlike the second and
                            // third paragraphs, its visibility is never changed, and every type
                            // gets some text for it.
                            TextView infoTextView = binding.text1;
                            Context context2 = requireContext();
                            int textType = infoType;
                            // getText keeps any styling spans the string resource contains, which
                            // getString would drop; that is why text is a CharSequence. This
                            // switch uses the same three-group split as the title, but with case
                            // 10000 moved to the third group. The grouping only changes how many
                            // switches a value passes through, not which resource it gets.
                            switch (textType) {
                                case 100:
                                    text = context2.getText(R.string.random_affirmation_info_1);
                                    break;
                                case 104:
                                    text = context2.getText(R.string.my_affirmation_info_1);
                                    break;
                                case 401:
                                    text = context2.getText(R.string.themes_task_info_1);
                                    break;
                                case 10001:
                                    text = context2.getText(R.string.affirmations_info_1);
                                    break;
                                case 10002:
                                    text = context2.getText(R.string.someday_tasks_info_1);
                                    break;
                                case 1:
                                    text = context2.getText(R.string.morning_questions_info_1);
                                    break;
                                case 2:
                                    text = context2.getText(R.string.before_sleep_info_1);
                                    break;
                                case 3:
                                    text = context2.getText(R.string.time_to_go_sleep_info_1);
                                    break;
                                case 9:
                                    text = context2.getText(R.string.after_work_info_1);
                                    break;
                                case 8:
                                    text = context2.getText(R.string.after_lunch_info_1);
                                    break;
                                case 7:
                                    text = context2.getText(R.string.before_work_info_1);
                                    break;
                                case 6:
                                    text = context2.getText(R.string.before_dinner_info_1);
                                    break;
                                case 5:
                                    text = context2.getText(R.string.before_lunch_info_1);
                                    break;
                                // Type 11 begins with positivity_journal_info_2, so its paragraphs
                                // are shifted by one relative to types 2002 and 10003, which start
                                // at positivity_journal_info_1.
                                case 11:
                                    text = context2.getText(R.string.positivity_journal_info_2);
                                    break;
                                case 4:
                                    text = context2.getText(R.string.before_breakfast_info_1);
                                    break;
                                case 301:
                                    text = context2.getText(R.string.someday_task_info_1);
                                    break;
                                default:
                                    switch (textType) {
                                        case 107:
                                            text = context2.getText(R.string.positive_thinking_affirmation_info_1);
                                            break;
                                        case 108:
                                            text = context2.getText(R.string.be_happy_affirmation_info_1);
                                            break;
                                        case 109:
                                            text = context2.getText(R.string.love_your_self_affirmation_info_1);
                                            break;
                                        case 110:
                                            text = context2.getText(R.string.smile_more_affirmation_info_1);
                                            break;
                                        case 111:
                                            text = context2.getText(R.string.inner_peace_affirmation_info_1);
                                            break;
                                        case 112:
                                            text = context2.getText(R.string.plan_your_future_affirmation_info_1);
                                            break;
                                        case 113:
                                            text = context2.getText(R.string.achieving_goals_affirmation_info_1);
                                            break;
                                        case 114:
                                            text = context2.getText(R.string.stop_procrastination_affirmation_info_1);
                                            break;
                                        case 115:
                                            text = context2.getText(R.string.think_big_affirmation_info_1);
                                            break;
                                        case 116:
                                            text = context2.getText(R.string.money_affirmation_info_1);
                                            break;
                                        case 117:
                                            text = context2.getText(R.string.health_affirmation_info_1);
                                            break;
                                        case 118:
                                            text = context2.getText(R.string.relationship_affirmation_info_1);
                                            break;
                                        case 119:
                                            text = context2.getText(R.string.weight_loss_affirmation_info_1);
                                            break;
                                        default:
                                            switch (textType) {
                                                case 2001:
                                                    text = context2.getText(R.string.positive_questions_tasks_info_1);
                                                    break;
                                                case 2002:
                                                    text = context2.getText(R.string.positivity_journal_info_1);
                                                    break;
                                                // Types 2001 and 10000 share the same first
                                                // paragraph, although their titles and third
                                                // paragraphs differ.
                                                case 10000:
                                                    text = context2.getText(R.string.positive_questions_tasks_info_1);
                                                    break;
                                                case 10003:
                                                    text = context2.getText(R.string.positivity_journal_info_1);
                                                    break;
                                                default:
                                                    // Unlike the second and third paragraphs, the first
                                                    // falls back to this visible message rather than an
                                                    // empty string. An unmatched type therefore still
                                                    // shows text here.
                                                    text = "Unknown info type";
                                                    break;
                                            }
                                    }
                            }
                            // Set unconditionally and without a visibility change, so this view
                            // keeps whatever visibility the layout declares.
                            infoTextView.setText(text);

                            // Starts the second paragraph lookup. Types that resolve to an empty
                            // string here are hidden by the length check after the switch.
                            Context context3 = requireContext();
                            int text2Type = infoType;

                            // In this switch, type 10000 sits in the first group with
                            // positive_questions_tasks_info_2, the same resource that 2001 gets in
                            // the third group.
                            switch (text2Type) {
                                case 100:
                                    text = context3.getText(R.string.random_affirmation_info_2);
                                    break;
                                case 104:
                                    text = context3.getText(R.string.my_affirmation_info_2);
                                    break;
                                case 401:
                                    text = context3.getText(R.string.themes_task_info_2);
                                    break;
                                case 10000:
                                    text = context3.getText(R.string.positive_questions_tasks_info_2);
                                    break;
                                case 10001:
                                    text = context3.getText(R.string.affirmations_info_2);
                                    break;
                                // Type 10002 is handled in the first group for all three
                                // paragraphs but only in the third group for the title. Either way
                                // it resolves to the someday_tasks resources.
                                case 10002:
                                    text = context3.getText(R.string.someday_tasks_info_2);
                                    break;
                                case 1:
                                    text = context3.getText(R.string.morning_questions_info_2);
                                    break;
                                case 2:
                                    text = context3.getText(R.string.before_sleep_info_2);
                                    break;
                                case 3:
                                    text = context3.getText(R.string.time_to_go_sleep_info_2);
                                    break;
                                case 9:
                                    text = context3.getText(R.string.after_work_info_2);
                                    break;
                                case 8:
                                    text = context3.getText(R.string.after_lunch_info_2);
                                    break;
                                case 7:
                                    text = context3.getText(R.string.before_work_info_2);
                                    break;
                                case 6:
                                    text = context3.getText(R.string.before_dinner_info_2);
                                    break;
                                case 5:
                                    text = context3.getText(R.string.before_lunch_info_2);
                                    break;
                                // Type 11 continues its shift: its second paragraph is
                                // positivity_journal_info_3, the resource that types 2002 and
                                // 10003 show third.
                                case 11:
                                    text = context3.getText(R.string.positivity_journal_info_3);
                                    break;
                                case 4:
                                    text = context3.getText(R.string.before_breakfast_info_2);
                                    break;
                                case 301:
                                    text = context3.getText(R.string.someday_task_info_2);
                                    break;
                                default:
                                    switch (text2Type) {
                                        case 107:
                                            text = context3.getText(R.string.positive_thinking_affirmation_info_2);
                                            break;
                                        case 108:
                                            text = context3.getText(R.string.be_happy_affirmation_info_2);
                                            break;
                                        case 109:
                                            text = context3.getText(R.string.love_your_self_affirmation_info_2);
                                            break;
                                        case 110:
                                            text = context3.getText(R.string.smile_more_affirmation_info_2);
                                            break;
                                        case 111:
                                            text = context3.getText(R.string.inner_peace_affirmation_info_2);
                                            break;
                                        case 112:
                                            text = context3.getText(R.string.plan_your_future_affirmation_info_2);
                                            break;
                                        case 113:
                                            text = context3.getText(R.string.achieving_goals_affirmation_info_2);
                                            break;
                                        case 114:
                                            text = context3.getText(R.string.stop_procrastination_affirmation_info_2);
                                            break;
                                        case 115:
                                            text = context3.getText(R.string.think_big_affirmation_info_2);
                                            break;
                                        case 116:
                                            text = context3.getText(R.string.money_affirmation_info_2);
                                            break;
                                        case 117:
                                            text = context3.getText(R.string.health_affirmation_info_2);
                                            break;
                                        case 118:
                                            text = context3.getText(R.string.relationship_affirmation_info_2);
                                            break;
                                        case 119:
                                            text = context3.getText(R.string.weight_loss_affirmation_info_2);
                                            break;
                                        default:
                                            switch (text2Type) {
                                                case 2001:
                                                    text = context3.getText(R.string.positive_questions_tasks_info_2);
                                                    break;
                                                case 2002:
                                                    // Types 2002 and 10003 resolve identically in every
                                                    // lookup, title included, so both show the same
                                                    // dialog.
                                                    text = context3.getText(R.string.positivity_journal_info_2);
                                                    break;
                                                case 10003:
                                                    text = context3.getText(R.string.positivity_journal_info_2);
                                                    break;
                                                default:
                                                    // The empty fallback makes an unmatched type, such
                                                    // as 0, hide this paragraph instead of showing
                                                    // placeholder text.
                                                    text = "";
                                                    break;
                                            }
                                    }
                            }
                            // Every branch yields a value, so only its length decides visibility.
                            // A resource that resolves to an empty string is hidden the same way
                            // as the fallback.
                            if (text.length() > 0) {
                                // Setting VISIBLE explicitly keeps the result independent of the
                                // visibility declared in the layout.
                                binding.infoText2.setVisibility(View.VISIBLE);
                                binding.infoText2.setText(text);
                            } else {
                                // GONE rather than INVISIBLE removes the view from the layout
                                // pass, so the dialog reserves no empty space for an absent
                                // paragraph.
                                binding.infoText2.setVisibility(View.GONE);
                            }

                            // The third paragraph follows the same rule as the second: empty text
                            // means the view is hidden.
                            Context context4 = requireContext();
                            int text3Type = infoType;

                            switch (text3Type) {
                                case 100:
                                    text = context4.getText(R.string.random_affirmation_info_3);
                                    break;
                                case 104:
                                    text = context4.getText(R.string.my_affirmation_info_3);
                                    break;
                                case 401:
                                    text = context4.getText(R.string.themes_task_info_3);
                                    break;
                                // Type 10000 gets the companion variant here; apart from the
                                // title, this is the only place its text differs from type 2001.
                                case 10000:
                                    text = context4.getText(R.string.positive_questions_tasks_info_3_companion);
                                    break;
                                case 10001:
                                    text = context4.getText(R.string.affirmations_info_3);
                                    break;
                                case 10002:
                                    text = context4.getText(R.string.someday_tasks_info_3);
                                    break;
                                case 1:
                                    text = context4.getText(R.string.morning_questions_info_3);
                                    break;
                                case 2:
                                    text = context4.getText(R.string.before_sleep_info_3);
                                    break;
                                case 3:
                                    text = context4.getText(R.string.time_to_go_sleep_info_3);
                                    break;
                                case 9:
                                    text = context4.getText(R.string.after_work_info_3);
                                    break;
                                case 8:
                                    text = context4.getText(R.string.after_lunch_info_3);
                                    break;
                                case 7:
                                    text = context4.getText(R.string.before_work_info_3);
                                    break;
                                case 6:
                                    text = context4.getText(R.string.before_dinner_info_3);
                                    break;
                                case 5:
                                    text = context4.getText(R.string.before_lunch_info_3);
                                    break;
                                case 11:
                                    // Type 11 shows only two paragraphs. This explicit empty
                                    // string hides the third view, just as the fallback does for
                                    // unknown types.
                                    text = "";
                                    break;
                                case 4:
                                    text = context4.getText(R.string.before_breakfast_info_3);
                                    break;
                                case 301:
                                    text = context4.getText(R.string.someday_task_info_3);
                                    break;
                                default:
                                    switch (text3Type) {
                                        case 107:
                                            text = context4.getText(R.string.positive_thinking_affirmation_info_3);
                                            break;
                                        case 108:
                                            text = context4.getText(R.string.be_happy_affirmation_info_3);
                                            break;
                                        case 109:
                                            text = context4.getText(R.string.love_your_self_affirmation_info_3);
                                            break;
                                        case 110:
                                            text = context4.getText(R.string.smile_more_affirmation_info_3);
                                            break;
                                        case 111:
                                            text = context4.getText(R.string.inner_peace_affirmation_info_3);
                                            break;
                                        case 112:
                                            text = context4.getText(R.string.plan_your_future_affirmation_info_3);
                                            break;
                                        case 113:
                                            text = context4.getText(R.string.achieving_goals_affirmation_info_3);
                                            break;
                                        case 114:
                                            text = context4.getText(R.string.stop_procrastination_affirmation_info_3);
                                            break;
                                        case 115:
                                            text = context4.getText(R.string.think_big_affirmation_info_3);
                                            break;
                                        case 116:
                                            text = context4.getText(R.string.money_affirmation_info_3);
                                            break;
                                        case 117:
                                            text = context4.getText(R.string.health_affirmation_info_3);
                                            break;
                                        case 118:
                                            text = context4.getText(R.string.relationship_affirmation_info_3);
                                            break;
                                        case 119:
                                            text = context4.getText(R.string.weight_loss_affirmation_info_3);
                                            break;
                                        default:
                                            switch (text3Type) {
                                                case 2001:
                                                    text = context4.getText(R.string.positive_questions_tasks_info_3);
                                                    break;
                                                case 2002:
                                                    text = context4.getText(R.string.positivity_journal_info_3);
                                                    break;
                                                case 10003:
                                                    text = context4.getText(R.string.positivity_journal_info_3);
                                                    break;
                                                default:
                                                    text = "";
                                                    break;
                                            }
                                    }
                            }

                            // Worked case for type 11: the first paragraph shows
                            // positivity_journal_info_2, the second shows
                            // positivity_journal_info_3, and this check sees length 0 and hides
                            // the third view.
                            if (text.length() > 0) {
                                binding.infoText3.setVisibility(View.VISIBLE);
                                binding.infoText3.setText(text);
                            } else {
                                binding.infoText3.setVisibility(View.GONE);
                            }

                            // The builder is themed with the WatchAdOrPremiumAlertDialog style
                            // resource.
                            AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.WatchAdOrPremiumAlertDialog);
                            // No title, message or buttons are set on the builder, so everything
                            // the dialog shows comes from binding.root.
                            builder.setView(binding.root);

                            // The listener is built with this fragment rather than the dialog,
                            // because the dialog object does not exist yet; builder.create() only
                            // runs on the next line.
                            binding.imageButton.setOnClickListener(new DismissDialogClickListener(this));

                            // The fragment framework shows and owns the returned dialog, and the
                            // binding field keeps pointing at its views afterwards.
                            return builder.create();
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the integer ID into its
        // full package:type/entry name, so the message identifies the missing view. This happens
        // before any text or listener is set.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Runs before onCreateDialog in the DialogFragment lifecycle, so infoType is set by the time
     * the switches read it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Fragment requires this super call; omitting it makes the framework throw
        // SuperNotCalledException.
        super.onCreate(savedInstanceState);

        // getArguments returns null when the fragment was created without setArguments. In that
        // case infoType keeps its default of 0.
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Bundle.getInt returns 0 when the "type" key is absent, so a Bundle without that key
            // behaves the same as having no arguments at all.
            infoType = arguments.getInt("type");
        }
    }

}
