/*
 * Pairs an ID with an OTP, both held as long, so an OTP's leading zeros cannot be kept.
 */
package com.evvovo.main.ViewModel;

public class VerifyOtpDTO {
    long ID;
    long Otp;

    public long getID() {
        return ID;
    }

    public void setID(long ID) {
        this.ID = ID;
    }

    public long getOtp() {
        return Otp;
    }

    public void setOtp(long otp) {
        Otp = otp;
    }
}
