/*
 * Read-only id and name of one specialist, with getters and no setters.
 */
package com.evvovo.main.Modules.Specialization;

public class SpecialistDTO {
    long ID;
    String Name;

    public long getID() {
        return ID;
    }

    public String getName() {
        return Name;
    }
}
