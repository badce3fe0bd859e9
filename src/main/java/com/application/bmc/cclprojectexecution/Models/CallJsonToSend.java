/*
 * Carries one record as a flat set of string fields, filled through one of two long positional
 * constructors and then read or changed through plain getters and setters. The constructors differ
 * in arity, 60 versus 61 arguments, so the compiler picks one by the argument count; each copies a
 * subset of its arguments into fields. Nothing is validated, parsed or copied, so every value,
 * coordinates and the fields whose names end in Json included, is kept exactly as passed, null
 * included. Because both constructors are declared explicitly, the class has no no-argument
 * constructor.
 */
package com.application.bmc.cclprojectexecution.Models;

public class CallJsonToSend {
    /**
     * Set only by the 61-argument constructor or by setEntryid; an object built with the
     * 60-argument form keeps it null.
     */
    String entryid;
    /**
     * Package-private, so any class in the Models package can read or write these directly. Of
     * this line, only date is limited to the 61-argument constructor; both constructors store all
     * the others.
     */
    String date, docDetail, employeeId, latitude, longitude, macaddress, callType,DoctorDetailsJson,fileDataJson,_Docname,_issend,PurposeID,surveyFormJson,ProfileDataJson;

    /**
     * videosDetailingJson is stored only by the 61-argument constructor, as its 46th argument, so
     * after the 60-argument form it stays null until setVideosDetailingJson runs; both forms store
     * the other four.
     */
    String videosDetailingJson,modelnumber,applicationpackages,appversion,flag;
    String p1Notes,p2Notes,p3Notes,p4Notes;
    /**
     * Filled only by the 61-argument constructor, from its last seven arguments in this order; the
     * 60-argument form ends with seven ignored parameters instead, so these stay null.
     */
    String jvftm,jvbuh,jvgm,jvcoo,jvcd,jvpm,jvmsle;

    // Only some of the arguments are stored; the unusedN ones are accepted and ignored.
    public CallJsonToSend(
            String unused1,
            String unused2,
            String unused3,
            String unused4,
            String docDetail,
            String unused5,
            String unused6,
            String unused7,
            String unused8,
            String unused9,
            String unused10,
            String unused11,
            String unused12,
            String unused13,
            String unused14,
            String unused15,
            String unused16,
            String unused17,
            String unused18,
            String unused19,
            String unused20,
            String unused21,
            String unused22,
            String unused23,
            String unused24,
            String unused25,
            String employeeId,

            String unused26,
            String latitude,
            String longitude,
            String macaddress,
            String callType,
            String unused27,
            String unused28,
            String unused29,
            String doctorDetailsJson,
            String fileDataJson,
            String _Docname,
            String unused30,
            String unused31,
            String _issend,
            String purposeID,
            String surveyFormJson,
            String profileDataJson,
            String unused32,
            String modelnumber,
            String applicationpackages,
            String appversion,
            String flag,
            String p1Notes,
            String p2Notes,
            String p3Notes,
            String p4Notes,

            String unused33,
            String unused34,
            String unused35,
            String unused36,
            String unused37,
            String unused38,
            String unused39) {
        // Every argument is a positional String, so a shifted argument still compiles and silently
        // lands in the wrong field. Here docDetail is the 5th argument and employeeId the 27th,
        // while the 61-argument form takes them 6th and 28th.
        this.docDetail = docDetail;
        this.employeeId = employeeId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.macaddress = macaddress;
        this.callType = callType;
        this.DoctorDetailsJson=doctorDetailsJson;
        this.fileDataJson=fileDataJson;
        this._Docname=_Docname;
        this._issend=_issend;
        this.PurposeID=purposeID;
        this.surveyFormJson=surveyFormJson;
        this.ProfileDataJson=profileDataJson;

        // modelnumber through p4Notes are arguments 46 to 53. Fields this body never assigns
        // (entryid, date, videosDetailingJson and the seven jv fields) keep their default null.
        this.modelnumber=modelnumber;
        this.applicationpackages=applicationpackages;
        this.appversion=appversion;
        this.flag=flag;
        this.p1Notes=p1Notes;
        this.p2Notes=p2Notes;
        this.p3Notes=p3Notes;
        this.p4Notes=p4Notes;

    }

    // Only some of the arguments are stored; the unusedN ones are accepted and ignored.
    public CallJsonToSend(
            String entryid,
            String unused1,
            String unused2,
            String date,
            String unused3,
            String docDetail,
            String unused4,
            String unused5,
            String unused6,
            String unused7,
            String unused8,
            String unused9,
            String unused10,
            String unused11,
            String unused12,
            String unused13,
            String unused14,
            String unused15,
            String unused16,
            String unused17,
            String unused18,
            String unused19,
            String unused20,
            String unused21,
            String unused22,
            String unused23,
            String unused24,
            String employeeId,

            String unused25,
            String latitude,
            String longitude,
            String macaddress,
            String callType,
            String unused26,
            String unused27,
            String unused28,
            String doctorDetailsJson,
            String fileDataJson,
            String _Docname,
            String unused29,
            String unused30,
            String _issend,
            String purposeID,
            String surveyFormJson,
            String profileDataJson,
            String videosDetailingJson,
            String modelnumber,
            String applicationpackages,
            String appversion,
            String flag,
            String p1Notes,
            String p2Notes,
            String p3Notes,
            String p4Notes,

            String jvftm,
            String jvbuh,
            String jvgm,
            String jvcoo,
            String jvcd,
            String jvpm,
            String jvmsle) {
        // entryid and date come from the 1st and 4th arguments; the 2nd, 3rd and 5th are ignored,
        // so passing values in the wrong slots stores the wrong strings with no error.
        this.entryid=entryid;
        this.date = date;
        this.docDetail = docDetail;
        this.employeeId = employeeId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.macaddress = macaddress;
        this.callType = callType;
        this.DoctorDetailsJson=doctorDetailsJson;
        this.fileDataJson=fileDataJson;
        this._Docname=_Docname;
        this._issend=_issend;
        this.PurposeID=purposeID;
        this.surveyFormJson=surveyFormJson;
        this.ProfileDataJson=profileDataJson;

        // From videosDetailingJson, argument 46, onward every argument is stored, ending with the
        // seven jv values as arguments 55 to 61.
        this.videosDetailingJson=videosDetailingJson;
        this.modelnumber=modelnumber;
        this.applicationpackages=applicationpackages;
        this.appversion=appversion;
        this.flag=flag;
        this.p1Notes=p1Notes;
        this.p2Notes=p2Notes;
        this.p3Notes=p3Notes;
        this.p4Notes=p4Notes;
        this.jvftm=jvftm;
        this.jvbuh=jvbuh;
        this.jvgm=jvgm;
        this.jvcoo=jvcoo;
        this.jvcd=jvcd;
        this.jvpm=jvpm;
        this.jvmsle=jvmsle;
    }

    public String getJvftm() {
        return jvftm;
    }

    public void setJvftm(String jvftm) {
        this.jvftm = jvftm;
    }

    public String getJvbuh() {
        return jvbuh;
    }

    public void setJvbuh(String jvbuh) {
        this.jvbuh = jvbuh;
    }

    public String getJvgm() {
        return jvgm;
    }

    public void setJvgm(String jvgm) {
        this.jvgm = jvgm;
    }

    public String getJvcoo() {
        return jvcoo;
    }

    public void setJvcoo(String jvcoo) {
        this.jvcoo = jvcoo;
    }

    public String getJvcd() {
        return jvcd;
    }

    public void setJvcd(String jvcd) {
        this.jvcd = jvcd;
    }

    public String getJvpm() {
        return jvpm;
    }

    public void setJvpm(String jvpm) {
        this.jvpm = jvpm;
    }

    public String getP1Notes() {
        return p1Notes;
    }

    public void setP1Notes(String p1Notes) {
        this.p1Notes = p1Notes;
    }

    public String getP2Notes() {
        return p2Notes;
    }

    public void setP2Notes(String p2Notes) {
        this.p2Notes = p2Notes;
    }

    public String getP3Notes() {
        return p3Notes;
    }

    public void setP3Notes(String p3Notes) {
        this.p3Notes = p3Notes;
    }

    public String getP4Notes() {
        return p4Notes;
    }

    public void setP4Notes(String p4Notes) {
        this.p4Notes = p4Notes;
    }

    public String getModelnumber() {
        return modelnumber;
    }

    public void setModelnumber(String modelnumber) {
        this.modelnumber = modelnumber;
    }

    public String getApplicationpackages() {
        return applicationpackages;
    }

    public void setApplicationpackages(String applicationpackages) {
        this.applicationpackages = applicationpackages;
    }

    public String getAppversion() {
        return appversion;
    }

    public void setAppversion(String appversion) {
        this.appversion = appversion;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getEntryid() {
        return entryid;
    }

    public void setEntryid(String entryid) {
        this.entryid = entryid;
    }

    /**
     * The leading underscore carries into the accessor names get_Docname and set_Docname, just as
     * it does for get_issend and set_issend.
     */
    public String get_Docname() {
        return _Docname;
    }

    public void set_Docname(String _Docname) {
        this._Docname = _Docname;
    }

    public String get_issend() {
        return _issend;
    }

    public void set_issend(String _issend) {
        this._issend = _issend;
    }

    public String getDoctorDetailsJson() {
        return DoctorDetailsJson;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, so the
     * unqualified assignment writes the field DoctorDetailsJson and not the parameter.
     */
    public void setDoctorDetailsJson(String doctorDetailsJson) {
        DoctorDetailsJson = doctorDetailsJson;
    }

    public String getFileDataJson() {
        return fileDataJson;
    }

    public void setFileDataJson(String fileDataJson) {
        this.fileDataJson = fileDataJson;
    }

    public String getCallType() {
        return callType;
    }

    public void setCallType(String callType) {
        this.callType = callType;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDocDetail() {
        return docDetail;
    }

    public void setDocDetail(String docDetail) {
        this.docDetail = docDetail;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    /**
     * Reads the latitude field under the name getLati, so JavaBeans-style property lookup sees a
     * property lati rather than latitude; setLati writes the same field.
     */
    public String getLati() {
        return latitude;
    }

    public void setLati(String lati) {
        this.latitude = lati;
    }

    /**
     * Same naming split for longitude, which JavaBeans naming exposes as the property longi.
     */
    public String getLongi() {
        return longitude;
    }

    public void setLongi(String longi) {
        this.longitude = longi;
    }

    public String getMacaddress() {
        return macaddress;
    }

    public void setMacaddress(String macaddress) {
        this.macaddress = macaddress;
    }

    public String getPurposeID() {
        return PurposeID;
    }

    /**
     * Relies on the same case-only difference between parameter and field as setDoctorDetailsJson;
     * setProfileDataJson does too.
     */
    public void setPurposeID(String purposeID) {
        PurposeID = purposeID;
    }

    public String getSurveyFormJson() {
        return surveyFormJson;
    }

    public void setSurveyFormJson(String surveyFormJson) {
        this.surveyFormJson = surveyFormJson;
    }

    public String getProfileDataJson() {
        return ProfileDataJson;
    }

    public void setProfileDataJson(String profileDataJson) {
        ProfileDataJson = profileDataJson;
    }

    public String getVideosDetailingJson() {
        return videosDetailingJson;
    }

    public void setVideosDetailingJson(String videosDetailingJson) {
        this.videosDetailingJson = videosDetailingJson;
    }

    public String getJvmsle() {
        return jvmsle;
    }

    public void setJvmsle(String jvmsle) {
        this.jvmsle = jvmsle;
    }
}
