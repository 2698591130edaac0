/*
 * Input holding an ID with the old and new Yapcode values, with getters and setters only. It does
 * no checking, so any comparison of the two values is left to its callers.
 */
package com.evvovo.main.ViewModel;

public class ChangePasswordInputTo {
    long ID;
    String oldYapcode;
    String newYapcode;

    public long getID() {
        return ID;
    }

    public void setID(long ID) {
        this.ID = ID;
    }

    public String getOldYapcode() {
        return oldYapcode;
    }

    public void setOldYapcode(String oldYapcode) {
        this.oldYapcode = oldYapcode;
    }

    public String getNewYapcode() {
        return newYapcode;
    }

    public void setNewYapcode(String newYapcode) {
        this.newYapcode = newYapcode;
    }

}
