/*
 * Maps permission names and group names to a title string resource id, and each title id to its
 * description id, both filled once in the init block when the object is first used. findTitleRes
 * resolves a permission's title by its exact name first and then by the group the library reports
 * for it on the given activity. Because descriptions is keyed by title id rather than by
 * permission, entries that share a title id share one description slot, and a later put under the
 * same title id replaces the earlier value.
 */
package app.permission

import android.app.Activity
import android.os.Build
import app.res.StringIds
import com.hjq.permissions.permission.base.IPermission

/**
 * 描述: 权限映射表 { 权限 : String 资源ID }
 */
object PermissionMaps {
    // 权限 -> 标题字符串ID 的映射表
    val titles = LinkedHashMap<String, Int>()
    // 标题字符串ID -> 描述字符串ID 的映射表
    val descriptions = LinkedHashMap<Int, Int>()

    // 初始化代码块，填充权限映射表
    init {
        // Keys are either full permission names or group names such as this one; since
        // findTitleRes tries the name first, a permission listed by name takes that title over any
        // entry for its group. Both maps are LinkedHashMap, so iteration follows this insertion
        // order, and re-putting an existing key keeps its first position.
        titles["storage_group"] = StringIds.common_permission_storage
		// Each description is put under the title id just stored in titles, which is the only link
		// between the two maps.
		descriptions[StringIds.common_permission_storage] = StringIds.common_permission_storage_description
		
		titles["image_and_video_media_group"] = StringIds.common_permission_image_and_video
		descriptions[StringIds.common_permission_image_and_video] = StringIds.common_permission_image_and_video_description
		
		titles["android.permission.READ_MEDIA_AUDIO"] = StringIds.common_permission_music_and_audio
		descriptions[StringIds.common_permission_music_and_audio] = StringIds.common_permission_music_and_audio_description
		
		titles["android.permission.CAMERA"] = StringIds.common_permission_camera
		descriptions[StringIds.common_permission_camera] = StringIds.common_permission_camera_description
		
		titles["android.permission.RECORD_AUDIO"] = StringIds.common_permission_microphone
		descriptions[StringIds.common_permission_microphone] = StringIds.common_permission_microphone_description
		
		titles["nearby_devices_group"] = StringIds.common_permission_nearby_devices
        descriptions[StringIds.common_permission_nearby_devices] = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			StringIds.common_permission_nearby_devices_description
		} else {
			StringIds.common_permission_nearby_devices_description
		}
		
		titles["location_group"] = StringIds.common_permission_location
        descriptions[StringIds.common_permission_location] = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			StringIds.common_permission_location_description
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			StringIds.common_permission_location_description
		} else {
			StringIds.common_permission_location_description
		}
		
		// Listed by name, so findTitleRes returns this background title for it even when its group
		// also has an entry.
		titles["android.permission.ACCESS_BACKGROUND_LOCATION"] = StringIds.common_permission_location_background
		descriptions[StringIds.common_permission_location_background] = StringIds.common_permission_location_background_description
		
        // The title depends on SDK_INT, read once when the object initializes: at 36 or above the
        // sensors group reuses the health data title id, and below 36 it keeps the body sensors
        // title id.
        val sensorsTitle = if (Build.VERSION.SDK_INT >= 36) StringIds.common_permission_health_data else StringIds.common_permission_body_sensors
		titles["sensors_group"] = sensorsTitle
        // On 36 or above this key is the health data title id, which the health_group line below
        // writes again, so that key ends up holding the health data description.
        descriptions[sensorsTitle] = StringIds.common_permission_body_sensors_description
		
        // Same switch at 36 for the background variant; on 36 or above this shares its key with
        // READ_HEALTH_DATA_IN_BACKGROUND below, and the later put decides the stored description.
        val sensorsBg = if (Build.VERSION.SDK_INT >= 36) StringIds.common_permission_health_data_background else StringIds.common_permission_body_sensors_background
        titles["android.permission.BODY_SENSORS_BACKGROUND"] = sensorsBg
		descriptions[sensorsBg] = StringIds.common_permission_body_sensors_background_description
		
        titles["health_group"] = StringIds.common_permission_health_data
		descriptions[StringIds.common_permission_health_data] = StringIds.common_permission_health_data_description
		
		titles["android.permission.health.READ_HEALTH_DATA_IN_BACKGROUND"] = StringIds.common_permission_health_data_background
		descriptions[StringIds.common_permission_health_data_background] = StringIds.common_permission_health_data_background_description
		
		titles["android.permission.health.READ_HEALTH_DATA_HISTORY"] = StringIds.common_permission_health_data_past
		descriptions[StringIds.common_permission_health_data_past] = StringIds.common_permission_health_data_past_description
		
		titles["call_log_group"] = StringIds.common_permission_call_logs
		descriptions[StringIds.common_permission_call_logs] = StringIds.common_permission_call_logs_description
		
		titles["phone_group"] = StringIds.common_permission_phone
        descriptions[StringIds.common_permission_phone] = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			StringIds.common_permission_phone_description
		} else {
			StringIds.common_permission_phone_description
		}
		
		titles["contacts_group"] = StringIds.common_permission_contacts
		descriptions[StringIds.common_permission_contacts] = StringIds.common_permission_contacts_description
		
		titles["calendar_group"] = StringIds.common_permission_calendar
		descriptions[StringIds.common_permission_calendar] = StringIds.common_permission_calendar_description
		
        // API 30 and newer use a different title id than API 29, while both point to the same
        // description id.
        val activityRecognitionTitle = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) StringIds.common_permission_activity_recognition_api30 else StringIds.common_permission_activity_recognition_api29
        titles["android.permission.ACTIVITY_RECOGNITION"] = activityRecognitionTitle
		descriptions[activityRecognitionTitle] = StringIds.common_permission_activity_recognition_description
		
		titles["android.permission.ACCESS_MEDIA_LOCATION"] = StringIds.common_permission_access_media_location_information
		descriptions[StringIds.common_permission_access_media_location_information] = StringIds.common_permission_access_media_location_information_description
		
		titles["sms_group"] = StringIds.common_permission_sms
		descriptions[StringIds.common_permission_sms] = StringIds.common_permission_sms_description

		// The key uses a com.android prefix rather than android.permission; lookup matches only
		// the exact string that permissionName returns.
		titles["com.android.permission.GET_INSTALLED_APPS"] = StringIds.common_permission_get_installed_apps
		descriptions[StringIds.common_permission_get_installed_apps] = StringIds.common_permission_get_installed_apps_description

        titles["android.permission.MANAGE_EXTERNAL_STORAGE"] = StringIds.common_permission_all_file_access
		descriptions[StringIds.common_permission_all_file_access] = StringIds.common_permission_all_file_access_description
		
		titles["android.permission.REQUEST_INSTALL_PACKAGES"] = StringIds.common_permission_install_unknown_apps
		descriptions[StringIds.common_permission_install_unknown_apps] = StringIds.common_permission_install_unknown_apps_description
		
		titles["android.permission.SYSTEM_ALERT_WINDOW"] = StringIds.common_permission_display_over_other_apps
		descriptions[StringIds.common_permission_display_over_other_apps] = StringIds.common_permission_display_over_other_apps_description
		
		titles["android.permission.WRITE_SETTINGS"] = StringIds.common_permission_modify_system_settings
		descriptions[StringIds.common_permission_modify_system_settings] = StringIds.common_permission_modify_system_settings_description
		
		titles["android.permission.NOTIFICATION_SERVICE"] = StringIds.common_permission_allow_notifications
		descriptions[StringIds.common_permission_allow_notifications] = StringIds.common_permission_allow_notifications_description
		
		// This entry and NOTIFICATION_SERVICE above use different title ids, so each keeps its own
		// description.
		titles["android.permission.POST_NOTIFICATIONS"] = StringIds.common_permission_post_notifications
		descriptions[StringIds.common_permission_post_notifications] = StringIds.common_permission_post_notifications_description

        titles["android.permission.BIND_NOTIFICATION_LISTENER_SERVICE"] = StringIds.common_permission_allow_notifications_access
		descriptions[StringIds.common_permission_allow_notifications_access] = StringIds.common_permission_allow_notifications_access_description
		
		titles["android.permission.PACKAGE_USAGE_STATS"] = StringIds.common_permission_apps_with_usage_access
		descriptions[StringIds.common_permission_apps_with_usage_access] = StringIds.common_permission_apps_with_usage_access_description
		
		titles["android.permission.SCHEDULE_EXACT_ALARM"] = StringIds.common_permission_alarms_reminders
		descriptions[StringIds.common_permission_alarms_reminders] = StringIds.common_permission_alarms_reminders_description
		
		titles["android.permission.ACCESS_NOTIFICATION_POLICY"] = StringIds.common_permission_do_not_disturb_access
		descriptions[StringIds.common_permission_do_not_disturb_access] = StringIds.common_permission_do_not_disturb_access_description
		
		titles["android.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS"] = StringIds.common_permission_ignore_battery_optimize
		descriptions[StringIds.common_permission_ignore_battery_optimize] =
            StringIds.common_permission_ignore_battery_optimize_description
		
		titles["android.permission.BIND_VPN_SERVICE"] = StringIds.common_permission_vpn
		descriptions[StringIds.common_permission_vpn] = StringIds.common_permission_vpn_description
		
		titles["android.permission.PICTURE_IN_PICTURE"] = StringIds.common_permission_picture_in_picture
		descriptions[StringIds.common_permission_picture_in_picture] = StringIds.common_permission_picture_in_picture_description
		
		titles["android.permission.USE_FULL_SCREEN_INTENT"] = StringIds.common_permission_full_screen_notifications
		descriptions[StringIds.common_permission_full_screen_notifications] =
            StringIds.common_permission_full_screen_notifications_description
		
		titles["android.permission.BIND_DEVICE_ADMIN"] = StringIds.common_permission_device_admin
		descriptions[StringIds.common_permission_device_admin] = StringIds.common_permission_device_admin_description
		
		titles["android.permission.BIND_ACCESSIBILITY_SERVICE"] = StringIds.common_permission_accessibility_service
		descriptions[StringIds.common_permission_accessibility_service] = StringIds.common_permission_accessibility_service_description
		
		// Adding a permission needs a titles put and a descriptions put under the same title id;
		// otherwise descriptions has no entry for that title.
		titles["android.permission.MANAGE_MEDIA"] = StringIds.common_permission_manage_media
		descriptions[StringIds.common_permission_manage_media] = StringIds.common_permission_manage_media_description
    }

    /**************************************************************************
     * 获取权限对应的标题字符串 id 获取策略：
     * 优先通过权限名称获取 ->
     * 如果没有通过权限名称获取到就通过权限组获取 ->
     * 如果都没有获取到就返回通过权限名称获取到的值
     *************************************************************************/
    fun findTitleRes(activity: Activity, permission: IPermission): Int? {
        // The exact permission name is the first key tried.
        val name = permission.permissionName
        // The group is read before any lookup, so it is computed even when the name alone matches,
        // and it may depend on the activity passed in.
        val group = permission.getPermissionGroup(activity)
        val resId: Int? = titles[name]
        // Only a positive id counts as found; a missing, zero or negative value moves on to the
        // group lookup.
        if (resId != null && resId > 0) {
            return resId
        }
        // Example: a permission with no entry for its own name whose group is calendar_group gets
        // the calendar title here.
        val groupResId: Int? = titles[group]
        if (groupResId != null && groupResId > 0) {
            return groupResId
        }
        // Reached when neither lookup gave a positive id, so the result is null when the name had
        // no entry, or the name's non-positive value otherwise; a group value is never returned
        // from this line.
        return resId
    }
}
