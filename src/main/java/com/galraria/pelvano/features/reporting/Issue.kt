/*
 * Models reported issues as a sealed hierarchy: bugs carry steps, priority, severity, path and
 * title, and feature requests carry only a description.
 */
package com.galraria.pelvano.features.reporting

sealed class Issue(
    open var description: String = "",
    open var tags: List<String> = listOf(),
) {

    data class Bug(
        override var description: String = "",
        override var tags: List<String> = listOf(),
        var stepsToReproduce: List<String> = listOf(),
        var priority: Priority = Priority.MEDIUM,
        var severity: Severity = Severity.MEDIUM,
        var path: String = "",
        var title: String = ""
    ) : Issue(description, tags)


    /**
     * Passes no tags, so tags keeps the base class's empty default.
     */
    data class FeatureRequest(
        override var description: String = "",
    ) : Issue(description)

}
