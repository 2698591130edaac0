/*
 * Response body for a specialist request: the ResponseTO fields plus a result list of
 * SpecialistDTO entries, read and written through plain accessors.
 */
package com.evvovo.main.Modules.Specialization;

import com.evvovo.main.Commons.ResponseTO;

import java.util.ArrayList;

public class SpecialistResponseTo extends ResponseTO{

    public ArrayList<SpecialistDTO> result;

    public ArrayList<SpecialistDTO> getResult() {
        return result;
    }

    public void setResult(ArrayList<SpecialistDTO> result) {
        this.result = result;
    }
}
