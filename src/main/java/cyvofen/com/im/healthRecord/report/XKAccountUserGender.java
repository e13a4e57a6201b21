/*
 * Maps the two numeric gender codes to constants that carry a display label; findByValue returns
 * null for any code other than 1 or 2, so callers must check its result.
 */
package cyvofen.com.im.healthRecord.report;

/**
 *用户的性别
 */
public enum XKAccountUserGender {
	
	MALE(1,"男"),
	FEMALE(2,"女");
	
	private final int value;
	private final String name;
	
	private XKAccountUserGender(int value,String name){
		this.value=value;
		this.name=name;
	}

	public int getValue() {
		return value;
	}
	
	public String getName() {
		return name;
	}

	/**
	 * Builds a new array on each call, ordered as MALE then FEMALE.
	 */
	public static String[] getNames(){
		return new String[]{MALE.getName(),FEMALE.getName()};
	}
	
	public static XKAccountUserGender findByValue(int value) {
	    switch (value) {
	      case 1:
	        return MALE;
	      case 2:
	        return FEMALE;
	      default:
	        return null;
	    }
	}
}
