package com.galraria.pelvano

import androidx.core.content.FileProvider

/**
 * FileProvider keeps its roots statically, from the first test's folders, while each Robolectric
 * test gets folders of its own: tests that share a file forget them first.
 */
fun forgetFileProviderRoots() =
    (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
