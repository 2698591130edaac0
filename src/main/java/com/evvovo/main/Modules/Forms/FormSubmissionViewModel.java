/*
 * One submitted form: its ID, submission date as text and field values, all read-only.
 * getFormFieldValueList returns the held list itself.
 */
package com.evvovo.main.Modules.Forms;

import java.util.ArrayList;

public class FormSubmissionViewModel {
    long ID;
    String SubmittedDate;
    ArrayList<FormFieldValueViewmModel> FormFieldValueList;

    public long getID() {
        return ID;
    }

    public String getSubmittedDate() {
        return SubmittedDate;
    }

    public ArrayList<FormFieldValueViewmModel> getFormFieldValueList() {
        return FormFieldValueList;
    }
}
