/*
 * Carries the career entries of a server response in the public result field, which the career
 * fragment reads directly.
 */
package com.evvovo.main.Modules.Career;

import com.evvovo.main.Commons.ResponseTO;

import java.util.ArrayList;

public class CareerResponseTo extends ResponseTO{

    public ArrayList<CareerDTO> result;

    public ArrayList<CareerDTO> getResult() {
        return result;
    }
    // Does not store the given list.
    public void setResult(ArrayList<CareerDTO> result) {
    }
}
