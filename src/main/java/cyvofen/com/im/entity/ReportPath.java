/*
 * Keeps a raw JSON string and parses it again on each getData call, returning the strings in its
 * checkUpReportPath array. A JSON error is printed and yields null instead of a list.
 */
package cyvofen.com.im.entity;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportPath extends Result implements Serializable {

	private static final long serialVersionUID = 4198766170756340398L;

	private String data;

	public ArrayList<String> getData() {
		JSONArray jsonArray;
		ArrayList<String> reportpath = null;
		try {
			JSONObject jsonObject = new JSONObject(this.data);
			jsonArray = jsonObject.getJSONArray("checkUpReportPath");
			reportpath = new ArrayList<String>();
			for (int i = 0; i < jsonArray.length(); i++) {
				// The cast needs every array element to be a JSON string.
				reportpath.add((String) jsonArray.get(i));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return reportpath;
	}

	public void setData(String data) {
		this.data = data;
	}
}
