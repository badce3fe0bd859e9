package com.application.bmc.cclprojectexecution.Models;

/**
 * A doctor row as Database reads it, with a selection mark. All values are kept as text.
 */
public class MultiCheck {
    String doccode, docname, docId, docadd;
    boolean checkSelection;

    public void setDoccode(String doccode) {
        this.doccode = doccode;
    }

    public void setDocname(String docname) {
        this.docname = docname;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public void setDocadd(String docadd) {
        this.docadd = docadd;
    }

    public void setCheckSelection(boolean checkSelection) {
        this.checkSelection = checkSelection;
    }
}
