package com.galraria.pelvano.registry

import com.galraria.pelvano.foundation.pages.form.Form
import com.galraria.pelvano.foundation.pages.form.FormArgs
import com.galraria.pelvano.foundation.pages.form.FormRegistry

class PelvaNoFormsRegistry : FormRegistry {

    override fun getFormById(formId: String, formArgs: FormArgs?): Form? {
        // Only "report_issue_form" resolves; other ids return null, and formArgs is not used.
        return when (formId) {
            "report_issue_form" -> ReportIssueForm
            else -> null
        }
    }
}
