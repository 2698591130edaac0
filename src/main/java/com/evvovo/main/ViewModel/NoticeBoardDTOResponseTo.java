/*
 * Response wrapper whose result is a list of NoticeBoardDTO, added to the fields inherited from
 * ResponseTO.
 */
package com.evvovo.main.ViewModel;

import com.evvovo.main.Commons.ResponseTO;

import java.util.ArrayList;

public class NoticeBoardDTOResponseTo extends ResponseTO {

    public ArrayList<NoticeBoardDTO>result;

    public ArrayList<NoticeBoardDTO> getResult() {
        return result;
    }

    public void setResult(ArrayList<NoticeBoardDTO> result) {
        this.result = result;
    }
}
