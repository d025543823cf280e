package base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentPagerAdapter

/**
 * Pager adapter over a fixed list of fragments, in the order they were added. Only the page
 * shown is resumed.
 */
class AppPagerAdapter<F : Fragment>(activity: FragmentActivity) :
    FragmentPagerAdapter(activity.supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val fragments: MutableList<F> = ArrayList()

    fun add(fragment: F) {
        fragments.add(fragment)
        notifyDataSetChanged()
    }

    /**
     * The page of the first fragment of this class, or -1 if there is none.
     */
    fun getFragmentIndex(fragmentClass: Class<out Fragment>?): Int {
        if (fragmentClass == null) return -1
        return fragments.indexOfFirst { it.javaClass == fragmentClass }
    }

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size
}
