/*
 * Collects the strings that describe one survey execution, such as the customer, the form id,
 * timing, the call type, gift data and the survey form payload, with a getter and a setter for
 * each field. Only the implicit no-argument constructor exists, so every field starts null and
 * stays null until its setter runs. No field depends on another, and none is parsed or checked.
 */
package com.application.bmc.cclprojectexecution.Models;

public class SurveyDataSendingJson {
    /**
     * Package-private, so other Models classes may set these directly. IsSurvayExe is reached
     * through getIsSurvey and setIsSurvey, whose names do not match the field's name.
     */
    String  SurveyName, Description,surveyFormJson,employeeId, reason,docDetail, IsSend,IsSurvayExe , dbId,GiftJson,jvNSM,jvRSM ;
    String CustName,formid,executionDateTime,startTime,isPlanned,callType,date;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * Under JavaBeans naming, getIsPlanned exposes the field isPlanned as a property named
     * isPlanned, and getIsSend likewise exposes IsSend as isSend.
     */
    public String getIsPlanned() {
        return isPlanned;
    }

    public void setIsPlanned(String isPlanned) {
        this.isPlanned = isPlanned;
    }

    public String getCallType() {
        return callType;
    }

    public void setCallType(String callType) {
        this.callType = callType;
    }

    public String getGiftJson() {
        return GiftJson;
    }

    public void setGiftJson(String giftJson) {
        GiftJson = giftJson;
    }

    public String getJvRSM() {
        return jvRSM;
    }

    public void setJvRSM(String jvRSM) {
        this.jvRSM = jvRSM;
    }

    public String getJvNSM() {
        return jvNSM;
    }

    public void setJvNSM(String jvNSM) {
        this.jvNSM = jvNSM;
    }

    public String getFormid() {
        return formid;
    }

    public void setFormid(String formid) {
        this.formid = formid;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getDocDetail() {
        return docDetail;
    }

    public void setDocDetail(String docDetail) {
        this.docDetail = docDetail;
    }

    public String getSurveyName() {
        return SurveyName;
    }

    public void setSurveyName(String surveyName) {
        SurveyName = surveyName;
    }



    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    /**
     * executionDateTime, startTime and date are independent strings that are never parsed, so
     * their format and whether they agree with each other are up to whoever sets them.
     */
    public String getExecutionDateTime() {
        return executionDateTime;
    }

    public void setExecutionDateTime(String executionDateTime) {
        this.executionDateTime = executionDateTime;
    }

    public String getSurveyFormJson() {
        return surveyFormJson;
    }

    public void setSurveyFormJson(String surveyFormJson) {
        this.surveyFormJson = surveyFormJson;
    }

    public String getIsSend() {
        return IsSend;
    }

    public void setIsSend(String isSend) {
        IsSend = isSend;
    }

    /**
     * Returns IsSurvayExe; the accessor drops the Exe suffix and spells Survey, so a search for
     * the field name does not find its accessors.
     */
    public String getIsSurvey() {
        return IsSurvayExe;
    }

    public void setIsSurvey(String isSurvey) {
        IsSurvayExe = isSurvey;
    }

    public String getDbId() {
        return dbId;
    }

    public void setDbId(String dbId) {
        this.dbId = dbId;
    }

    public String getCustName() {
        return CustName;
    }

    public void setCustName(String custName) {
        CustName = custName;
    }
}
