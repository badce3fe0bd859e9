/*
 * Fixed pair of a qualification id and its name, both text and set only by the constructor.
 */
package com.application.bmc.cclprojectexecution.NewDoctors.Models;

/**
 * The "Qulification" spelling follows the table columns in Database.
 */
public class DocQualificationModel {
    /**
     * These fields are package-private, so classes in this package can read them without the
     * getters.
     */
    String QulificationId, QulificationName;

    public DocQualificationModel(String qulificationId, String qulificationName) {
        QulificationId = qulificationId;
        QulificationName = qulificationName;
    }

    public String getQulificationId() {
        return QulificationId;
    }

    public String getQulificationName() {
        return QulificationName;
    }
}
