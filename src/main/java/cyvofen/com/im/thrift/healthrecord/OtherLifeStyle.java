package cyvofen.com.im.thrift.healthrecord;

/**
 * One entry of the JSON array kept in LifestyleItem.momo: [{"otherLifeName": "..."}].
 */
public class OtherLifeStyle {

	private String otherLifeName;

	public String getOtherLifeName() {
		return otherLifeName;
	}
}
