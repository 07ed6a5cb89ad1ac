/*
 * Names the issue fields as compile-time constants, such as IssueTypes.TITLE, which
 * IssueOperations puts into /fields/<name> paths.
 */
package com.galraria.pelvano.datasource

internal class IssueTypes {
    /**
     * These values go into JSON Pointer paths without escaping, so a name containing / or ~ would
     * point at a different location. The dotted names need no escaping because only those two
     * characters are special.
     */
    companion object {
        const val TITLE = "title"
        const val DESCRIPTION = "description"
        const val STATUS = "status"
        const val TYPE = "System.WorkItemType"
        const val SYSTEM_INFO = "Microsoft.VSTS.TCM.SystemInfo"
        const val PRIORITY = "priority"
        const val SEVERITY = "severity"
        const val ENVIRONMENT = "environment"
        const val STEPS_TO_REPRODUCE = "stepsToReproduce"
        const val FOUND_IN = "Microsoft.VSTS.Build.FoundIn"
        const val ATTACHED_FILE_COUNT = "System.AttachedFileCount"
        const val ATTACHED_FILES = "System.AttachedFiles"
        const val AREA_PATH = "System.AreaPath"
        const val CREATED_DATE = "System.CreatedDate"
        const val CREATED_BY = "System.CreatedBy"
        const val ACTIVATED_BY = "Microsoft.VSTS.Common.ActivatedBy"
        const val ASSIGNED_TO = "System.AssignedTo"
        const val TAGS = "tags"
        const val STATE = "System.State"
    }
}
