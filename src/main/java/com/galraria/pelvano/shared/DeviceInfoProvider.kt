package com.galraria.pelvano.shared

/**
 * Provides platform-specific device information.
 * This interface abstracts platform-specific device info retrieval.
 */
interface DeviceInfoProvider {
    /**
     * Unique device identifier (Android ID, iOS identifierForVendor)
     */
    val deviceId: String

    /**
     * Device model (e.g., "iPhone 15 Pro", "Samsung Galaxy S23")
     */
    val deviceModel: String

    /**
     * Device manufacturer (e.g., "Apple", "Samsung")
     */
    val deviceManufacturer: String

    /**
     * Operating system version (e.g., "17.0", "13")
     */
    val OSVersion: String

    /**
     * Platform API level/SDK version
     */
    val APILevel: Int

    /**
     * Device name/hostname
     */
    val deviceName: String

    /**
     * Total RAM in bytes
     */
    val totalRAM: Long

    /**
     * Available storage in bytes
     */
    val availableStorage: Long

    /**
     * Screen resolution (e.g., "1080x2400")
     */
    val screenResolution: String
}
