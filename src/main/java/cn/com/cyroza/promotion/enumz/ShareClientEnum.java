/*
 * Share channels stored as Byte codes 1 to 6, the values held in the shareClient fields of the
 * red-packet record classes.
 */
package cn.com.cyroza.promotion.enumz;

/**
 * 分享渠道
 */
public enum ShareClientEnum {
	QQ((byte)1, "qq"),
	WECHAT((byte)2, "微信"),
	WEBO((byte)3, "微博"),
	INLINE((byte)4, "内嵌"),
	WAP((byte)5, "wap站"),
	BROWSER((byte)6, "浏览器");
    
    
	private ShareClientEnum(Byte code, String value){
		this.code = code;
		this.value = value;
	}
	
	private Byte code;
	private String value;

	/**
	 * Uses equals on the boxed code, so get((byte)2) finds WECHAT, while a null key matches
	 * nothing and returns null.
	 */
	public ShareClientEnum get(Byte key) {
		for (ShareClientEnum c : ShareClientEnum.values()) {
			if (c.code.equals(key)) {
				return c;
			}
		}
		return null;
	}

	public Byte getCode() {
		return code;
	}

	public String getValue() {
		return value;
	}
    
}
