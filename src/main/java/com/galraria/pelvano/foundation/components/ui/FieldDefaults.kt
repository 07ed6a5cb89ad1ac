/*
 * FieldDefaults is an object with no members, so it is a single shared instance holding nothing.
 */
package com.galraria.pelvano.foundation.components.ui

object FieldDefaults
