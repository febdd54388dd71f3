/*
 * Handles the confirm button of a removal dialog. It deletes the stored journey entry with an
 * empty file list, shows a toast and pops the main nav host. When no journey is loaded, nothing is
 * deleted, but the toast and the navigation still happen.
 */
package app.journey.ui

import android.content.DialogInterface
import android.widget.Toast
import androidx.navigation.fragment.NavHostFragment
import app.SharedConfigHolder.sharedConfig
import com.syvonix.dailypositivefocus.R
import com.syvonix.dailypositivefocus.ui.journey.JourneyInfoFragment

class JourneyRemoveListener(val fragment: JourneyInfoFragment) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        val fragment = fragment
        fragment.viewModel.journey?.let {
            sharedConfig.deleteJournalEntry(it, emptyList())
        }
        Toast.makeText(fragment.requireActivity(), R.string.label_journey_removed, Toast.LENGTH_LONG).show()
        val navHostFragment = fragment.requireActivity().supportFragmentManager
            .findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment
        navHostFragment.navController.navigateUp()
    }
}
