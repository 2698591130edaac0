package com.evvovo.main.Modules.Product.recurring;

import com.evvovo.main.Commons.ResponseTO;

/**
 * Response envelope holding one recurring entry in result, null until set.
 */
public class RecurringViewModelSingleResponse extends ResponseTO {
	public RecurringViewModel result;

	/**
	 * @return the result
	 */
	public RecurringViewModel getResult() {
		return result;
	}

	/**
	 * @param result
	 *            the result to set
	 */
	public void setResult(RecurringViewModel result) {
		this.result = result;
	}

}
