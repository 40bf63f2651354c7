/*
 * Encrypts and decrypts with DES using one key taken from the first eight bytes of a key string,
 * and carries string ciphertext as lowercase hex, two characters per byte. The constructor sets up
 * a paired encrypt and decrypt cipher once, and every later call reuses them, so the string
 * methods of one instance reverse each other.
 */
package net.torrilor.msedu.utils;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class DES {
	private Cipher encryptCipher = null;
	private Cipher decryptCipher = null;
	private static String strDefaultKey = "12345678";
	/**
	 * Key bytes come from getBytes() in the platform default charset, so decrypting needs the same
	 * key string read with the same charset.
	 */
	public DES(String strKey) throws Exception
	{
		Key key = getKey(strKey.getBytes());
		encryptCipher = Cipher.getInstance("DES");
		encryptCipher.init(Cipher.ENCRYPT_MODE, key);
		decryptCipher = Cipher.getInstance("DES");
	    decryptCipher.init(Cipher.DECRYPT_MODE, key);
	}
	public DES () throws Exception
	{
		this(strDefaultKey);
	}
	// 加密字节数组
	public byte[] encrypt(byte[] arrB) throws Exception {
		return encryptCipher.doFinal(arrB);
	}
	/* 加密字符串 
	 */
	public String encrypt(String strIn) throws Exception {
		return byteArr2HexStr(encrypt(strIn.getBytes()));
	}
	// 解密字节数组
	public byte[] decrypt(byte[] arrB) throws Exception {
		return decryptCipher.doFinal(arrB);
	}
	public String decrypt(String strIn) throws Exception {
		return new String(decrypt(hexStr2ByteArr(strIn)));
	}
	/*
	 * 生成密钥
	 */
	private Key getKey(byte[] arrBTmp)throws Exception{
		// 创建一个空的八位字节数组（默认值为00000000）
		byte[] arrB = new byte[8];
		// 将原始字节数组转换为8位
		for (int i = 0; i < arrBTmp.length && i < arrB.length; i++) {
			arrB[i] = arrBTmp[i];
		}
		// Shorter keys are zero-padded and longer ones are cut, so "abc" gives the bytes a, b, c
		// followed by five zeros.
		Key key = new SecretKeySpec(arrB,"DES");  
		return key;
	}
	public static String byteArr2HexStr(byte[] arrB) throws Exception{
		int iLen = arrB.length;
		// 每个byte用2个字符才能表示，所以字符串的长度是数组长度的2倍
		StringBuffer sb = new StringBuffer(iLen * 2);
		for (int i = 0; i < iLen; i++) {
			int intTmp = arrB[i];
			// 把负数转换为正数
			while (intTmp < 0) {
				// Adding 256 maps -128..-1 onto 128..255, so -1 becomes 255 and prints as "ff",
				// while 10 is padded to "0a".
				intTmp = intTmp + 256;
			}
			// 小于0F的数需要在前面补0
			if (intTmp < 16) {
				sb.append("0");
			}
			sb.append(Integer.toString(intTmp, 16));
		}
		return sb.toString();
	}
	public static byte[] hexStr2ByteArr(String strIn)throws Exception{
		byte[] arrB = strIn.getBytes();
		int iLen = arrB.length;
		// 两个字符表示一个字节，所以字节数组长度是字符串长度除以2
		byte[] arrOut = new byte[iLen / 2];
		// Reads two characters per step, so "0aff" gives {10, -1}; on an odd-length string the
		// last two-character read runs past the end and throws.
		for (int i = 0; i < iLen; i = i + 2) {
			String strTmp = new String(arrB, i, 2);
			arrOut[i / 2] = (byte) Integer.parseInt(strTmp, 16);
		}
		return arrOut;
	}
}
