/*
 * Moves the slideshow pager forward one page on each click. When the pager is on item 4, the click
 * instead navigates to the home fragment through the activity's main NavHostFragment.
 */
package app.ui.slider

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.syvonix.dailypositivefocus.R
import com.syvonix.dailypositivefocus.ui.slideshow.SlideshowFragment

class SlideshowNavClickListener( private val slideshowFragment: SlideshowFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        val currentItem = slideshowFragment.binding.pager.currentItem
        if (currentItem == 4 ) {
            val navHostFragment = slideshowFragment.requireActivity().supportFragmentManager
                .findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment
            navHostFragment.navController.navigate(R.id.actionSlideToHomeFragment)
        } else {
            val pageIndex = slideshowFragment.binding.pager.currentItem
            // For example, a click while the pager shows item 2 moves it to item 3.
            if (pageIndex < 5) {
                slideshowFragment.binding.pager.currentItem = slideshowFragment.binding.pager.currentItem + 1
            }
        }
    }

}
