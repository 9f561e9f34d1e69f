/*
 * Declares matching view-model and action interfaces that take a phone number, SMS code and hash
 * to log in.
 */
package com.dorritor.vip.model.contract;

public class LoginContract {

    public interface ILoginViewModel {
        void login(String phoneNumber, String code, String smsHash);
    }

    public interface ILoginAction {
        void login(String phoneNumber, String code, String smsHash);
    }
}
