/*
 * Exposes seven Noto Sans weights as extension properties on Res.font, each reading the cached
 * value in CommonMainFont0, whose lazy delegate calls the matching init function here. Each init
 * function builds a FontResource with an id of the form font:<name> and one ResourceItem pointing
 * at the bundled .ttf file under the same composeResources directory that Res prefixes.
 */
package pelvano.shared.generated.resources

import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.ResourceItem

/**
 * The getter reads through to CommonMainFont0 rather than building a FontResource, so repeated
 * reads return the same instance.
 */
public val Res.font.NotoSans_Black: FontResource
  get() = CommonMainFont0.NotoSans_Black

/**
 * The empty qualifier set gives the item no locale, theme or density qualifiers, so it applies in
 * every configuration.
 */
internal fun init_NotoSans_Black(): FontResource =
    FontResource(
  id = "font:NotoSans_Black",
  items = setOf(
    ResourceItem(setOf(), "composeResources/pelvano.shared.generated.resources/font/NotoSans-Black.ttf", -1,
    -1),
  )
)

public val Res.font.NotoSans_Bold: FontResource
  get() = CommonMainFont0.NotoSans_Bold

internal fun init_NotoSans_Bold(): FontResource =
    FontResource(
  id = "font:NotoSans_Bold",
  items = setOf(
    ResourceItem(setOf(), "composeResources/pelvano.shared.generated.resources/font/NotoSans-Bold.ttf", -1,
    -1),
  )
)

public val Res.font.NotoSans_ExtraLight: FontResource
  get() = CommonMainFont0.NotoSans_ExtraLight

internal fun init_NotoSans_ExtraLight(): FontResource =
    FontResource(
  id = "font:NotoSans_ExtraLight",
  items = setOf(
    ResourceItem(setOf(), "composeResources/pelvano.shared.generated.resources/font/NotoSans-ExtraLight.ttf",
    -1, -1),
  )
)

public val Res.font.NotoSans_Light: FontResource
  get() = CommonMainFont0.NotoSans_Light

internal fun init_NotoSans_Light(): FontResource =
    FontResource(
  id = "font:NotoSans_Light",
  items = setOf(
    ResourceItem(setOf(), "composeResources/pelvano.shared.generated.resources/font/NotoSans-Light.ttf", -1,
    -1),
  )
)

public val Res.font.NotoSans_Regular: FontResource
  get() = CommonMainFont0.NotoSans_Regular

internal fun init_NotoSans_Regular(): FontResource =
    FontResource(
  id = "font:NotoSans_Regular",
  items = setOf(
    ResourceItem(setOf(), "composeResources/pelvano.shared.generated.resources/font/NotoSans-Regular.ttf",
    -1, -1),
  )
)

public val Res.font.NotoSans_SemiBold: FontResource
  get() = CommonMainFont0.NotoSans_SemiBold

internal fun init_NotoSans_SemiBold(): FontResource =
    FontResource(
  id = "font:NotoSans_SemiBold",
  items = setOf(
    ResourceItem(setOf(), "composeResources/pelvano.shared.generated.resources/font/NotoSans-SemiBold.ttf",
    -1, -1),
  )
)

public val Res.font.NotoSans_Thin: FontResource
  get() = CommonMainFont0.NotoSans_Thin

/**
 * Every init function has the same shape, so adding a weight means a new init function here, a
 * lazy property in CommonMainFont0 and a getter on Res.font.
 */
internal fun init_NotoSans_Thin(): FontResource =
    FontResource(
  id = "font:NotoSans_Thin",
  items = setOf(
    ResourceItem(setOf(), "composeResources/pelvano.shared.generated.resources/font/NotoSans-Thin.ttf", -1,
    -1),
  )
)
