/*
 * Response wrapper carrying a list of ContentTypeDTO as result, alongside what ResponseTO holds;
 * setResult keeps the passed list itself.
 */
package com.evvovo.main.ViewModel;

import com.evvovo.main.Commons.ResponseTO;

import java.util.ArrayList;

public class ContentTypeDTOResponseTo extends ResponseTO {
    public ArrayList<ContentTypeDTO> result;

    public ArrayList<ContentTypeDTO> getResult() {
        return result;
    }

    public void setResult(ArrayList<ContentTypeDTO> contentTypeDTOs) {
        this.result = contentTypeDTOs;
    }
}
