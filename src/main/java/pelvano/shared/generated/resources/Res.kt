/*
 * Resolves resource files for this module: readBytes and getUri prepend the composeResources
 * directory to a relative path such as font/NotoSans-Bold.ttf. The empty nested objects serve as
 * receivers for generated extensions like Res.font.NotoSans_Bold.
 */
package pelvano.shared.generated.resources

import org.jetbrains.compose.resources.ExperimentalResourceApi
import org.jetbrains.compose.resources.getResourceUri
import org.jetbrains.compose.resources.readResourceBytes

@OptIn(ExperimentalResourceApi::class)
public object Res {
  /**
   * resource path : composeResources/pelvano.shared.generated.resources/${path}
   *
   */
  @ExperimentalResourceApi
  public suspend fun readBytes(path: String): ByteArray = readResourceBytes("composeResources/pelvano.shared.generated.resources/$path")

  /**
   * resource path : composeResources/pelvano.shared.generated.resources/${path}
   *
   */
  @ExperimentalResourceApi
  public fun getUri(path: String): String = getResourceUri("composeResources/pelvano.shared.generated.resources/$path")

  public object drawable

  public object string

  public object array

  public object plurals

  public object font
}
