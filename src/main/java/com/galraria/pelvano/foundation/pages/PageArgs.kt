/*
 * Declares an empty marker interface; implementing types gain no members from it.
 */
package com.galraria.pelvano.foundation.pages

public interface PageArgs
