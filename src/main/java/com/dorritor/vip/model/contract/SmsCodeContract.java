/*
 * Declares matching view-model and action interfaces that request an SMS code for a phone number.
 */
package com.dorritor.vip.model.contract;

/**
 * @ des: 获取验证码的契约类
 */

public class SmsCodeContract {

    public interface ISmsCodeViewModel {
        void fetchSmsCode(String phoneNumber);
    }

    public interface ISmsCodeAction {
        void fetchSmsCode(String phoneNumber);
    }
}
