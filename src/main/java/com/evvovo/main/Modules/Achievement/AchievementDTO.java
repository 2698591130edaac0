/*
 * Plain holder for one achievement's title, description, date and image reference, all kept as
 * strings with a getter and setter each. Nothing is parsed or checked, so Date stays in whatever
 * text form it was given.
 */
package com.evvovo.main.Modules.Achievement;

public class AchievementDTO {
    String Title;
    String Description;
    String Date;
    String ImageUrl;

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

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }
}
