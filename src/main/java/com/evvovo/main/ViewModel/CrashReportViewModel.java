/*
 * Crash report data about the device and an exception; every field is text except LineNumber. The
 * first eleven are public and set directly. The last four are package-private with setters only,
 * so code outside the package can write them but not read them.
 */
package com.evvovo.main.ViewModel;

public class CrashReportViewModel {
    public String Brand;
    public String Device;
    public String Model;
    public String MobileID;
    public String Product;
    public String SDK;
    public String Release;
    public String DateTime;
    public String Exception;
    public String TotalInternalMemory;
    public String AvailableMemory;
    int LineNumber;
    String ClassName;
    String FileName;
    String CodeDetails;

    public void setLineNumber(int lineNumber) {
        LineNumber = lineNumber;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

    public void setCodeDetails(String codeDetails) {
        CodeDetails = codeDetails;
    }
}
