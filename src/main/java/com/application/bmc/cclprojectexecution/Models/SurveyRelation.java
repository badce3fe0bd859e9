/*
 * Records the survey state of one form and doctor pair through three string flags that are set and
 * read independently.
 */
package com.application.bmc.cclprojectexecution.Models;

public class SurveyRelation {
    /**
     * The three IsSubmitted flags are plain strings with no fixed set of values enforced here.
     * Setting one never updates the others, so keeping them consistent is up to the callers.
     */
    String FormId,DoctorId,IsSubmittedFlag,IsSubmittedDBFlag,IsSubmittedCallFlag;

    public String getIsSubmittedCallFlag() {
        return IsSubmittedCallFlag;
    }

    public void setIsSubmittedCallFlag(String isSubmittedCallFlag) {
        IsSubmittedCallFlag = isSubmittedCallFlag;
    }

    public String getFormId() {
        return FormId;
    }

    public void setFormId(String formId) {
        FormId = formId;
    }

    public String getDoctorId() {
        return DoctorId;
    }

    public void setDoctorId(String doctorId) {
        DoctorId = doctorId;
    }

    public String getIsSubmittedFlag() {
        return IsSubmittedFlag;
    }

    public void setIsSubmittedFlag(String isSubmittedFlag) {
        IsSubmittedFlag = isSubmittedFlag;
    }

    public String getIsSubmittedDBFlag() {
        return IsSubmittedDBFlag;
    }

    public void setIsSubmittedDBFlag(String isSubmittedDBFlag) {
        IsSubmittedDBFlag = isSubmittedDBFlag;
    }
}
