/*
 * Shows one person's basic health record as labelled rows. When the view is created, it reads
 * "phrCode" from the arguments and fetches the record and tag list on the activity's executor. It
 * then posts to a handler that dismisses the wait dialog and fills the rows through updateUi.
 * Static helpers turn numbers, codes and lists into display text, with "未填写" or empty text for
 * missing values. A click starts an activity for result carrying the same phrCode.
 * showChoiceDialog runs a single-choice dialog whose data and reactions come from a
 * ChoiceDialogAdapter.
 */
package cyvofen.com.im.healthRecord.report;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Collections;
import java.util.List;

import cyvofen.com.im.R;
import cyvofen.com.im.frame.XKActivity;
import cyvofen.com.im.thrift.healthrecord.AllergiesRecordInfo;
import cyvofen.com.im.thrift.healthrecord.AnamnesisInfo;
import cyvofen.com.im.thrift.healthrecord.DiseaseHistoryItem;
import cyvofen.com.im.thrift.healthrecord.FamilyDiseaseHistoryItem;
import cyvofen.com.im.thrift.healthrecord.LifestyleItem;
import cyvofen.com.im.thrift.healthrecord.MedicationHistoryItem;
import cyvofen.com.im.thrift.healthrecord.OtherLifeStyle;
import cyvofen.com.im.thrift.healthrecord.PersonalBasicHealthRecord;
import cyvofen.com.im.thrift.healthrecord.PersonalBasicInfo;
import cyvofen.com.im.thrift.healthrecord.TagItem;
import cyvofen.com.im.util.CommonUtil;
import cyvofen.com.im.widget.Toast;
import cyvofen.com.im.widget.XKAlertDialog;

public class BasicInfomationFragment extends Fragment implements View.OnClickListener {

	public static final String FAMILY_DISEASE_HISTORY = "1";
	public static final String DISEASE_HISTORY = "2";
	public static final String ANAMNISES = "3";
	public static final String MEDICATION = "4";
	public static final String DRUG_ALLERGY = "5";
	public static final String FOOD_ALLERGY = "6";
	public static final String OTHER_LIFESTYLE = "7";
	
	/**
	 * The request is started through getActivity(), so the result goes to the hosting activity's
	 * onActivityResult rather than to this fragment.
	 */
	public static final int FAMILY_DISEASE_HISTORY_REQUST_CODE = 555;

	private PositionedLayout heightView, weightView, marriageView,
			familyDiseaseDistoryView, diseaseHistoryView, physicsView,
			drugAllergyView, foodAllergyView, longDrugsView, smokingView,
			achoholView, dailyRoutineView, otherLifeStyleView;

	private InformationLayout basicInfoView;

	PersonalHealthRecordService personalHealthRecordService = new PersonalHeathRecordSupport();
	
	/**
	 * A no-argument Handler binds to the Looper of the thread that constructs the fragment, so the
	 * posts in requestData and refreshData land on that thread.
	 */
	Handler uiHandler = new Handler();
	
	/**
	 * Null until the first fetch finishes. It is written on the worker thread, then read by the
	 * posted UI runnable and by onClick.
	 */
	private PersonalBasicHealthRecord healthRecord;
	
	private String userId;
	
	/**
	 * Starts as an immutable empty list and is replaced by whatever getBasicTagList returns in
	 * requestData.
	 */
	List<TagItem> tagItemList = Collections.emptyList();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated with a null parent, so the root's layout parameters from XML are
		// not applied.
		View v = inflater.inflate(R.layout.basic_information_layout, null);
		basicInfoView = (InformationLayout) v
				.findViewById(R.id.basic_information);
		heightView = (PositionedLayout) v.findViewById(R.id.height);
		weightView = (PositionedLayout) v.findViewById(R.id.weight);
		marriageView = (PositionedLayout) v.findViewById(R.id.marriage);
		familyDiseaseDistoryView = (PositionedLayout) v
				.findViewById(R.id.family_disease_history);
		diseaseHistoryView = (PositionedLayout) v
				.findViewById(R.id.disease_history_before);
		physicsView = (PositionedLayout) v.findViewById(R.id.anamesis);
		drugAllergyView = (PositionedLayout) v.findViewById(R.id.drug_allergy);
		foodAllergyView = (PositionedLayout) v.findViewById(R.id.food_allergy);
		longDrugsView = (PositionedLayout) v.findViewById(R.id.medication);
		smokingView = (PositionedLayout) v.findViewById(R.id.smoking);
		achoholView = (PositionedLayout) v.findViewById(R.id.achohol);
		dailyRoutineView = (PositionedLayout) v
				.findViewById(R.id.daily_routine);
		otherLifeStyleView = (PositionedLayout) v
				.findViewById(R.id.other_lifestyle);
		// This requires arguments to have been set; phrCode becomes the id for both fetches and
		// for the click intent.
		Bundle bundle = getArguments();
		userId = bundle.getString("phrCode");
		requestData(userId);
		return v;
	}
	
	public void requestData(final String userId) {
		// A detached fragment has no activity, and then nothing is loaded and no dialog is shown.
		final XKActivity activity = (XKActivity) getActivity();
		if(activity != null){
			activity.showWaitDialog();
		}
		if (activity == null) {
			return;
		}
		activity.getExecutor().submit(new Runnable() {
			
			@Override
			public void run() {
				// The fetch runs off the UI thread, and its result reaches the UI only through the
				// fields and the handler post.
				healthRecord = personalHealthRecordService.getPersonalBasicHealthRecord(userId, 0, 0);
				tagItemList = personalHealthRecordService.getBasicTagList();
				uiHandler.post(new Runnable() {
					
					@Override
					public void run() {
						if (activity != null){
							activity.dismissDialog();
						} 
						// updateUi returns at once on a null record, so a failed fetch still
						// dismisses the dialog but leaves earlier content in place.
						updateUi(healthRecord);
					}
				});
			}
		});
	}
	
	/**
	 * Works like requestData but reuses the stored userId and does not reload tagItemList.
	 */
	public void refreshData() {
		final XKActivity activity = (XKActivity) getActivity();
		if(activity != null){
			activity.showWaitDialog();
		}
		if (activity == null) {
			return;
		}
		activity.getExecutor().submit(new Runnable() {
			
			@Override
			public void run() {
				healthRecord = personalHealthRecordService.getPersonalBasicHealthRecord(userId, 0, 0);
				uiHandler.post(new Runnable() {
					
					@Override
					public void run() {
						if (activity != null){
							activity.dismissDialog();
						} 
						updateUi(healthRecord);
					}
				});
			}
		});
	}
	
	/**
	 * Reads by index, so getStringFromList can join names from lists of any element type.
	 */
	private interface Name {
		public String getName(int index);
	}
	
	/**
	 * 设置显示的值
	 * 
	 * @param list
	 *            数据
	 * @param name
	 *            获取获取当前类型的那项数据
	 */
	private static String getStringFromList(List list, Name name) {
		// A null list gives an empty string, and null or empty names are skipped. For example,
		// names "A", "", null, "B" give "A、B" after the trailing separator is removed.
		if (list == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		int count = list.size();
		for (int i = 0; i < count; i++) {
			String s = name.getName(i);
			if(s == null || s.isEmpty()) {
				continue;
			}
			sb.append(name.getName(i)).append("、");
		}
		if (sb.toString().endsWith("、")) {
			sb.delete(sb.length() - 1, sb.length());
		}
		return sb.toString();
	}

	/**
	 * 获取之间和单位的string
	 */
	private static String getStringFromInt(int height, String symbol) {
		// Zero or negative means not filled in. For example, (170, "cm") gives "170cm" and (0,
		// "cm") gives "未填写".
		return height <= 0 ? "未填写" : String.valueOf(height) + symbol;
	}

	private static String getStringFromDouble(double height, String symbol) {
		// One decimal place in the default locale. For example, 62.48 with "kg" gives "62.5kg".
		return height <= 0 ? "未填写" : String
				.format("%.1f", Double.valueOf(height)) + symbol;
	}

	/**
	 * A null, empty or unrecognised code gives an empty string, so the row shows blank text rather
	 * than a placeholder.
	 */
	private static String getDailyActivityByCode(String code) {
		if (code == null || code.isEmpty()) {
			return "";
		}
		switch (code) {
		case "1":// 活动类型 ：1 轻体力劳动，2中体力劳动，3高体力劳动
			return "轻体力劳动";
		case "2":
			return "中体力劳动";
		case "3":
			return "高体力劳动";
		default:
			return "";
		}
	}

	private static String getAchoholStateByCode(String code) {
		if (code == null || code.isEmpty()) {
			return "";
		}
		switch (code) {
		case "1":// 饮酒状态 ：1 从不，2已戒，3饮酒
			return "从不";
		case "2":
			return "已戒";
		case "3":
			return "饮酒";
		default:
			return "";
		}
	}

	private static String getSmokingStateByCode(String code) {
		if (code == null || code.isEmpty()) {
			return "";
		}
		switch (code) {
		case "1":// 吸烟状态：1 从不吸烟，2过去吸烟已戒烟，3吸烟
			return "从不吸烟";
		case "2":
			return "过去吸烟已戒烟";
		case "3":
			return "吸烟";
		default:
			return "";
		}
	}

	/**
	 * A missing record or personal info gives an empty string, while any marriage value other than
	 * 1 or 2 shows "未知".
	 */
	private static String getMarriage(PersonalBasicHealthRecord record) {
		if (record == null || record.getPersonalInfo() == null)
			return "";
		int marriage = record.getPersonalInfo().getMarriage();
		if (marriage == 1) {//婚姻状况:1 已婚，2 未婚
			return "已婚";
		} else if (marriage == 2) {
			return "未婚";
		} else {
			return "未知";
		}
	}

	private void updateUi(PersonalBasicHealthRecord record) {
		if (record == null)
			return;

		PersonalBasicInfo info = record.getPersonalInfo();
		if(info != null) {
			basicInfoView.updateBasicInfo(info);
			// Height is truncated to int before the check, so 0.5 counts as unfilled and 170.8 is
			// shown as "170cm". Weight is compared as a double.
			if((int)info.getHeight() <= 0){
				heightView.updateContentColor(R.color.common_light_grey);
			} else {
				heightView.updateContentColor(R.color.common_black);
			}
			heightView.updateContent(
					getStringFromInt((int) info.getHeight(), "cm"),5);
			if(info.getWeight() <= 0){
				weightView.updateContentColor(R.color.common_light_grey);
			} else {
				weightView.updateContentColor(R.color.common_black);
			}
			weightView.updateContent(
					getStringFromDouble(info.getWeight(), "kg"),5);
			marriageView.updateContent(getMarriage(record), 5);
		} else {
			heightView.updateContent(getStringFromInt(0, "cm"), 5);
			weightView.updateContent(getStringFromDouble(0, "kg"), 5); 
		}
		
		// Each list is held in a final local so that the anonymous Name can read it by index.
		final List<FamilyDiseaseHistoryItem> diseaseHistoryItemList = record
				.getFamilyDiseaseList();
		familyDiseaseDistoryView.updateContent(getStringFromList(
				record.getFamilyDiseaseList(),
				new Name() {
					@Override
					public String getName(int index) {
						return diseaseHistoryItemList.get(index)
								.getDiseaseName();
					}
				}));
		final List<DiseaseHistoryItem> diseaseHistoryList = record.getDiseaseList();
		diseaseHistoryView.updateContent(getStringFromList(diseaseHistoryList,
				new Name() {

					@Override
					public String getName(int index) {
						return diseaseHistoryList.get(index).getDiseaseName();
					}
				}));
		final List<AnamnesisInfo> anamnesisInfoList = record.getAnamnesisList();
		physicsView.updateContent(getStringFromList(anamnesisInfoList,
				new Name() {
					@Override
					public String getName(int index) {
						return anamnesisInfoList.get(index).getAnamnesisName();
					}
				}));
		final List<AllergiesRecordInfo> allergiesRecordInfoList = record
				.getAllergiesList();
		drugAllergyView.updateContent(getStringFromList(
				allergiesRecordInfoList, 
				new Name() {
					
					@Override
					public String getName(int index) {
						// One allergy list feeds two rows. Category "11" goes to the drug row, and
						// "12" or "13" go to the food row. Returning null for other categories
						// makes getStringFromList skip them.
						return allergiesRecordInfoList.get(index)
								.getAlleriesCategoryCode().equals("11") ? allergiesRecordInfoList.get(index)
										.getAllergiesName() : null;
					}
				}));
		foodAllergyView.updateContent(getStringFromList(allergiesRecordInfoList,
				new Name() {

					@Override
					public String getName(int index) {
						String type = allergiesRecordInfoList.get(index)
								.getAlleriesCategoryCode();
						return type.equals("12") || type.equals("13") ? allergiesRecordInfoList
								.get(index).getAllergiesName() : null;
					}
				}));
		final List<MedicationHistoryItem> medicationList = record
				.getMedicationList();
		longDrugsView.updateContent(getStringFromList(medicationList,
				new Name() {
					@Override
					public String getName(int index) {
						return medicationList.get(index).getMedicineInfo();
					}
				}));
		// Without a lifestyle item, the four lifestyle rows keep their previous text.
		LifestyleItem item = record.getLifeStyle();
		if(item != null) {
			smokingView.updateContent(getSmokingStateByCode(item.getSmokingStateCode()), 5);
			achoholView.updateContent(getAchoholStateByCode(item.getDrinkingStateCode()), 5);
			dailyRoutineView.updateContent(getDailyActivityByCode(item.getDailyActivitiesCode()), 5);
			// The lifestyle memo text is parsed by Gson as a JSON array of OtherLifeStyle. A null
			// memo gives a null list and so empty text, while malformed JSON throws here on the UI
			// thread.
			final List<OtherLifeStyle> otherLifeStyleList = new Gson().fromJson(item.getMomo(), new TypeToken<List<OtherLifeStyle>>(){}.getType());
			otherLifeStyleView
			.updateContent(getStringFromList(otherLifeStyleList,new Name() {
				
				@Override
				public String getName(int index) {
					return otherLifeStyleList.get(index).getOtherLifeName();
				}
			}),5);
		}
		
	}

	@Override
	public void onClick(View v) {
		// Test logins get a toast and go no further, even after the record has loaded.
		if (CommonUtil.isTestLogin(getActivity())) {
			Toast.showToast(getActivity(), R.string.test_account_can_not_use);
			return;
		}
		// Clicks are ignored until the first fetch has stored a record.
		if (healthRecord == null) {
			return;
		}
		Intent intent = new Intent();
		intent.putExtra("phrCode", userId);
		getActivity()
				.startActivityForResult(
						intent,
						FAMILY_DISEASE_HISTORY_REQUST_CODE);
	}
	
	/**
	 * Callbacks that supply the dialog's title, option names and starting position, and receive
	 * each selection and the confirm press.
	 */
	private interface ChoiceDialogAdapter {

		public String title();

		public String[] names();

		public int originalPosition();

		public void onSelected(int position);

		public void onConfirm(DialogInterface dialog, int which);
	}

	private void showChoiceDialog(final ChoiceDialogAdapter adapter) {
		// The adapter is told the starting position before the dialog opens, so confirming without
		// touching a row still has a selection. The checked row is clamped to 0 when out of range,
		// but onSelected receives the unclamped value: with 3 names and position -1, row 0 is
		// checked and onSelected(-1) is called.
		adapter.onSelected(adapter.originalPosition());
		XKAlertDialog
				.getAlertDialogBuilder(getActivity())
				.setSingleChoiceItems(
						adapter.names(),
						(adapter.originalPosition() < adapter.names().length && adapter
								.originalPosition() >= 0) ? adapter
								.originalPosition() : 0,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Only non-negative row indexes are forwarded as selections.
								if (which >= 0) {
									adapter.onSelected(which);
								}
							}
						})
				.setTitle(adapter.title())
				.setCancelable(true)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The chosen row has already reached the adapter through onSelected, so
						// the button's which value is passed on as received.
						adapter.onConfirm(dialog, which);
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Cancel only closes the dialog, and onSelected calls made while it was
						// open are not reverted.
						dialog.dismiss();
					}
				}).show();
	}
}
