package com.application.bmc.cclprojectexecution.NewDoctors.Models;

/**
 * A city of the New Doctor form. A spinner shows it through toString, which gives the name.
 */
public class Cities {
    String CityId, CityName;

    public void setCityId(String cityId) {
        CityId = cityId;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    @Override
    public String toString() {
        return CityName;
    }
}
