/*
 * Per-thread boolean flag that stays false until set on that thread; set and get only touch the
 * calling thread's value.
 */
package cyvofen.com.im.thrift;

public class ReceiveSocketTimeout {
	
	private static final ThreadLocal<Boolean> instance = new ThreadLocal<Boolean>() {
	    @Override protected Boolean initialValue() {
	        return false;
	    }
	};
	
	public static void set(boolean tag){
		instance.set(tag);
	}

	public static boolean get(){
		return instance.get();
	}
	
}
