/*
 * Plain pair of a name and an int image ID, both public with no accessors.
 */
package com.evvovo.main.ViewModel;

public class MenuViewModel {
    public String Name;

    public int imageID;
}
