/*
 * Response wrapper whose result is a list of SpecializationDTO, alongside the fields inherited
 * from ResponseTO.
 */
package com.evvovo.main.ViewModel;

import com.evvovo.main.Commons.ResponseTO;

import java.util.ArrayList;

public class SpecializationDTOResponse extends ResponseTO {

    public ArrayList<SpecializationDTO> result;

    public ArrayList<SpecializationDTO> getResult() {
        return result;
    }

    public void setResult(ArrayList<SpecializationDTO> result) {
        this.result = result;
    }
}
