/*
 * Runnable that applies a saved Parcelable scroll state to the journey list's LinearLayoutManager
 * when it runs. The cast throws if the list uses another layout manager.
 */
package app.journey.ui

import android.os.Parcelable
import androidx.recyclerview.widget.LinearLayoutManager
import com.syvonix.dailypositivefocus.ui.journey.JourneyListFragment

class RestoreScrollState(val fragment: JourneyListFragment, val state: Parcelable)
    : Runnable {
    override fun run() {
        val fragment = fragment
        (fragment.binding.recyclerView.layoutManager as LinearLayoutManager)
            .onRestoreInstanceState(state)
    }
}
