/*
 * Inflates the repeat-days layout with data binding and gives it a FocusViewModel scoped to the
 * activity, so it shares one instance with every other fragment of that activity that asks for it.
 */
package com.syvonix.dailypositivefocus.ui.questions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ads.FocusViewModel
import app.binding.RecurringWeeklyBinding
import com.syvonix.dailypositivefocus.R

/**
 * Repeat days of a reminder, bound to the activity's FocusViewModel that the time picker saves from.
 */
class DailyPositiveSelectRecurringFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: RecurringWeeklyBinding =
            DataBindingUtil.inflate(inflater, R.layout.daily_positive_select_recurring_fragment, container, false)
        binding.setModel(ViewModelProvider(requireActivity()).get(FocusViewModel::class.java))
        return binding.root
    }
}
