/*
 * Hosts the three home tabs in a ViewPager driven by a bottom RecyclerView navigation bar, and
 * checks for an app update each time initData runs. Tab selection comes from three sources, all
 * funnelled through switchFragment or the pager: the launching intent's fragment class, the index
 * saved in instance state, and taps relayed by NavigationAdapter. initView must run before
 * initData, because initData's intent routing calls switchFragment, which updates the navigation
 * adapter created in initView. Back presses use a shared two-slot timestamp array to require a
 * double press before exiting.
 */
package com.torrelia.ticketing.ui.activity.home

import adapter.NavigationAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.bridge.HttpRequest
import app.res.ColorRes
import app.res.DrawableIds
import app.res.LayoutRes
import app.res.StringIds
import app.res.ViewIds
import base.AppPagerAdapter
import com.gyf.immersionbar.ImmersionBar
import com.hjq.http.listener.HttpCallbackProxy
import com.hjq.toast.Toaster
import com.torrelia.ticketing.app.AppActivity
import com.torrelia.ticketing.app.AppFragment
import com.torrelia.ticketing.http.api.UpdateApi
import com.torrelia.ticketing.http.model.HttpData
import com.torrelia.ticketing.ui.dialog.UpdateDialog
import com.torrelia.ticketing.ui.fragment.home.HomeEntryFragment
import com.torrelia.ticketing.ui.fragment.home.HomeMineFragment
import com.torrelia.ticketing.ui.fragment.home.HomeStoreInfoFragment
import helper.DoubleClickHelper
import manager.ActivityManager
import view.findActivityView

class HomeActivity : AppActivity(), NavigationAdapter.NavigationListener {

    companion object {
        private const val INTENT_KEY_IN_FRAGMENT_CLASS = "fragmentClass"
        /**
         * Used only in the saved-state bundle, never in intents.
         */
        private const val INTENT_KEY_IN_FRAGMENT_INDEX = "fragmentIndex"

        fun start(context: Context) {
            val intent = Intent(context, HomeActivity::class.java)
            // Launching through start always opens on the entry tab.
            intent.putExtra(INTENT_KEY_IN_FRAGMENT_CLASS, HomeEntryFragment::class.java)
            context.startActivity(intent)
        }
    }

    private val viewPager: ViewPager? by findActivityView(this, ViewIds.vp_home_pager)
    private val navigationView: RecyclerView? by findActivityView(this, ViewIds.rv_home_navigation)

    private var pagerAdapter: AppPagerAdapter<AppFragment<*>>? = null
    private var navigationAdapter: NavigationAdapter? = null

    override fun createStatusBarConfig(): ImmersionBar {
        return super.createStatusBarConfig()
            .navigationBarColor(ColorRes.white)
    }

    override fun getImmersionBottomView(): View? = navigationView

    override fun getLayoutId(): Int = LayoutRes.home_activity

    override fun initView() {
        // Item order must match the fragment order added in initData, since one position indexes
        // both the pager and the navigation bar.
        val adapter = NavigationAdapter(this).apply {
            addItem(NavigationAdapter.NavigationItem(getString(StringIds.home_nav_main),
                ContextCompat.getDrawable(this@HomeActivity, DrawableIds.home_main_selector)))
            addItem(NavigationAdapter.NavigationItem(getString(StringIds.home_nav_manage_store_info),
                ContextCompat.getDrawable(this@HomeActivity, DrawableIds.manage_store_info_selector)))
            addItem(NavigationAdapter.NavigationItem(getString(StringIds.home_nav_mime),
                ContextCompat.getDrawable(this@HomeActivity, DrawableIds.home_mine_selector)))
            listener = this@HomeActivity
        }
        navigationView?.adapter = adapter
        navigationAdapter = adapter
    }

    override fun initData() {
        val pager = AppPagerAdapter<AppFragment<*>>(this).apply {
            add(HomeEntryFragment())
            add(HomeStoreInfoFragment())
            add(HomeMineFragment())
        }
        viewPager?.adapter = pager
        // A limit equal to the page count keeps all three fragments alive instead of recreating
        // them on swipes.
        viewPager?.offscreenPageLimit = pager.count
        pagerAdapter = pager
        // Must follow the pagerAdapter assignment, because onNewIntent does nothing while
        // pagerAdapter is null.
        onNewIntent(intent)
        checkAppUpdateOnEntry()
    }

    private fun checkAppUpdateOnEntry() {
        HttpRequest(this)
            .api(UpdateApi().apply {
                resetVersionNum()
            })
            .request(object : HttpCallbackProxy<HttpData<UpdateApi.Bean>>(this) {
                override fun onHttpSuccess(data: HttpData<UpdateApi.Bean>) {
                    val info = data.data
                    // A dialog appears only for needUpdate 1 or 2, and value 2 makes it forced;
                    // any other value, such as 0, shows nothing even when hasNewVersion is true.
                    if (info != null && info.hasNewVersion) {
                        if (info.needUpdate == 1 || info.needUpdate == 2) {
                            val builder = UpdateDialog.Builder(this@HomeActivity)
                            builder.nameView?.text = info.latestVersion
                            builder.setDetails(info.updateContent)
                            builder.downloadUrl = info.downloadUrl
                            builder.setForceUpdate(info.needUpdate == 2)
                            builder.show()
                        }
                    }
                }
            })
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Intents arriving before initData are ignored because no adapter exists yet.
        pagerAdapter?.let { adapter ->
            switchFragment(adapter.getFragmentIndex(getSerializable(INTENT_KEY_IN_FRAGMENT_CLASS)))
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // getInt falls back to 0 when the key is missing, selecting the first tab.
        switchFragment(savedInstanceState.getInt(INTENT_KEY_IN_FRAGMENT_INDEX))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        viewPager?.let {
            outState.putInt(INTENT_KEY_IN_FRAGMENT_INDEX, it.currentItem)
        }
    }

    override fun onNavigationItemSelected(position: Int): Boolean {
        // Any other position returns false and leaves the pager unchanged.
        if (position == 0 || position == 1 || position == 2 || position == 3) {
            viewPager?.currentItem = position
            return true
        }
        return false
    }

    override fun onBackPressed() {
        // A second press within 1500 ms sends the task to the back and finishes all activities
        val clickTimes = DoubleClickHelper.clickTimes
        // Shifts the previous press into slot 0 and stores this press in slot 1. For example,
        // presses at 10000 and 11000 ms give 10000 ≥ 11000 − 1500 = 9500, so the app exits.
        System.arraycopy(clickTimes, 1, clickTimes, 0, 1)
        clickTimes[1] = SystemClock.uptimeMillis()
        if (clickTimes[0] >= SystemClock.uptimeMillis() - 1500) {
            moveTaskToBack(false)
            // Activities are finished 200 ms after the task moves back, rather than immediately.
            postDelayed({
                ActivityManager.finishAllActivities(null)
            }, 200)
            return
        }
        Toaster.show(StringIds.home_exit_hint)
    }

    private fun switchFragment(fragmentIndex: Int) {
        // -1 means the requested fragment class was not matched, so the current page stays.
        if (fragmentIndex == -1) return
        if (fragmentIndex == 0 || fragmentIndex == 1 || fragmentIndex == 2 || fragmentIndex == 3) {
            viewPager?.currentItem = fragmentIndex
            // Updates the adapter's selection as well, so the bar matches the page when switching
            // happens in code rather than by a tap.
            navigationAdapter?.apply {
                selectedPosition = fragmentIndex
                notifyDataSetChanged()
            }
        }
    }
}
