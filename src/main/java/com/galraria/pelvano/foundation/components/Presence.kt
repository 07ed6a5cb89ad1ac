/*
 * Three named presence states, with no data or behavior of their own.
 */
package com.galraria.pelvano.foundation.components

enum class Presence { Hidden, Visible, Forgotten }
