package manager

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Keeps the app's open screens, oldest first, from the moment [init] registers it with the
 * application (screens of an earlier application object are forgotten).
 */
object ActivityManager : Application.ActivityLifecycleCallbacks {

    private val activities = ArrayList<Activity>()

    fun init(application: Application) {
        activities.clear()
        application.registerActivityLifecycleCallbacks(this)
    }

    /**
     * Finishes every open screen except those of the given classes (null entries are ignored).
     */
    fun finishAllActivities(vararg classArray: Class<out Activity>?) {
        for (activity in ArrayList(activities)) {
            if (classArray.any { it == activity.javaClass }) {
                continue
            }
            if (!activity.isFinishing) {
                activity.finish()
            }
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
