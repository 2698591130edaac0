/*
 * Response wrapper extending ResponseTO whose result is a list of ConsultantAvailableDateViewModel
 * entries, one per date. The single-date form is ConsultantAvailableDateViewModelResponseTo.
 */
package com.evvovo.main.ViewModel;

import com.evvovo.main.Commons.ResponseTO;

import java.util.ArrayList;

public class ConsultantAvailableDateViewModelArrayResponseTo extends ResponseTO {
    ArrayList<ConsultantAvailableDateViewModel> result;

    public ArrayList<ConsultantAvailableDateViewModel> getResult() {
        return result;
    }

    public void setResult(ArrayList<ConsultantAvailableDateViewModel> result) {
        this.result = result;
    }
}
