/*
 * Holds a customer type label and an id as strings; toString returns only the label, so string
 * rendering never shows the id.
 */
package com.application.bmc.cclprojectexecution.Models;

public class CustomerTypes {
    String CustomerTypes;

    String Customerid;

    public String getCustomerid() {
        return Customerid;
    }

    public void setCustomerid(String customerid) {
        Customerid = customerid;
    }

    public String getCustomerTypes() {
        return CustomerTypes;
    }

    public void setCustomerTypes(String customerTypes) {
        CustomerTypes = customerTypes;
    }

    @Override
    public String toString() {
        // Returns the field itself, so an object whose label was never set returns null here.
        return  CustomerTypes ;
    }
}
