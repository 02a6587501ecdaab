/*
 * Reads the platform ANDROID_ID through the application content resolver held by Core's config.
 * Returns an empty string if any exception is thrown.
 */
package com.syvanix.core.utils

import android.annotation.SuppressLint
import android.provider.Settings

import com.syvanix.core.Core

object DeviceInfoUtils {

    @SuppressLint("HardwareIds")
    fun getUniqueDeviceId(): String {
        return try {
            val config = Core.getConfig()
            Settings.Secure.getString(config.baseApplication.contentResolver, Settings.Secure.ANDROID_ID)
        } catch (e: Exception) {
            ""
        }

    }
}
