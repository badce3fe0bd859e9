/*
 * Links a survey form id to a speciality id, both strings, as a plain pair with no validation or
 * equals override.
 */
package com.application.bmc.cclprojectexecution.Models;

public class SurveyDocRelationship {
    String FormId,SpecialityId;

    public String getFormId() {
        return FormId;
    }

    public void setFormId(String formId) {
        FormId = formId;
    }

    public String getSpecialityId() {
        return SpecialityId;
    }

    public void setSpecialityId(String specialityId) {
        SpecialityId = specialityId;
    }
}
