/*
 * Groups page events about a form, such as submission results.
 */
package com.galraria.pelvano.foundation.pages.form

import com.galraria.pelvano.foundation.pages.PageEvent

interface FormEvent : PageEvent
