/*
 * Draws an Icon through the Material3 Icon composable. A ResIcon uses the painter overload, loaded
 * with painterResource, and a VectorIcon uses the ImageVector overload. The modifier, description
 * and tint pass through unchanged.
 */
package com.galraria.pelvano.foundation.components.ui

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.galraria.pelvano.foundation.components.Icon
import com.galraria.pelvano.foundation.components.ResIcon
import com.galraria.pelvano.foundation.components.VectorIcon
import org.jetbrains.compose.resources.painterResource

@Composable
internal fun HashIcon(
    icon: Icon,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    tint: Color = Color.Unspecified,
) {

    // An Icon that is neither a ResIcon nor a VectorIcon fails both checks and draws nothing.
    if (icon is ResIcon) {
        Icon(
            painter = painterResource(icon.resId),
            contentDescription = contentDescription,
            modifier = modifier,
            tint = tint
        )
    } else if (icon is VectorIcon) {
        Icon(
            imageVector = icon.vector,
            contentDescription = contentDescription,
            modifier = modifier,
            tint = tint
        )
    }
}
