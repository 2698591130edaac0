/*
 * Response body for achievement lists: ResponseTO's fields plus the result list, available as a
 * public field and through accessors.
 */
package com.evvovo.main.Modules.Achievement;

import com.evvovo.main.Commons.ResponseTO;

import java.util.ArrayList;

public class AchievementDTOResponseTo extends ResponseTO {
    public ArrayList<AchievementDTO> result;

    public ArrayList<AchievementDTO> getResult() {
        return result;
    }

    public void setResult(ArrayList<AchievementDTO> result) {
        this.result = result;
    }
}
