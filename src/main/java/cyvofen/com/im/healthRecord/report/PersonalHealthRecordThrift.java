/*
 * Client side of the remote health-record service, where each method makes one call through the
 * inherited invoke with the service path, a flag, an int code, the remote method name and an
 * Invoker. The Invoker's run builds a generated Thrift client on the protocol that invoke
 * supplies. It then calls the remote method of the same name with the CommArgs that invoke also
 * supplies, followed by the caller's arguments. Only BizException is caught; it is printed and the
 * method returns its fallback: null for the record, -1 for updates, or the empty list it started
 * with for the two list reads.
 */
package cyvofen.com.im.healthRecord.report;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TProtocol;

import cyvofen.com.im.thrift.XKBaseThriftSupport;
import cyvofen.com.im.thrift.healthrecord.AllergiesRecordInfo;
import cyvofen.com.im.thrift.healthrecord.AnamnesisInfo;
import cyvofen.com.im.thrift.healthrecord.DiseaseHistoryItem;
import cyvofen.com.im.thrift.healthrecord.FamilyDiseaseHistoryItem;
import cyvofen.com.im.thrift.healthrecord.LifestyleItem;
import cyvofen.com.im.thrift.healthrecord.MedicationHistoryItem;
import cyvofen.com.im.thrift.healthrecord.OtherInfoItem;
import cyvofen.com.im.thrift.healthrecord.PersonalBasicHealthRecord;
import cyvofen.com.im.thrift.healthrecord.PersonalBasicInfo;
import cyvofen.com.im.thrift.healthrecord.PersonalHealthRecordsService;
import cyvofen.com.im.thrift.healthrecord.TagItem;
import cyvofen.com.im.thrift.message.AuthException;
import cyvofen.com.im.thrift.message.BizException;
import cyvofen.com.im.thrift.message.CommArgs;

public class PersonalHealthRecordThrift extends XKBaseThriftSupport implements
		PersonalHealthRecordRPC {

	/**
	 * Endpoint path handed to every invoke call in this class.
	 */
	private static final String URL = "/rpc/thrift/personal-health-records-service.copa";

	/**
	 * Codes passed as invoke's third argument: every method passes 1 except getOtherInfoList,
	 * which passes 2. The fields are not final, so reassigning one would change every later call
	 * that uses it.
	 */
	private static int GET_MY_FAMILY_DISEASE_HISTORY = 1;
	private static int GET_OTHER_INFO_LIST = 2;

	@Override
	public PersonalBasicHealthRecord getPersonalBasicHealthInfo(
			final String phrcode, final long myPHRID, final long personPHRID) {

		// Stays null only if invoke throws BizException; otherwise it holds invoke's return value.
		PersonalBasicHealthRecord result = null;
		try {
			result = invoke(URL, true, GET_MY_FAMILY_DISEASE_HISTORY,
					"getPersonalBasicHealthInfo",
					new Invoker<PersonalBasicHealthRecord>() {
						@Override
						public PersonalBasicHealthRecord run(int seqId,
								TProtocol protocol, CommArgs commArgs)
								throws AuthException, BizException,
								TException {
							// A fresh client is built on each call, bound to the protocol that
							// invoke passes in for this request; seqId is not used.
							PersonalHealthRecordsService.Client client = new PersonalHealthRecordsService.Client(
									protocol);
							return client.getPersonalBasicHealthInfo(commArgs,
									phrcode, myPHRID, personPHRID);
						}
					});
		} catch (BizException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public int updateBasicInfo(final PersonalBasicInfo basicInfo,
			final String phrcode) {

		// defaultValue covers a null return from invoke: unboxing a null Integer into the int
		// return would throw NullPointerException, so the ternary below substitutes -1. result
		// also starts at -1, and that value is kept when invoke throws BizException before the
		// assignment.
		int defaultValue = -1;
		Integer result = -1;
		try {
			result = invoke(URL, true, GET_MY_FAMILY_DISEASE_HISTORY,
					"updateBasicInfo",
					new Invoker<Integer>() {
						@Override
						public Integer run(int seqId,
								TProtocol protocol, CommArgs commArgs)
								throws AuthException, BizException,
								TException {
							PersonalHealthRecordsService.Client client = new PersonalHealthRecordsService.Client(
									protocol);
							return client.updateBasicInfo(commArgs,
									basicInfo, phrcode);
						}
					});
		} catch (BizException e) {
			e.printStackTrace();
		}
		return result != null ? result : defaultValue;
	}

	@Override
	public int updateFamilyDiseaseHistory(
			final List<FamilyDiseaseHistoryItem> familyDiseaseHistoryItems,
			final String phrcode) {

		// Same fallback as updateBasicInfo: -1 on BizException or a null return; any other value
		// is the server's reply passed through unchanged.
		int defaultValue = -1;
		Integer result = -1;
		try {
			result = invoke(URL, true, GET_MY_FAMILY_DISEASE_HISTORY,
					"updateFamilyDiseaseHistory",
					new Invoker<Integer>() {
						@Override
						public Integer run(int seqId,
								TProtocol protocol, CommArgs commArgs)
								throws AuthException, BizException,
								TException {
							PersonalHealthRecordsService.Client client = new PersonalHealthRecordsService.Client(
									protocol);
							// Nothing here checks for a null or empty list; it goes to the remote
							// call as given.
							return client.updateFamilyDiseaseHistory(
									commArgs, familyDiseaseHistoryItems,
									phrcode);
						}
					});
		} catch (BizException e) {
			e.printStackTrace();
		}
		return result != null ? result : defaultValue;

	}

	@Override
	public int updateDiseaseHistory(
			final List<DiseaseHistoryItem> diseaseHistoryItems,
			final String phrcode) {

		int defaultValue = -1;
		Integer result = -1;
		try {
			result = invoke(URL, true, GET_MY_FAMILY_DISEASE_HISTORY,
					"updateDiseaseHistory",
					new Invoker<Integer>() {
						@Override
						public Integer run(int seqId,
								TProtocol protocol, CommArgs commArgs)
								throws AuthException, BizException,
								TException {
							PersonalHealthRecordsService.Client client = new PersonalHealthRecordsService.Client(
									protocol);
							return client.updateDiseaseHistory(commArgs,
									diseaseHistoryItems, phrcode);
						}
					});
		} catch (BizException e) {
			e.printStackTrace();
		}
		return result != null ? result : defaultValue;
	}

	@Override
	public int updateMedicationHistory(
			final List<MedicationHistoryItem> medicationHistoryItems,
			final String phrcode) {

		int defaultValue = -1;
		Integer result = -1;
		try {
			result = invoke(URL, true, GET_MY_FAMILY_DISEASE_HISTORY,
					"updateMedicationHistory",
					new Invoker<Integer>() {
						@Override
						public Integer run(int seqId,
								TProtocol protocol, CommArgs commArgs)
								throws AuthException, BizException,
								TException {
							PersonalHealthRecordsService.Client client = new PersonalHealthRecordsService.Client(
									protocol);
							return client.updateMedicationHistory(commArgs,
									medicationHistoryItems, phrcode);
						}
					});
		} catch (BizException e) {
			e.printStackTrace();
		}
		return result != null ? result : defaultValue;

	}

	@Override
	public int updateLifestyle(final LifestyleItem LifeStyle,
			final String phrcode) {

		int defaultValue = -1;
		Integer result = -1;
		try {
			result = invoke(URL, true, GET_MY_FAMILY_DISEASE_HISTORY,
					"updateLifestyle",
					new Invoker<Integer>() {
						@Override
						public Integer run(int seqId,
								TProtocol protocol, CommArgs commArgs)
								throws AuthException, BizException,
								TException {
							PersonalHealthRecordsService.Client client = new PersonalHealthRecordsService.Client(
									protocol);
							return client.updateLifestyle(commArgs,
									LifeStyle, phrcode);
						}
					});
		} catch (BizException e) {
			e.printStackTrace();
		}
		return result != null ? result : defaultValue;

	}

	@Override
	public int updateAnamnesisHistory(
			final List<AnamnesisInfo> lastMenstrualPeriod,
			final String phrcode) {

		int defaultValue = -1;
		Integer result = -1;
		try {
			result = invoke(URL, true, GET_MY_FAMILY_DISEASE_HISTORY,
					"updateAnamnesisHistory",
					new Invoker<Integer>() {
						@Override
						public Integer run(int seqId,
								TProtocol protocol, CommArgs commArgs)
								throws AuthException, BizException,
								TException {
							PersonalHealthRecordsService.Client client = new PersonalHealthRecordsService.Client(
									protocol);
							return client.updateAnamnesisHistory(commArgs,
									lastMenstrualPeriod, phrcode);
						}
					});
		} catch (BizException e) {
			e.printStackTrace();
		}
		return result != null ? result : defaultValue;

	}

	@Override
	public int updateAllergiesRecord(
			final List<AllergiesRecordInfo> AllergiesRecord,
			final String phrcode) {

		int defaultValue = -1;
		Integer result = -1;
		try {
			result = invoke(URL, true, GET_MY_FAMILY_DISEASE_HISTORY,
					"updateAllergiesRecord",
					new Invoker<Integer>() {
						@Override
						public Integer run(int seqId,
								TProtocol protocol, CommArgs commArgs)
								throws AuthException, BizException,
								TException {
							PersonalHealthRecordsService.Client client = new PersonalHealthRecordsService.Client(
									protocol);
							return client.updateAllergiesRecord(commArgs,
									AllergiesRecord, phrcode);
						}
					});
		} catch (BizException e) {
			e.printStackTrace();
		}
		return result != null ? result : defaultValue;

	}

	@Override
	public List<TagItem> getBasicTagList() {
		// The immutable empty list is returned only when invoke throws BizException. Otherwise
		// result becomes whatever invoke returns, null included, since no null check follows.
		List<TagItem> result = Collections.emptyList();
		try {
			result = invoke(URL, true, GET_MY_FAMILY_DISEASE_HISTORY,
					"getBasicTagList",
					new Invoker<List<TagItem>>() {
						@Override
						public List<TagItem> run(int seqId,
								TProtocol protocol, CommArgs commArgs)
								throws AuthException, BizException,
								TException {
							PersonalHealthRecordsService.Client client = new PersonalHealthRecordsService.Client(
									protocol);
							return client.getBasicTagList(commArgs);
						}
					});
		} catch (BizException e) {
			e.printStackTrace();
		}

		return result;
	}

	@Override
	public ArrayList<OtherInfoItem> getOtherInfoList(final String phrCode) {

		// Kept only if invoke throws BizException; otherwise invoke's return replaces it, with no
		// null check.
		ArrayList<OtherInfoItem> result = new ArrayList<OtherInfoItem>();

		try {
			// The only call that passes GET_OTHER_INFO_LIST (2) as the code.
			result = invoke(URL, true, GET_OTHER_INFO_LIST,
					"getOtherInfoList",
					new Invoker<ArrayList<OtherInfoItem>>() {
						@Override
						public ArrayList<OtherInfoItem> run(int seqId,
								TProtocol protocol, CommArgs commArgs)
								throws AuthException, BizException,
								TException {
							PersonalHealthRecordsService.Client client = new PersonalHealthRecordsService.Client(
									protocol);
							// At run time the cast checks only that the returned object is an
							// ArrayList; any other list type raises ClassCastException inside run.
							return (ArrayList<OtherInfoItem>) client
									.getOtherInfoList(commArgs, phrCode);
						}
					});
		} catch (BizException e) {
			e.printStackTrace();
		}
		return result;
	}

}
