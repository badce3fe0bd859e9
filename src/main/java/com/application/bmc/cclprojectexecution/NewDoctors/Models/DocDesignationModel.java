/*
 * Fixed pair of a designation id and its name, set by the constructor. There are no setters, so a
 * changed value needs a new instance.
 */
package com.application.bmc.cclprojectexecution.NewDoctors.Models;

public class DocDesignationModel {
    String DesignationId, DesignationName;

    public DocDesignationModel(String designationId, String designationName) {
        DesignationId = designationId;
        DesignationName = designationName;
    }

    public String getDesignationId() {
        return DesignationId;
    }

    public String getDesignationName() {
        return DesignationName;
    }
}
