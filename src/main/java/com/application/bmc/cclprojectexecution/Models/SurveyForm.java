/*
 * Describes one survey form by its id, its name, a question count and start and end dates, all
 * held as strings.
 */
package com.application.bmc.cclprojectexecution.Models;

public class SurveyForm {
    /**
     * NoOfQuestions, StartDate and EndDate are never parsed, so nothing here makes sure the count
     * is numeric or that the end date falls after the start date.
     */
    String Id,FormName,NoOfQuestions,StartDate,EndDate;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getFormName() {
        return FormName;
    }

    public void setFormName(String formName) {
        FormName = formName;
    }

    public String getNoOfQuestions() {
        return NoOfQuestions;
    }

    public void setNoOfQuestions(String noOfQuestions) {
        NoOfQuestions = noOfQuestions;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }
}
