package com.galraria.pelvano.network

import de.jensklingenberg.ktorfit.Ktorfit
import de.jensklingenberg.ktorfit.internal.KtorfitConverterHelper

public fun Ktorfit.createPelvaNoApi(): PelvaNoApi {
  val impl = _PelvaNoApiImpl()
  // Gives the implementation this Ktorfit instance's converters before it is returned for use.
  impl._converter = KtorfitConverterHelper(this)
  return this.create(impl)
}
