package com.application.bmc.cclprojectexecution.Models;

/**
 * A doctor handed to OnDoctorSearchSelectListener.onDealItemSetName. The screens pick doctors by
 * their "code-name" text instead, so no member of this class is read.
 */
public class Doctors {
}
