/*
 * Fixed pair of a doctor class id and its display name, both text and set only by the constructor.
 */
package com.application.bmc.cclprojectexecution.NewDoctors.Models;

public class DocClassesModel {
    String ClassId, ClassName;

    public DocClassesModel(String classId, String className) {
        ClassId = classId;
        ClassName = className;
    }

    public String getClassId() {
        return ClassId;
    }

    public String getClassName() {
        return ClassName;
    }
}
