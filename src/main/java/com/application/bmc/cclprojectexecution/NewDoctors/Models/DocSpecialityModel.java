/*
 * Fixed speciality record of id, code and name, all kept as text.
 */
package com.application.bmc.cclprojectexecution.NewDoctors.Models;

public class DocSpecialityModel {
    /**
     * SpecialityCode is stored but has no getter, so only classes in this package can read it.
     */
    String SpecialityId, SpecialityCode, SpecialityName;

    public DocSpecialityModel(String specialityId, String specialityCode, String specialityName) {
        SpecialityId = specialityId;
        SpecialityCode = specialityCode;
        SpecialityName = specialityName;
    }

    public String getSpecialityId() {
        return SpecialityId;
    }

    public String getSpecialityName() {
        return SpecialityName;
    }
}
