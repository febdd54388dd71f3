/*
 * Shows the home screen: four buttons and four cards get click listeners, and text fields
 * summarize someday tasks, affirmation and question reminders and journal entries, read from the
 * DatabaseHelper in SharedConfigHolder, which is created on demand. The activity-scoped
 * InfoTextViewModel carries selectedIndex and previousIndex. When selectedIndex is nonzero at view
 * creation, the fragment registers as the RewardedAdActivity listener, and onRewardResult
 * navigates by that index. A navigation that throws is parked in previousIndex and replayed once
 * on the next onResume. Affirmation and task texts are set only in onCreateView, while question
 * and journal texts are recomputed on every resume.
 */
package com.syvonix.dailypositivefocus.ui.home

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.syvonix.dailypositivefocus.DailyPositiveFocusApplication
import com.syvonix.dailypositivefocus.R
import app.SharedConfigHolder
import app.binding.ButtonsBinding
import app.data.repository.DatabaseHelper
import app.home.clicks.AddEntryClickListener
import app.home.clicks.AddTaskClickListener
import app.home.clicks.AffirmationTypeClickListener
import app.home.clicks.AffirmationsClickListener
import app.home.clicks.InfoTextViewModel
import app.home.clicks.JournalClickListener
import app.home.clicks.QuestionTypeClickListener
import app.home.clicks.QuestionsClickListener
import app.home.clicks.SomedayClickListener
import ads.JournalViewModel
import advertiser.RewardedAdActivity
import app.prefs.util.m
import d.c.b.b.h.a.qu
import java.util.Calendar
import java.util.concurrent.TimeUnit

class HomeFragment : Fragment(), RewardedAdActivity.RewardListener {
    /**
     * Obtained from the activity's ViewModelProvider, so selectedIndex and previousIndex outlive
     * this fragment's view and persist across its recreation.
     */
    lateinit var homeViewModel: InfoTextViewModel
    /**
     * Nullable because it lives only between onCreateView and onDestroyView; the !! accesses
     * assume the view exists.
     */
    private var binding: ButtonsBinding? = null

    // 10001 counts affirmation alarms, any other value counts question alarms of types 1..9
    fun countActiveReminders(type: Int): Int {
        // The shared helper is built from the application context when nothing has set it yet;
        // every database read in this class repeats this check first.
        if (SharedConfigHolder.sharedConfig == null) {
            SharedConfigHolder.sharedConfig = DatabaseHelper(DailyPositiveFocusApplication.getAppContext(), false)
        }
        val db = SharedConfigHolder.sharedConfig

        // Each matching alarm adds one entry, so two active alarms of the same type count as two;
        // the result is the list size, not the number of distinct types.
        val activeAlarms = db!!.activeAlarms

        val typesThatMatch = mutableListOf<Int>()

        if (type == 10001) {
            for (alarm in activeAlarms) {
                if (qu.isAffirmationType(alarm.type)) {
                    if (alarm.type in qu.getReminderTypes()) {
                        typesThatMatch.add(alarm.type)
                    }
                }
            }
        } else {
            for (alarm in activeAlarms) {
                // A type must be in 1..9 and also appear in qu.getReminderTypes() to be counted.
                if (alarm.type in 1..9) {
                    if (alarm.type in qu.getReminderTypes()) {
                        typesThatMatch.add(alarm.type)
                    }
                }
            }
        }
        return typesThatMatch.size
    }

    @SuppressLint("SetTextI18n")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        homeViewModel =
            ViewModelProvider(requireActivity()).get(InfoTextViewModel::class.java)

        binding = ButtonsBinding.inflate(inflater, container, false)
        val root: View = binding!!.scrollRoot

        binding!!.button1.setOnClickListener(QuestionTypeClickListener(this))
        binding!!.button2.setOnClickListener(AddEntryClickListener(this))
        binding!!.button3.setOnClickListener(AffirmationTypeClickListener(this))
        binding!!.button4.setOnClickListener(AddTaskClickListener(this))
        binding!!.card4.setOnClickListener(QuestionsClickListener(this))
        binding!!.card2.setOnClickListener(JournalClickListener(this))
        binding!!.card1.setOnClickListener(AffirmationsClickListener(this))
        binding!!.card3.setOnClickListener(SomedayClickListener(this))
        if (SharedConfigHolder.sharedConfig == null) {
            SharedConfigHolder.sharedConfig = DatabaseHelper(DailyPositiveFocusApplication.getAppContext(), false)
        }
        // Done (1) and not-done (0) tasks are fetched as full lists and only their sizes are kept.
        val doneSome = SharedConfigHolder.sharedConfig!!.getSomedayTasksByDoneState(1).size
        if (SharedConfigHolder.sharedConfig == null) {
            SharedConfigHolder.sharedConfig = DatabaseHelper(DailyPositiveFocusApplication.getAppContext(), false)
        }
        val notDoneSome = SharedConfigHolder.sharedConfig!!.getSomedayTasksByDoneState(0).size
        // With 2 done and 3 not done, the format receives (3, 2): the not-done count comes first.
        if (doneSome == 0 && notDoneSome == 0) {
            binding!!.text4.text = getString(R.string.you_dont_have_someday_tasks)
        } else {
            binding!!.text4.text = getString(R.string.you_have_completed_and_done_someday_tasks, notDoneSome, doneSome)
        }

        val affirmations = countActiveReminders(10001)
        // When m.areRemindersEnabled returns false, the count is hidden and the disabled message is shown even if
        // there are affirmations.
        if (m.areRemindersEnabled(requireContext())) {
            // A count of 5 selects the plural string with 5 as its argument; 0 and 1 have their
            // own fixed strings.
            when (affirmations) {
                0 -> binding!!.text.text = getString(R.string.label_no_affirmations)
                1 -> binding!!.text.text = getString(R.string.you_have_affirmation)
                else -> {
                    binding!!.text.text = getString(R.string.you_have_affirmations, affirmations)
                }
            }
        } else {
            binding!!.text.text = getString(R.string.reminders_disabled)
        }
        // Registration happens only if an index was already selected when the view is created and
        // the host activity is a RewardedAdActivity.
        if (homeViewModel.selectedIndex != 0) {
            if (requireActivity() is RewardedAdActivity) {
                (requireActivity() as RewardedAdActivity).listener = this
            }
        }

        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }


    /**
     * The amount and success arguments are not read; only selectedIndex decides the destination,
     * and indexes other than 1, 2, 3 and 8 navigate nowhere.
     */
    override fun onRewardResult(amount: Int, success: Boolean) {
        try {
            when (homeViewModel.selectedIndex) {
                1 -> (requireActivity().supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment)
                    .navController
                    .navigate(R.id.actionHomeToSelectQuestionType)
                2 -> (requireActivity().supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment)
                    .navController
                    .navigate(R.id.actionHomeToSelectAffirmationType)
                3 -> (requireActivity().supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment)
                    .navController
                    .navigate(R.id.actionHomeToAddNewTask)
                8 -> {
                    // The journal view model is reset before navigating, so the add-entry screen
                    // starts from reset() state.
                    ViewModelProvider(requireActivity()).get(JournalViewModel::class.java).reset()
                    (requireActivity().supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment)
                        .navController
                        .navigate(R.id.actionHomeToAddJourneyEntry)
                }
            }
        } catch (e: Exception) {
            // Any exception from the cast or from navigate saves the index, so onResume can retry
            // it.
            homeViewModel.previousIndex = homeViewModel.selectedIndex
        }
        // The index is cleared whether navigation succeeded or failed.
        homeViewModel.selectedIndex = 0

    }

    override fun onResume() {
        super.onResume()
        // Any argument other than 10001 selects the 1..9 question branch of countActiveReminders.
        val questions = countActiveReminders(10000)
        val show = m.areRemindersEnabled(requireContext())
        // When m.areRemindersEnabled is false, the disabled text is shown in every case, including
        // a count of zero.
        if (questions == 0) {
            if (show)
                binding!!.text3.text = getString(R.string.label_no_questions)
            else
                binding!!.text3.text = getString(R.string.reminders_disabled)
        } else if (show) {
            when (questions) {
                1 -> {
                    binding!!.text3.text = getString(R.string.you_have_positive_question)
                }
                else -> {
                    binding!!.text3.text = getString(R.string.you_have_positive_questions, questions)
                }
            }
        } else {
            binding!!.text3.text = getString(R.string.reminders_disabled)
        }
        if (SharedConfigHolder.sharedConfig == null) {
            SharedConfigHolder.sharedConfig = DatabaseHelper(DailyPositiveFocusApplication.getAppContext(), false)
        }
        val journalEntries = SharedConfigHolder.sharedConfig!!.getJournalEntriesPlain()
        val days: Int
        val size:Int
        if(journalEntries.isNotEmpty()) {
            size = journalEntries.size
            // Only the entry at the end of the list is used for the day count.
            val last = journalEntries[journalEntries.size - 1].date
            if (last < Calendar.getInstance().timeInMillis) {
                val diff = Calendar.getInstance().timeInMillis - last
                // An entry 36 hours old gives 129,600,000 ms, which is 1 whole day, plus 1 makes
                // 2; an entry 2 hours old gives 0 + 1 = 1. A date at or after now gives 0.
                days = TimeUnit.MILLISECONDS.toDays(diff).toInt() + 1
            } else days = 0
        } else {
            size = 0
            days = 0
        }
        // Only a size of 1 uses the singular string; 0 entries use the plural string with 0 days.
        if (size == 1)
            binding!!.text2.text = getString(R.string.you_have_journey_entry_in_days, size, days)
        else
            binding!!.text2.text = getString(R.string.you_have_journey_entries_in_days, size, days)

        // A navigation saved by a failed onRewardResult is replayed here with success set to true.
        var buffer = homeViewModel.previousIndex
        if (buffer != 0) {
            homeViewModel.selectedIndex = buffer
            onRewardResult(buffer, true)
        }
        // Cleared after the replay, so if the replay also fails, the index it saves is wiped and
        // not retried again.
        homeViewModel.previousIndex = 0
        // Runs on every resume, after all the home texts are filled.
        qu.askForReview(requireActivity())
    }
}
