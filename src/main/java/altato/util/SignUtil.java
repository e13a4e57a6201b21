package altato.util;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 签名工具类
 */
public class SignUtil {
    public static void main(String[] args) {
        //注册签名：  应用id(appId) + 用户手机号(userId) + 没有加密的秘钥(nsecrect)
        String result = registerSign("testApp", "1", "abc123");
        System.out.println(result);

        //登录签名： 应用id(appId) + 用户手机号(userId) + 设备id(deviceId) + 没有加密的秘钥(nsecrect)
        String result2 = loginSign("tastApp", "1", "6ca649e7-2353-4001-a8e3-4e2533e9e948", "abc123");
        System.out.println(result2);
    }

    /**
     * 注册签名
     *
     * @param appId   应用id
     * @param userId  用户手机号
     * @param nsecret 没有加密的秘钥
     * @return 签名结果
     */
    public static String registerSign(String appId, String userId, String nsecret) {
        return SignUtil.md5(appId + userId + nsecret);
    }

    /**
     * 登录签名
     *
     * @param appId    应用id
     * @param userId   用户手机号
     * @param deviceId 设备id
     * @param nsecret  没有加密的秘钥
     * @return 签名结果
     */
    public static String loginSign(String appId, String userId, String deviceId, String nsecret) {
        return SignUtil.md5(appId + userId + deviceId + nsecret);
    }

    /**
     * 计算 MD5，返回32位小写十六进制字符串
     */
    public static String md5(String s) {
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            String hexString = new BigInteger(1, messageDigest).toString(16);
            int needLength = 32;
            while (hexString.length() < needLength) {
                hexString = "0" + hexString;
            }
            return hexString;

        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("缺少md5算法！");
        }
    }
}
