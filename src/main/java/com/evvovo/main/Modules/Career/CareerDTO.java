/*
 * Holds one job posting: the organization, designation, qualification, posting time and
 * description, each a String with a getter and setter that store and return it without checks.
 */
package com.evvovo.main.Modules.Career;

public class CareerDTO {
    String OrganizationName;
    String Designation;
    String Qualification;
    /**
     * Kept as raw text. Utils.StringToDate can show a yyyy-MM-dd'T'HH:mm:ss value as dd/MM/yyyy.
     */
    String PostedDateTime;
    String Description;

    public String getOrganizationName() {
        return OrganizationName;
    }

    public void setOrganizationName(String organizationName) {
        OrganizationName = organizationName;
    }

    public String getDesignation() {
        return Designation;
    }

    public void setDesignation(String designation) {
        Designation = designation;
    }

    public String getQualification() {
        return Qualification;
    }

    public void setQualification(String qualification) {
        Qualification = qualification;
    }

    public String getPostedDateTime() {
        return PostedDateTime;
    }

    public void setPostedDateTime(String postedDateTime) {
        PostedDateTime = postedDateTime;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }
}
