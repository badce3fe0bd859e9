/*
 * Plain holder with one getter and one setter per value. Nothing is checked or converted, so any
 * field may be null until it is set. SavedNewDoctors reads all of the fields. It uses id to mark
 * the row as sent and isSend to choose which rows may be sent. The rest go out as parameters of
 * the InsertNewDoctor call.
 */
package com.application.bmc.cclprojectexecution.NewDoctors.Models;

/**
 * A new doctor as the form fills it and the DocNew table keeps it. Every value is text; IsSend is
 * "Executed" once the service accepted the doctor and "Unexecuted" while it waits to be sent.
 */
public class DocNew {
    /**
     * id is the local row key that is later used to mark the row as sent. lat and lng stay text
     * and are sent as Latitude and Longitude without being parsed.
     */
    String id, name, gender, address1, address2, city, country, mobile1, mobile2, designationid, specialityid, qualificationid, classid, freq, lat, lng, isSend;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getMobile1() {
        return mobile1;
    }

    public void setMobile1(String mobile1) {
        this.mobile1 = mobile1;
    }

    public String getMobile2() {
        return mobile2;
    }

    public void setMobile2(String mobile2) {
        this.mobile2 = mobile2;
    }

    public String getDesignationid() {
        return designationid;
    }

    public void setDesignationid(String designationid) {
        this.designationid = designationid;
    }

    public String getSpecialityid() {
        return specialityid;
    }

    public void setSpecialityid(String specialityid) {
        this.specialityid = specialityid;
    }

    public String getQualificationid() {
        return qualificationid;
    }

    public void setQualificationid(String qualificationid) {
        this.qualificationid = qualificationid;
    }

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    /**
     * Sent as the service's frequency parameter. It is kept as text, so no range is checked here.
     */
    public String getFreq() {
        return freq;
    }

    public void setFreq(String freq) {
        this.freq = freq;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getIsSend() {
        return isSend;
    }

    /**
     * The state is compared by exact, case-sensitive text, so only "Unexecuted" counts as waiting.
     * The Survey rows use "UnExecuted" instead, so the two tables' states cannot be mixed.
     */
    public void setIsSend(String isSend) {
        this.isSend = isSend;
    }
}
