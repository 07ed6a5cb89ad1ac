/*
 * Caches each Noto Sans weight as a lazily created FontResource, so its init function runs once,
 * on first access through the Res.font getters.
 */
package pelvano.shared.generated.resources

import org.jetbrains.compose.resources.FontResource

internal object CommonMainFont0 {
  /**
   * lazy defaults to synchronized initialization, so concurrent first reads share one instance.
   */
  public val NotoSans_Black: FontResource by 
      lazy { init_NotoSans_Black() }

  public val NotoSans_Bold: FontResource by 
      lazy { init_NotoSans_Bold() }

  public val NotoSans_ExtraLight: FontResource by 
      lazy { init_NotoSans_ExtraLight() }

  public val NotoSans_Light: FontResource by 
      lazy { init_NotoSans_Light() }

  public val NotoSans_Regular: FontResource by 
      lazy { init_NotoSans_Regular() }

  public val NotoSans_SemiBold: FontResource by 
      lazy { init_NotoSans_SemiBold() }

  public val NotoSans_Thin: FontResource by 
      lazy { init_NotoSans_Thin() }
}
