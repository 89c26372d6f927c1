package com.fenrirex.mergelife.jni;

public class JLKaes {
	static {
		// If the library is missing, the first use of this class throws UnsatisfiedLinkError.
		System.loadLibrary("JLKaes");
	}

	// 声明Native方法
	/**
	 * 加密数据
	 * 
	 * @param plain 明文数据
	 * @return 返回p2p传输的密文数据
	 */
	public native static byte[] doc(byte[] plain);

	/**
	 * 解密数据
	 * 
	 * @param doc p2p传输的密文数据
	 * @return 返回明文数据
	 */
	public native static byte[] undoc(byte[] doc);
}
