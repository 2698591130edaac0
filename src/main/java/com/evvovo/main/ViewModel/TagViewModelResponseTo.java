/*
 * Response wrapper whose result is a list of TagViewModel, alongside the fields inherited from
 * ResponseTO.
 */
package com.evvovo.main.ViewModel;

import com.evvovo.main.Commons.ResponseTO;

import java.util.ArrayList;

public class TagViewModelResponseTo extends ResponseTO {
    public ArrayList<TagViewModel> result;

    public ArrayList<TagViewModel> getResult() {
        return result;
    }

    public void setResult(ArrayList<TagViewModel> result) {
        this.result = result;
    }
}
