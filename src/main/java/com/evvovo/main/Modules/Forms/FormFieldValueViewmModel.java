/*
 * Holds one submitted form field value: its own ID, the IDs of the field, the submission and the
 * chosen option it belongs to, plus the text value and the field's name. Every field is public and
 * also has a getter and a setter.
 */
package com.evvovo.main.Modules.Forms;

public class FormFieldValueViewmModel {
	
	public long ID;
	
	public long FieldID;
	
	public long SubmissionID;
	
	public long FieldOptionID;
	
	/**
	 * Always kept as text, whatever kind of field it belongs to.
	 */
	public String Value;
	
	public String FieldName;

	public long getFieldID() {
		return FieldID;
	}

	public void setFieldID(long fieldID) {
		FieldID = fieldID;
	}

	public long getFieldOptionID() {
		return FieldOptionID;
	}

	public void setFieldOptionID(long fieldOptionID) {
		FieldOptionID = fieldOptionID;
	}

	public long getID() {
		return ID;
	}

	public void setID(long iD) {
		ID = iD;
	}

	public long getSubmissionID() {
		return SubmissionID;
	}

	public void setSubmissionID(long submissionID) {
		SubmissionID = submissionID;
	}

	public String getValue() {
		return Value;
	}

	public void setValue(String value) {
		Value = value;
	}

	public String getFieldName() {
		return FieldName;
	}

	public void setFieldName(String fieldName) {
		FieldName = fieldName;
	}
	
	
}
