/*
 * Mutable notice with a title, description, image path, and start and expiry dates kept as plain
 * text. Values pass straight through: nothing parses the dates or checks that expiry comes after
 * start, and every field stays null until set.
 */
package com.evvovo.main.ViewModel;

public class NoticeBoardDTO {
    String Title;
    String Description;
    String StartDate;
    String ExpiryDate;
    String ImagePath;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public String getExpiryDate() {
        return ExpiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        ExpiryDate = expiryDate;
    }

    public String getImagePath() {
        return ImagePath;
    }

    public void setImagePath(String imagePath) {
        ImagePath = imagePath;
    }
}
