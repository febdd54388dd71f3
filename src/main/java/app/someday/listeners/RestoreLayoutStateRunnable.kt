/*
 * Runnable that applies a saved Parcelable state to the LinearLayoutManager of the fragment's
 * recycler view.
 */
package app.someday.listeners

import android.os.Parcelable
import androidx.recyclerview.widget.LinearLayoutManager

class RestoreLayoutStateRunnable(
    val fragment: SomedayTasksFragment,
    val savedState: Parcelable
) : Runnable {

    override fun run() {
        val lm = fragment.binding.recyclerView.layoutManager as LinearLayoutManager
        lm.onRestoreInstanceState(savedState)
    }

}
