/*
 * Declares a HostedRoute that carries one HashHttpResponse, exposed as details, when navigated to.
 */
package com.galraria.pelvano.navigation

import com.galraria.pelvano.features.models.HashHttpResponse
import com.galraria.pelvano.foundation.navigation.HostedRoute

class APICallDetailsRoute(val details: HashHttpResponse) : HostedRoute
