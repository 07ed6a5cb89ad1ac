/*
 * Supplies device facts for reports from the Android platform through the given Context. Identity
 * and OS values come from Build and Settings, memory and storage are in bytes, and the screen is
 * given in pixels.
 */
package com.galraria.pelvano.shared

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.StatFs
import android.provider.Settings

/**
 * Android implementation of DeviceInfoProvider.
 * Reads Build, Settings, ActivityManager and StatFs on each access.
 */
class AndroidDeviceInfoProvider(private val context: Context) : DeviceInfoProvider {

    /**
     * ANDROID_ID can come back null; the text "unknown" is used then.
     */
    override val deviceId: String
        get() = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: "unknown"

    override val deviceModel: String
        get() = Build.MODEL

    override val deviceManufacturer: String
        get() = Build.MANUFACTURER

    override val OSVersion: String
        get() = Build.VERSION.RELEASE

    override val APILevel: Int
        get() = Build.VERSION.SDK_INT

    /**
     * When Settings.Global has no device name, the Build.DEVICE value is used.
     */
    override val deviceName: String
        get() = Settings.Global.getString(context.contentResolver, Settings.Global.DEVICE_NAME) ?: Build.DEVICE

    /**
     * getMemoryInfo fills the new MemoryInfo in place; also hands it over, and totalMem is then
     * read in bytes.
     */
    override val totalRAM: Long
        get() = ActivityManager.MemoryInfo().also {
            (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(it)
        }.totalMem

    override val availableStorage: Long
        get() = StatFs(context.filesDir.path).availableBytes

    /**
     * Built as width x height from the current display metrics; for example, 1080 by 2400 pixels
     * gives "1080x2400".
     */
    override val screenResolution: String
        get() = context.resources.displayMetrics.let { "${it.widthPixels}x${it.heightPixels}" }
}
