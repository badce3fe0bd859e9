package com.application.bmc.cclprojectexecution.DayView;

/**
 * One planned visit of the Day View, as the service sends it and the DailyCallsData cache keeps it.
 * Type holds IsExecuted ("unExecutedPlan" for a plan still open); st and et are the start and end
 * date-times; calltype "0" is a single call. docArray is not filled by the Day View.
 */
public class Dv_Model {
    String docode, docname, docid, spec, className, planid, st, et, type, desc, calltype, surveyID, surveyName, docArray;

    public String getdocode() {
        return docode;
    }

    public void setdocode(String docode) {
        this.docode = docode;
    }

    public String getdocname() {
        return docname;
    }

    public void setdocname(String docname) {
        this.docname = docname;
    }

    public String getdocid() {
        return docid;
    }

    public void setdocid(String docid) {
        this.docid = docid;
    }

    public String getspec() {
        return spec;
    }

    public void setspec(String spec) {
        this.spec = spec;
    }

    public String getclass() {
        return className;
    }

    public void setclass(String className) {
        this.className = className;
    }

    public String getplanid() {
        return planid;
    }

    public void setplanid(String planid) {
        this.planid = planid;
    }

    public String getst() {
        return st;
    }

    public void setst(String st) {
        this.st = st;
    }

    public String getet() {
        return et;
    }

    public void setet(String et) {
        this.et = et;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getdesc() {
        return desc;
    }

    public void setdesc(String desc) {
        this.desc = desc;
    }

    public String getcalltype() {
        return calltype;
    }

    public void setcalltype(String calltype) {
        this.calltype = calltype;
    }

    public String getSurveyID() {
        return surveyID;
    }

    public void setSurveyID(String surveyID) {
        this.surveyID = surveyID;
    }

    public String getSurveyName() {
        return surveyName;
    }

    public void setSurveyName(String surveyName) {
        this.surveyName = surveyName;
    }

    public String getdocArray() {
        return docArray;
    }
}
