/*
 * Response wrapper built on ResponseTO whose result field carries the list of form submissions
 * returned by the service.
 */
package com.evvovo.main.Modules.Forms;

import com.evvovo.main.Commons.ResponseTO;

import java.util.ArrayList;

public class FormSubmissionViewModelResponseTo extends ResponseTO{
	
	public ArrayList<FormSubmissionViewModel> result;

	public ArrayList<FormSubmissionViewModel> getResult() {
		return result;
	}

	public void setResult(ArrayList<FormSubmissionViewModel> result) {
		this.result = result;
	}

}
