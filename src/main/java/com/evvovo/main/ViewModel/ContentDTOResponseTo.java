/*
 * Response wrapper extending ResponseTO whose public result is a list of ContentDTO items;
 * UpdateFragment reads result directly and stores the items locally.
 */
package com.evvovo.main.ViewModel;

import com.evvovo.main.Commons.ResponseTO;

import java.util.ArrayList;

public class ContentDTOResponseTo extends ResponseTO {
    public ArrayList<ContentDTO> getResult() {
        return result;
    }
    public void setResult(ArrayList<ContentDTO> contentDTOs
    ) {
        result = contentDTOs;
    }
    public ArrayList<ContentDTO> result;
}
