/*
 * Renders a stepper looked up by id in the registry provided through composition, or a not-found
 * page when the lookup returns null.
 */
package com.galraria.pelvano.foundation.pages.navigation

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.galraria.pelvano.foundation.pages.stepper.StepperPageArgs
import com.galraria.pelvano.foundation.pages.ui.PageNotFound
import com.galraria.pelvano.foundation.pages.ui.StepperCompose
import com.galraria.pelvano.ui.providers.LocalSteppersRegistry

@Composable
fun StepperPageById(
    modifier: Modifier = Modifier,
    stepperId: String,
    stepperPageArgs: StepperPageArgs? = null
) {
    val steppersRegistry = LocalSteppersRegistry.current
    // The same page args are passed to the lookup and, on success, to StepperCompose.
    val stepper = steppersRegistry.getStepperById(stepperId, stepperPageArgs )
    if(stepper != null){
        StepperCompose(modifier, stepper, stepperPageArgs)
    }
    else{
        PageNotFound(modifier, "Stepper with id '$stepperId' not found.")
    }
}
