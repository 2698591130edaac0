/*
 * Read-only media entry for a room type: a file path and a title.
 */
package com.evvovo.main.ViewModel;

public class RoomTypeMediaViewModel {
    String FilePath;
    String Title;

    public String getFilePath() {
        return FilePath;
    }

    public String getTitle() {
        return Title;
    }
}
