package com.application.bmc.cclprojectexecution.Utils;

import com.application.bmc.cclprojectexecution.Models.Doctors;

/**
 * Told which doctor was picked in DoctorsSearchDialog: onCityItemSetName gets the picked name.
 */
public interface OnDoctorSearchSelectListener {

    void onCityItemSetName(String cityName);

    void onDealItemSetName(Doctors placeNameItem);
}
