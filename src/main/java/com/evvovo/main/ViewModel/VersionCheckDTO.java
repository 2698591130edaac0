/*
 * Read-only version data. The field names match the CurrentVersion and MinimumRequiredVerion keys
 * in the seed data, which AccountStartTest rewrites to bring up the update prompts.
 */
package com.evvovo.main.ViewModel;

public class VersionCheckDTO {
    int CurrentVersion;
    int MinimumRequiredVerion;
    String MandatoryUpdateText;
    String OptionalUpdateText;

    public int getCurrentVersion() {
        return CurrentVersion;
    }

    public int getMinimumRequiredVerion() {
        return MinimumRequiredVerion;
    }

    public String getMandatoryUpdateText() {
        return MandatoryUpdateText;
    }

    public String getOptionalUpdateText() {
        return OptionalUpdateText;
    }
}
