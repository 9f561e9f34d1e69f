/*
 * Hashes a string with MD5 and returns the digest as lowercase hexadecimal text, or an empty
 * string if MD5 is unavailable.
 */
package com.dorritor.vip.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

    public static String Md5 (String pwd) {

        String result = "";

        try {
            //获取摘要器 MessageDigest
            MessageDigest digest = MessageDigest.getInstance("MD5");
            //通过摘要器对字符串的二进制字节数组进行hash计算
            digest.update(pwd.getBytes());

            byte[] bs = digest.digest();

            StringBuffer stringBuffer = new StringBuffer("");

            for(int offset = 0; offset < bs.length; offset++){
                // Java bytes are signed, so adding 256 maps -1 to 255, which prints "ff". The zero
                // pad turns 10 into "0a", so 16 bytes always give 32 characters.
                int i = bs[offset];
                if(i < 0) {
                    i += 256;
                }
                if(i < 16) {
                    stringBuffer.append("0");
                }
                stringBuffer.append(Integer.toHexString(i));
            }
            result = stringBuffer.toString();

        } catch (NoSuchAlgorithmException e) {
        }

        return result;
    }
}
