/*
 * Carries one reply as four strings: person code, rate, reply code and content. Android can pass
 * it between components through a Parcel. Fields are written to and read from the Parcel in one
 * fixed order, and each getter turns a null field into an empty string.
 */
package cyvofen.com.im.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 回复对象
 */
public class Reply implements Parcelable {

	/**
	 * One shared empty instance; every getter on it returns "" because all fields start null.
	 */
	public static final Reply DEFAULT = new Reply();

	private String personCode;
	private String rate;
	private String replyCode;
	private String replyContent;

	public Reply() {
	}

	/**
	 * Reads in exactly the order writeToParcel writes; reordering either side shifts values into
	 * the wrong fields.
	 */
	protected Reply(Parcel in) {
		this.personCode = in.readString();
		this.rate = in.readString();
		this.replyCode = in.readString();
		this.replyContent = in.readString();
	}

	public String getPersonCode() {
		return null == this.personCode ? "" : this.personCode;
	}

	public String getRate() {
		return null == this.rate ? "" : this.rate;
	}

	public String getReplyCode() {
		return null == this.replyCode ? "" : this.replyCode;
	}

	public String getReplyContent() {
		return null == this.replyContent ? "" : this.replyContent;
	}

	public void setPersonCode(String personCode) {
		this.personCode = personCode;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public void setReplyCode(String replyCode) {
		this.replyCode = replyCode;
	}

	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
	}

	@Override
	public int describeContents() {
		// 0 means the contents hold no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Raw fields are written, so null values cross the Parcel as null rather than "".
		dest.writeString(this.personCode);
		dest.writeString(this.rate);
		dest.writeString(this.replyCode);
		dest.writeString(this.replyContent);
	}

	/**
	 * Android uses this creator to rebuild instances from a Parcel and to allocate typed arrays of
	 * them.
	 */
	public static final Parcelable.Creator<Reply> CREATOR = new Parcelable.Creator<Reply>() {
		@Override
		public Reply createFromParcel(Parcel source) {
			return new Reply(source);
		}

		@Override
		public Reply[] newArray(int size) {
			return new Reply[size];
		}
	};
}
