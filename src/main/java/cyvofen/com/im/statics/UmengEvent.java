/*
 * Thin wrapper over MobclickAgent.onEvent. The four-argument form sends one key/value attribute,
 * or only the bare event id when the key is empty.
 */
package cyvofen.com.im.statics;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class UmengEvent{
	public static void onEvent(Context cx, String eventID){
		MobclickAgent.onEvent(cx, eventID);
	}
	
	public static void onEvent(Context cx, String eventID, String key, String value){		
		// A null or empty key drops the value as well, so an event given a value but no key is
		// counted without attributes.
		if(TextUtils.isEmpty(key))
			onEvent(cx, eventID);
		else{
			HashMap<String, String> map = new HashMap<String, String>();
			map.put(key,value);
			MobclickAgent.onEvent(cx, eventID, map);
		}
	}
}
