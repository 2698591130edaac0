/*
 * Server reply wrapping a list of media types, plus the refusal Exception inherited from
 * ResponseTO.
 */
package com.evvovo.main.Modules.Gallery;

import com.evvovo.main.Commons.ResponseTO;

import java.util.ArrayList;

public class MediaTypeViewModelResponseTo extends ResponseTO {
    ArrayList<MediaTypeViewModel> result;

    public ArrayList<MediaTypeViewModel> getResult() {
        return result;
    }
}
