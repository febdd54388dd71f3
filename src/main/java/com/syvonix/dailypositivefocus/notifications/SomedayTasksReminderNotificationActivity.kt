/*
 * Hosts the someday task list on its own screen: it inflates the main navigation graph, moves the
 * graph's start to nav_someday_tasks, and shows the main menu in its toolbar.
 */
package com.syvonix.dailypositivefocus.notifications

import android.os.Bundle
import android.view.Menu
import androidx.navigation.fragment.NavHostFragment
import advertiser.RewardedAdActivity
import com.google.android.material.appbar.MaterialToolbar
import com.syvonix.dailypositivefocus.R

/**
 * Opened from the periodic someday tasks notification: shows the task list (nav_someday_tasks)
 * in its own navigation host.
 */
class SomedayTasksReminderNotificationActivity : RewardedAdActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.someday_tasks_reminder_notification_activity)
        setSupportActionBar(findViewById<MaterialToolbar>(R.id.toolbar))
        // The cast throws if the host fragment is missing or is not a NavHostFragment.
        val navController = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment).navController
        val graph = navController.navInflater.inflate(R.navigation.mobile_navigation)
        // The start is changed before the graph is assigned, because assigning a graph navigates
        // to its start destination at once.
        graph.startDestination = R.id.nav_someday_tasks
        navController.graph = graph
    }

    // The task list shows and hides items of the app's main menu.
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main, menu)
        return true
    }
}
