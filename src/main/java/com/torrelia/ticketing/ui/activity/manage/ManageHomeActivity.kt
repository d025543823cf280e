/*
 * The manager's main screen: four fragments in a ViewPager and four entries in a bottom navigation
 * list, where a tapped entry's position becomes the pager's current page. The entries are built in
 * initView and the pages in initData, so the two add orders must stay in step for each position to
 * open the right page.
 */
package com.torrelia.ticketing.ui.activity.manage

import adapter.NavigationAdapter
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import base.AppPagerAdapter
import com.gyf.immersionbar.ImmersionBar
import com.torrelia.ticketing.R
import com.torrelia.ticketing.app.AppActivity
import com.torrelia.ticketing.app.AppFragment
import com.torrelia.ticketing.ui.fragment.home.HomeMineFragment
import com.torrelia.ticketing.ui.fragment.manage.ManageDataFragment
import com.torrelia.ticketing.ui.fragment.manage.ManageStoreDataFragment
import com.torrelia.ticketing.ui.fragment.manage.ManageStoreInfoFragment
import view.findActivityView

/**
 * The manager's home (role 0), built like HomeActivity: the dashboard, the store report, the store
 * information and the mine page in a pager driven by a bottom navigation bar, in the same order.
 */
class ManageHomeActivity : AppActivity(), NavigationAdapter.NavigationListener {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, ManageHomeActivity::class.java))
        }
    }

    private val viewPager: ViewPager? by findActivityView(this, R.id.vp_home_pager)
    private val navigationView: RecyclerView? by findActivityView(this, R.id.rv_home_navigation)

    /**
     * Adds a white navigation bar to the base status bar settings.
     */
    override fun createStatusBarConfig(): ImmersionBar {
        return super.createStatusBarConfig()
            .navigationBarColor(R.color.white)
    }

    override fun getImmersionBottomView(): View? = navigationView

    override fun getLayoutId(): Int = R.layout.home_activity

    override fun initView() {
        navigationView?.adapter = NavigationAdapter(this).apply {
            addItem(item(R.string.home_nav_found, R.drawable.manage_home_selector))
            addItem(item(R.string.home_nav_store_report, R.drawable.manage_store_report_selector))
            addItem(item(R.string.home_nav_store_info, R.drawable.manage_store_info_selector))
            addItem(item(R.string.home_nav_mime, R.drawable.home_mine_selector))
            // Selections reach this activity through NavigationListener.
            listener = this@ManageHomeActivity
        }
    }

    /**
     * Turns one string resource and one drawable resource into a navigation entry.
     */
    private fun item(text: Int, icon: Int) =
        NavigationAdapter.NavigationItem(getString(text), ContextCompat.getDrawable(this, icon))

    override fun initData() {
        // The order of the add calls sets the page index, from 0 for the dashboard to 3 for the
        // mine page.
        val pager = AppPagerAdapter<AppFragment<*>>(this).apply {
            add(ManageDataFragment())
            add(ManageStoreDataFragment())
            add(ManageStoreInfoFragment())
            add(HomeMineFragment())
        }
        viewPager?.adapter = pager
        // Every page keeps its view: the pages look their views up once.
        viewPager?.offscreenPageLimit = pager.count
    }

    /**
     * Returns true for every position, so every tap is reported as handled.
     */
    override fun onNavigationItemSelected(position: Int): Boolean {
        viewPager?.currentItem = position
        return true
    }
}
