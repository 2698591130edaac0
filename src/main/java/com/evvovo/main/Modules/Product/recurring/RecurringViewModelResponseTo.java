package com.evvovo.main.Modules.Product.recurring;

import com.evvovo.main.Commons.ResponseTO;

import java.util.ArrayList;

/**
 * Response envelope whose result holds a list of recurring entries; result is null until set.
 */
public class RecurringViewModelResponseTo extends ResponseTO {
	public ArrayList<RecurringViewModel> result;

	/**
	 * @return the result
	 */
	public ArrayList<RecurringViewModel> getResult() {
		return result;
	}

	/**
	 * @param result
	 *            the result to set
	 */
	public void setResult(ArrayList<RecurringViewModel> result) {
		this.result = result;
	}

}
