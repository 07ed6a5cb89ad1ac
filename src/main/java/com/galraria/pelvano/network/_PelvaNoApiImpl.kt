package com.galraria.pelvano.network

import de.jensklingenberg.ktorfit.Ktorfit
import de.jensklingenberg.ktorfit.internal.KtorfitConverterHelper

public actual fun Ktorfit.createPelvaNoApi(): PelvaNoApi {
  val impl = _PelvaNoApiImpl()
  // Gives the implementation this Ktorfit instance's converters before it is returned for use.
  impl.set_converter(KtorfitConverterHelper(this))
  return this.create(impl)
}
