/*
 * Sets up the slide screen: the background, the close and themes buttons, the text list and a
 * FragmentStateAdapter. Texts come from the reminder when INTENT_EXTRA_ALARM_ID matches one, and
 * otherwise from INTENT_EXTRA_TYPE.
 */
package com.syvonix.dailypositivefocus.notifications

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import advertiser.RewardedAdActivity
import app.SharedConfigHolder
import app.binding.PagerBinding
import app.data.repository.DatabaseHelper
import app.data.someday.getThemeBackground
import app.notifications.ui.CloseScreenClickListener
import app.notifications.ui.NotificationAdFragment
import app.notifications.ui.OpenThemesClickListener
import app.notifications.ui.PositivitySlideFragment
import app.prefs.util.m
import com.bumptech.glide.Glide
import d.c.b.b.h.a.qu
import java.io.File

/**
 * Pages through the texts of a saved reminder (INTENT_EXTRA_ALARM_ID: its chosen items) or of a
 * category (INTENT_EXTRA_TYPE), one slide each; free users get a go-premium page at the end.
 */
class NotificationActivity : RewardedAdActivity() {

    /**
     * Set first in onCreate; calling setButtonsVisible before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: PagerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PagerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // 1001 is the user's own background photo while its file exists
        val ownBackground = File(m.getOwnBackground(this))
        // A missing file falls back to the theme background even while 1001 is stored.
        if (m.getBackgroundTheme(this) == 1001 && ownBackground.exists()) Glide.with(this).load(ownBackground).into(binding.shapeImage)
        else binding.shapeImage.setImageResource(getThemeBackground(this))
        binding.imageButton1.setOnClickListener(CloseScreenClickListener(this))
        binding.imageButton2.setOnClickListener(OpenThemesClickListener(this))

        // The shared DatabaseHelper is created only if no earlier screen made it; the !! below
        // relies on this.
        if (SharedConfigHolder.sharedConfig == null) SharedConfigHolder.sharedConfig = DatabaseHelper(applicationContext, false)
        val db = SharedConfigHolder.sharedConfig!!
        val reminder = db.getItemById(intent.getIntExtra("INTENT_EXTRA_ALARM_ID", 0))
        // A missing alarm id reads as 0; when no reminder is found, the type comes from
        // INTENT_EXTRA_TYPE.
        val type = reminder?.type ?: intent.getIntExtra("INTENT_EXTRA_TYPE", 0)
        val all = qu.getTexts(this, type).asList()
        // Chosen ids index the built-in texts; own questions are numbered from 100000.
        val own = db.getOwnQuestions(type)
        // For ids [2, 100001] this gives all[2] and own[1].question. Ids out of range are dropped,
        // and if none are left the full list is used. Without a reminder, type 105 shuffles the
        // full list.
        val texts = reminder?.ids?.mapNotNull { if (it >= 100000) own.getOrNull(it - 100000)?.question else all.getOrNull(it) }
            ?.ifEmpty { all } ?: if (type == 105) all.shuffled() else all
        val withAdPage = !m.x(this)

        binding.pager2.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = texts.size + if (withAdPage) 1 else 0

            override fun createFragment(position: Int): Fragment {
                // Positions run from 0 to getItemCount() - 1, so texts.size is reached only with
                // the ad page: 5 texts give 6 items, and position 5 is the ad.
                if (position == texts.size) return NotificationAdFragment()
                val fragment = PositivitySlideFragment()
                fragment.arguments = Bundle().apply {
                    putString("VIEW_TEXT_EXTRA", texts[position])
                    putBoolean("SHOW_FAVORITE_EXTRA", qu.isAffirmationType(type))
                }
                return fragment
            }
        }
    }

    /** Hides the close and themes buttons while a slide's screenshot is taken. */
    fun setButtonsVisible(visible: Boolean) {
        binding.layout.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
