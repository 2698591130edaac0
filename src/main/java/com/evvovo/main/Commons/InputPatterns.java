/*
 * Static checks of user-entered text against fixed regular expressions, each returning whether the
 * whole string matches.
 */
package com.evvovo.main.Commons;

public class InputPatterns {

    /**
     * matches needs the whole string to fit, so exactly ten digits pass and eleven fail.
     */
    public static boolean indianMobileNumber(String number) {
        return number.matches("[0-9]{10}");
    }

    public static boolean addressLine(String address) {
        return address.matches("^[a-zA-Z0-9 /_.,-]{3,40}$");
    }

    public static boolean personName(String name) {
        // Accepts up to 25 letters or spaces.
        return name.matches("[a-zA-Z ]{1,25}");
    }

    public static boolean indianPincode(String pincode) { return pincode.matches("[0-9]{6}");}

    public static boolean generalName(String name) { return name.matches("[a-zA-Z ]{3,40}"); }

    public static boolean CheckIfTextOnly(String name) { return name.matches("[a-zA-Z ]{3,40}"); }

    /**
     * Trims before counting, so spaces at either end don't count toward Limit.
     */
    public static boolean CheckTextLimit(String text,int Limit)
    {
        return text.trim().length()<=Limit;
    }

}
