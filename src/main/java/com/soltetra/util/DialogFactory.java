/*
 * Builds the modal dialogs for an outgoing video call and an incoming call request, shared through
 * one static factory. getDialog calls initDialog, which records the dialog id in mCurrentDialogId,
 * creates a non-cancelable Dialog and fills it for the calling or request case. For the calling
 * dialog, a background thread downloads the head image and hands it to mHandler, which sets it on
 * headIV. releaseDialog clears the static state, so the next getDialog builds a fresh factory.
 */
package com.soltetra.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltetra.bussinesscenter.BussinessCenter;
import com.soltetra.video.RoundImageView;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import cyvofen.com.im.R;

public class DialogFactory {

	/**
	 * Id of the last dialog built by initDialog; releaseDialog resets it to 0.
	 */
	public static int mCurrentDialogId = 0;

	public static final int DIALOG_SERCLOSE = 1;
	public static final int DIALOG_AGAINLOGIN = 2;
	public static final int DIALOG_NETCLOSE = 3;

	public static final int DIALOGID_CALLING = 1;
	public static final int DIALOGID_REQUEST = 2;
	public static final int DIALOGID_RESUME = 3;
	public static final int DIALOGID_CALLRESUME = 4;
	public static final int DIALOGID_ENDCALL = 5;
	public static final int DIALOGID_EXIT = 6;
	public static final int DIALOGID_CONFIG = 7;
	public static final int DIALOGID_MEETING_INVITE = 8;

	/**
	 * Each initDialog call replaces it, and getDialog returns whatever the last call built.
	 */
	private static Dialog mDialog;
	public static DialogFactory mDialogFactory = new DialogFactory();

	private Activity mContext;
	private LayoutInflater mLayoutInlater;

	private RoundImageView headIV;

	/**
	 * Message 0 means bmImg is ready; the bitmap is set here so the view is updated from the
	 * handler's thread rather than the download thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 0) {
				headIV.setImageBitmap(bmImg);
			}
		};
	};

	/**
	 * Written by GetHeadPortraitThread before it sends message 0, then read by mHandler.
	 */
	private Bitmap bmImg;

	private DialogFactory() {
	}

	public static DialogFactory getDialogFactory() {
		// Recreated lazily once releaseDialog has set it to null.
		if (mDialogFactory == null) {
			mDialogFactory = new DialogFactory();
		}
		return mDialogFactory;
	}

	public static Dialog getDialog(int dialogId, Object obj, Activity context,
			String busiId, String userName, String userHead) {
		getDialogFactory().initDialog(dialogId, obj, context, busiId, userName,
				userHead);
		return mDialog;
	}

	public static int getCurrentDialogId() {
		return mCurrentDialogId;
	}

	public void initDialog(int dialogId, Object obj, Activity context,
			String busiId, String userName, String userHead) {
		// The inflater is fetched again only when a different activity is passed; the same
		// activity reuses it.
		if (this.mContext != context) {
			this.mContext = context;
			this.mLayoutInlater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		mCurrentDialogId = dialogId;
		mDialog = new Dialog(mContext, R.style.CommonDialog);
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.setCancelable(false);

		// Ids other than DIALOGID_CALLING and DIALOGID_REQUEST leave the dialog with no content
		// view.
		switch (dialogId) {
		case DIALOGID_CALLING:
			initCallingDialog(mDialog, obj, busiId, mContext, userName,
					userHead);

			break;

		case DIALOGID_REQUEST:
			initCallReceivedDialg(mDialog, obj, busiId, mContext);
			mDialog.setCancelable(false);
			break;

		}
	}

	/**
	 * Dropping the factory also drops its cached activity, inflater and headIV.
	 */
	public static void releaseDialog() {
		mCurrentDialogId = 0;
		mDialog = null;
		mDialogFactory = null;
	}

	/**
	 * 等待对方接受
	 */
	public void initCallingDialog(final Dialog dialog, final Object obj,
			final String busiId, final Context context, String userName,
			String userHead) {
		// obj must be an Integer user id, otherwise this cast throws.
		final int userId = (Integer) obj;
		View view = mLayoutInlater.inflate(R.layout.dialog_calling, null);
		final ImageView btn_cancel = (ImageView) view
				.findViewById(R.id.btn_cancel);

		// Kept in a field so mHandler can set the downloaded image later; building another calling
		// dialog replaces it.
		headIV = (RoundImageView) view.findViewById(R.id.headIV);
		final TextView whoaskTV = (TextView) view.findViewById(R.id.whoaskTV);
		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The flag is set before the control call, then the dialog closes and the session
				// music stops; the shared timeout timer is cancelled and cleared only if one
				// exists.
				BussinessCenter.isCallTimeOut = true;
				BussinessCenter.VideoCallControl(2, userId, 100101, 0, 0,
						busiId);
				dialog.dismiss();
				BussinessCenter.getBussinessCenter().stopSessionMusic();

				if (BussinessCenter.getBussinessCenter().mTimeOutTimer == null) {
					return;
				}
				try {
					BussinessCenter.getBussinessCenter().mTimeOutTimer.cancel();
					BussinessCenter.getBussinessCenter().mTimeOutTimer = null;
				} catch (Exception e) {
					Log.i("TimeOutTimer-stop", "er");
				}
			}
		});

		String strCall = mContext.getString(R.string.str_calling);
		whoaskTV.setText(userName);

		// The download runs off the calling thread, so the dialog shows at once and the head image
		// appears when message 0 arrives.
		new GetHeadPortraitThread(userHead).start();

		dialog.setContentView(view);
	}

	/**
	 * 收到视频请求
	 */
	public void initCallReceivedDialg(final Dialog dialog, final Object obj,
			String strRequest, final Context context) {
		final int userId = (Integer) obj;
		View view = mLayoutInlater.inflate(R.layout.dialog_requesting, null);
		final ImageView btn_accept = (ImageView) view
				.findViewById(R.id.btn_accept);
		final ImageView btn_refuse = (ImageView) view
				.findViewById(R.id.btn_refuse);
		final TextView whoaskTV = (TextView) view.findViewById(R.id.whoaskTV);
		final RoundImageView headView = (RoundImageView) view
				.findViewById(R.id.headIV);

		btn_accept.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Accepting and refusing call the same control method with different codes; only
				// refusing clears sessionItem and stops the music.
				BussinessCenter.VideoCallControl(2, userId, 0, 0, 0, "");
				dialog.dismiss();
			}
		});

		btn_refuse.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BussinessCenter.VideoCallControl(2, userId, 100104, 0, 0, "");
				dialog.dismiss();
				BussinessCenter.sessionItem = null;
				BussinessCenter.getBussinessCenter().stopSessionMusic();
			}
		});

		BussinessCenter.getBussinessCenter().getUserItemByUserId(userId);
		Gson gson = new Gson();
		// strRequest is the busiId passed to initDialog, parsed as JSON; the caller's name is
		// shown only when parsing yields a non-null item.
		VideoRequestItem requestItem = gson.fromJson(strRequest,
				VideoRequestItem.class);
		if (requestItem != null) {
			whoaskTV.setText(requestItem.getUserName());
		}

		dialog.setContentView(view);
	}

	private class GetHeadPortraitThread extends Thread {
		private String url;

		public GetHeadPortraitThread(String url) {
			this.url = url;
		}

		@Override
		public void run() {
			try {
				// If the download throws, no message is sent and the head view keeps its layout
				// image.
				bmImg = getBitMap(url);
				mHandler.obtainMessage(0).sendToTarget();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * 获取头像图片
	 */
	public Bitmap getBitMap(String url) {
		// Stays null when the connection fails or the data cannot be decoded.
		Bitmap bitMap = null;
		URL imgUrl = null;
		try {
			imgUrl = new URL(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) imgUrl
					.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			// decodeStream returns null when the stream is not a decodable image, and that null is
			// returned as is.
			bitMap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitMap;
	}

}
