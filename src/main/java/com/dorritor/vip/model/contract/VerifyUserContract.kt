/*
 * Declares matching view-model and action interfaces that verify a user from a name, an idCardNum
 * and two photo strings, photo1 and photo2.
 */
package com.dorritor.vip.model.contract

class VerifyUserContract {
    interface IVerifyUserViewModel {
        fun userVerify(name: String, idCardNum: String, photo1: String, photo2: String)
    }

    interface IVerifyUserAction {
        fun userVerify(name: String, idCardNum: String, photo1: String, photo2: String)
    }

}
