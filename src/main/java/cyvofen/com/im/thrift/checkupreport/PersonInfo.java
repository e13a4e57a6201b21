/*
 * Represents a person record of nine string fields as an Apache Thrift struct, and converts it to
 * and from Thrift protocols. Field ids 1 to 9 are defined in four places: the _Fields enum, the
 * TField descriptors, the metadata map and the switches in the two schemes. These must stay in
 * step. A field counts as set exactly when its reference is non-null, and every setter, copy,
 * comparison and serializer follows that rule. The read and write methods look up a scheme by the
 * protocol's scheme class and hand off to either the tagged standard scheme or the compact tuple
 * scheme. Java serialization is routed through the compact protocol.
 */
package cyvofen.com.im.thrift.checkupreport;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.TFieldRequirementType;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;
import org.apache.thrift.transport.TIOStreamTransport;

/**
 * 人员信息
 * 
 */
public class PersonInfo implements TBase<PersonInfo, PersonInfo._Fields>, Serializable,
		Cloneable {
	/**
	 * The standard scheme passes this descriptor to writeStructBegin. Its name is what goes out as
	 * the struct name.
	 */
	private static final TStruct STRUCT_DESC = new TStruct("PersonInfo");

	/**
	 * Each descriptor pairs a wire name with type STRING and a field id. The standard write sends
	 * these ids, so id 1 here must match USER_NAME in _Fields and case 1 in the standard read
	 * switch.
	 */
	private static final TField USER_NAME_FIELD_DESC = new TField("userName",
			TType.STRING, (short) 1);
	private static final TField PROOF_CODE_FIELD_DESC = new TField(
			"proofCode", TType.STRING, (short) 2);
	private static final TField PROOF_NAME_FIELD_DESC = new TField(
			"proofName", TType.STRING, (short) 3);
	private static final TField PROOF_NO_FIELD_DESC = new TField("proofNO",
			TType.STRING, (short) 4);
	private static final TField GENDER_CODE_FIELD_DESC = new TField(
			"genderCode", TType.STRING, (short) 5);
	private static final TField GENDER_NAME_FIELD_DESC = new TField(
			"genderName", TType.STRING, (short) 6);
	private static final TField BIRTHDAY_FIELD_DESC = new TField("birthday",
			TType.STRING, (short) 7);
	private static final TField MARITAL_STATUS_CODE_FIELD_DESC = new TField(
			"maritalStatusCode", TType.STRING, (short) 8);
	private static final TField MARITAL_STATUS_NAME_FIELD_DESC = new TField(
			"maritalStatusName", TType.STRING, (short) 9);

	/**
	 * Maps a scheme class to the factory that builds its reader/writer. read and write index this
	 * map with the protocol's getScheme() result, so only the standard and tuple schemes
	 * registered below are reachable.
	 */
	private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
	static {
		schemes.put(StandardScheme.class, new PersonInfoStandardSchemeFactory());
		schemes.put(TupleScheme.class, new PersonInfoTupleSchemeFactory());
	}

	/**
	 * These public fields can be assigned directly. A null value means "unset" to every method
	 * here, so direct assignment and the setters have the same effect.
	 */
	public String userName;
	public String proofCode;
	public String proofName;
	public String proofNO;
	public String genderCode;
	public String genderName;
	public String birthday;
	public String maritalStatusCode;
	public String maritalStatusName;

	/** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
	public enum _Fields implements TFieldIdEnum {
		/**
		 * The short id is the number carried on the wire. The string is the name used by byName
		 * and by the metadata.
		 */
		USER_NAME((short) 1, "userName"), PROOF_CODE((short) 2, "proofCode"), PROOF_NAME(
				(short) 3, "proofName"), PROOF_NO((short) 4, "proofNO"), GENDER_CODE(
				(short) 5, "genderCode"), GENDER_NAME((short) 6, "genderName"), BIRTHDAY(
				(short) 7, "birthday"), MARITAL_STATUS_CODE((short) 8,
				"maritalStatusCode"), MARITAL_STATUS_NAME((short) 9,
				"maritalStatusName");

		/**
		 * Filled once when the enum is initialized, keyed by getFieldName(), so findByName matches
		 * exact, case-sensitive wire names.
		 */
		private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();

		static {
			for (_Fields field : EnumSet.allOf(_Fields.class)) {
				byName.put(field.getFieldName(), field);
			}
		}

		/** Find the _Fields constant that matches fieldId, or null if its not found. */
		public static _Fields findByThriftId(int fieldId) {
			// Ids outside 1..9 fall to default and yield null. Callers such as fieldForId get
			// null, not an exception, for unknown ids.
			switch (fieldId) {
			case 1: // USER_NAME
				return USER_NAME;
			case 2: // PROOF_CODE
				return PROOF_CODE;
			case 3: // PROOF_NAME
				return PROOF_NAME;
			case 4: // PROOF_NO
				return PROOF_NO;
			case 5: // GENDER_CODE
				return GENDER_CODE;
			case 6: // GENDER_NAME
				return GENDER_NAME;
			case 7: // BIRTHDAY
				return BIRTHDAY;
			case 8: // MARITAL_STATUS_CODE
				return MARITAL_STATUS_CODE;
			case 9: // MARITAL_STATUS_NAME
				return MARITAL_STATUS_NAME;
			default:
				return null;
			}
		}

		/** Find the _Fields constant that matches fieldId, throwing an exception if it is not found. */
		public static _Fields findByThriftIdOrThrow(int fieldId) {
			// Wraps the lenient lookup so that an unknown id, for example 10, becomes an
			// IllegalArgumentException naming that id.
			_Fields fields = findByThriftId(fieldId);
			if (fields == null)
				throw new IllegalArgumentException("Field " + fieldId
						+ " doesn't exist!");
			return fields;
		}

		/** Find the _Fields constant that matches name, or null if its not found. */
		public static _Fields findByName(String name) {
			// HashMap.get returns null both for an unknown name and for a null name.
			return byName.get(name);
		}

		private final short _thriftId;
		private final String _fieldName;

		_Fields(short thriftId, String fieldName) {
			_thriftId = thriftId;
			_fieldName = fieldName;
		}

		public short getThriftFieldId() {
			return _thriftId;
		}

		public String getFieldName() {
			return _fieldName;
		}
	}

	/**
	 * Unmodifiable view over an EnumMap, so iteration follows enum order 1..9. Every field is
	 * declared with requirement DEFAULT and value type STRING.
	 */
	public static final Map<_Fields, FieldMetaData> metaDataMap;
	static {
		Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(
				_Fields.class);
		tmpMap.put(_Fields.USER_NAME, new FieldMetaData("userName",
				TFieldRequirementType.DEFAULT, new FieldValueMetaData(
						TType.STRING)));
		tmpMap.put(_Fields.PROOF_CODE, new FieldMetaData("proofCode",
				TFieldRequirementType.DEFAULT, new FieldValueMetaData(
						TType.STRING)));
		tmpMap.put(_Fields.PROOF_NAME, new FieldMetaData("proofName",
				TFieldRequirementType.DEFAULT, new FieldValueMetaData(
						TType.STRING)));
		tmpMap.put(_Fields.PROOF_NO, new FieldMetaData("proofNO",
				TFieldRequirementType.DEFAULT, new FieldValueMetaData(
						TType.STRING)));
		tmpMap.put(_Fields.GENDER_CODE, new FieldMetaData("genderCode",
				TFieldRequirementType.DEFAULT, new FieldValueMetaData(
						TType.STRING)));
		tmpMap.put(_Fields.GENDER_NAME, new FieldMetaData("genderName",
				TFieldRequirementType.DEFAULT, new FieldValueMetaData(
						TType.STRING)));
		tmpMap.put(_Fields.BIRTHDAY, new FieldMetaData("birthday",
				TFieldRequirementType.DEFAULT, new FieldValueMetaData(
						TType.STRING)));
		tmpMap.put(_Fields.MARITAL_STATUS_CODE, new FieldMetaData(
				"maritalStatusCode", TFieldRequirementType.DEFAULT,
				new FieldValueMetaData(TType.STRING)));
		tmpMap.put(_Fields.MARITAL_STATUS_NAME, new FieldMetaData(
				"maritalStatusName", TFieldRequirementType.DEFAULT,
				new FieldValueMetaData(TType.STRING)));
		// Wrapping before publishing stops callers from changing the shared map. Registering it
		// lets Thrift's FieldMetaData look up these descriptions by class.
		metaDataMap = Collections.unmodifiableMap(tmpMap);
		FieldMetaData.addStructMetaDataMap(PersonInfo.class, metaDataMap);
	}

	/**
	 * Leaves all nine fields null, which means all unset.
	 */
	public PersonInfo() {
	}

	/**
	 * Any argument may be null. That field then starts unset, just as with the no-arg constructor.
	 */
	public PersonInfo(String userName, String proofCode, String proofName,
			String proofNO, String genderCode, String genderName,
			String birthday, String maritalStatusCode, String maritalStatusName) {
		this();
		this.userName = userName;
		this.proofCode = proofCode;
		this.proofName = proofName;
		this.proofNO = proofNO;
		this.genderCode = genderCode;
		this.genderName = genderName;
		this.birthday = birthday;
		this.maritalStatusCode = maritalStatusCode;
		this.maritalStatusName = maritalStatusName;
	}

	/** Performs a deep copy on other. */
	public PersonInfo(PersonInfo other) {
		// Copying only set fields gives the same result as copying all of them, because an unset
		// field is null in both objects. A null other throws NullPointerException on the first
		// isSet call.
		if (other.isSetUserName()) {
			this.userName = other.userName;
		}
		if (other.isSetProofCode()) {
			this.proofCode = other.proofCode;
		}
		if (other.isSetProofName()) {
			this.proofName = other.proofName;
		}
		if (other.isSetProofNO()) {
			this.proofNO = other.proofNO;
		}
		if (other.isSetGenderCode()) {
			this.genderCode = other.genderCode;
		}
		if (other.isSetGenderName()) {
			this.genderName = other.genderName;
		}
		if (other.isSetBirthday()) {
			this.birthday = other.birthday;
		}
		if (other.isSetMaritalStatusCode()) {
			this.maritalStatusCode = other.maritalStatusCode;
		}
		if (other.isSetMaritalStatusName()) {
			this.maritalStatusName = other.maritalStatusName;
		}
	}

	/**
	 * Delegates to the copy constructor, so the copy has the same set/unset pattern and equals
	 * this object.
	 */
	public PersonInfo deepCopy() {
		return new PersonInfo(this);
	}

	@Override
	public void clear() {
		// Nulling every reference returns the object to the state of the no-arg constructor.
		this.userName = null;
		this.proofCode = null;
		this.proofName = null;
		this.proofNO = null;
		this.genderCode = null;
		this.genderName = null;
		this.birthday = null;
		this.maritalStatusCode = null;
		this.maritalStatusName = null;
	}

	public String getUserName() {
		return this.userName;
	}

	/**
	 * Returns this so calls can be chained. Passing null unsets the field.
	 */
	public PersonInfo setUserName(String userName) {
		this.userName = userName;
		return this;
	}

	/**
	 * Same effect as setUserName(null).
	 */
	public void unsetUserName() {
		this.userName = null;
	}

	/** Returns true if field userName is set (has been assigned a value) and false otherwise */
	public boolean isSetUserName() {
		return this.userName != null;
	}

	/**
	 * Passing true does nothing, because set-ness comes only from the value being non-null. The
	 * schemes call this with true right after assigning a read value, where it has no effect.
	 */
	public void setUserNameIsSet(boolean value) {
		if (!value) {
			this.userName = null;
		}
	}

	public String getProofCode() {
		return this.proofCode;
	}

	public PersonInfo setProofCode(String proofCode) {
		this.proofCode = proofCode;
		return this;
	}

	public void unsetProofCode() {
		this.proofCode = null;
	}

	/** Returns true if field proofCode is set (has been assigned a value) and false otherwise */
	public boolean isSetProofCode() {
		return this.proofCode != null;
	}

	/**
	 * As with the other IsSet mutators, only false has an effect, and it nulls the field.
	 */
	public void setProofCodeIsSet(boolean value) {
		if (!value) {
			this.proofCode = null;
		}
	}

	public String getProofName() {
		return this.proofName;
	}

	public PersonInfo setProofName(String proofName) {
		this.proofName = proofName;
		return this;
	}

	public void unsetProofName() {
		this.proofName = null;
	}

	/** Returns true if field proofName is set (has been assigned a value) and false otherwise */
	public boolean isSetProofName() {
		return this.proofName != null;
	}

	public void setProofNameIsSet(boolean value) {
		if (!value) {
			this.proofName = null;
		}
	}

	public String getProofNO() {
		return this.proofNO;
	}

	public PersonInfo setProofNO(String proofNO) {
		this.proofNO = proofNO;
		return this;
	}

	public void unsetProofNO() {
		this.proofNO = null;
	}

	/** Returns true if field proofNO is set (has been assigned a value) and false otherwise */
	public boolean isSetProofNO() {
		return this.proofNO != null;
	}

	/**
	 * Only a false argument changes state. The field becomes unset.
	 */
	public void setProofNOIsSet(boolean value) {
		if (!value) {
			this.proofNO = null;
		}
	}

	public String getGenderCode() {
		return this.genderCode;
	}

	public PersonInfo setGenderCode(String genderCode) {
		this.genderCode = genderCode;
		return this;
	}

	public void unsetGenderCode() {
		this.genderCode = null;
	}

	/** Returns true if field genderCode is set (has been assigned a value) and false otherwise */
	public boolean isSetGenderCode() {
		return this.genderCode != null;
	}

	public void setGenderCodeIsSet(boolean value) {
		if (!value) {
			this.genderCode = null;
		}
	}

	public String getGenderName() {
		return this.genderName;
	}

	public PersonInfo setGenderName(String genderName) {
		this.genderName = genderName;
		return this;
	}

	public void unsetGenderName() {
		this.genderName = null;
	}

	/** Returns true if field genderName is set (has been assigned a value) and false otherwise */
	public boolean isSetGenderName() {
		return this.genderName != null;
	}

	public void setGenderNameIsSet(boolean value) {
		if (!value) {
			this.genderName = null;
		}
	}

	public String getBirthday() {
		return this.birthday;
	}

	public PersonInfo setBirthday(String birthday) {
		this.birthday = birthday;
		return this;
	}

	public void unsetBirthday() {
		this.birthday = null;
	}

	/** Returns true if field birthday is set (has been assigned a value) and false otherwise */
	public boolean isSetBirthday() {
		return this.birthday != null;
	}

	/**
	 * Only a false argument changes state. The field becomes unset.
	 */
	public void setBirthdayIsSet(boolean value) {
		if (!value) {
			this.birthday = null;
		}
	}

	public String getMaritalStatusCode() {
		return this.maritalStatusCode;
	}

	public PersonInfo setMaritalStatusCode(String maritalStatusCode) {
		this.maritalStatusCode = maritalStatusCode;
		return this;
	}

	public void unsetMaritalStatusCode() {
		this.maritalStatusCode = null;
	}

	/** Returns true if field maritalStatusCode is set (has been assigned a value) and false otherwise */
	public boolean isSetMaritalStatusCode() {
		return this.maritalStatusCode != null;
	}

	public void setMaritalStatusCodeIsSet(boolean value) {
		if (!value) {
			this.maritalStatusCode = null;
		}
	}

	public String getMaritalStatusName() {
		return this.maritalStatusName;
	}

	public PersonInfo setMaritalStatusName(String maritalStatusName) {
		this.maritalStatusName = maritalStatusName;
		return this;
	}

	public void unsetMaritalStatusName() {
		this.maritalStatusName = null;
	}

	/** Returns true if field maritalStatusName is set (has been assigned a value) and false otherwise */
	public boolean isSetMaritalStatusName() {
		return this.maritalStatusName != null;
	}

	public void setMaritalStatusNameIsSet(boolean value) {
		if (!value) {
			this.maritalStatusName = null;
		}
	}

	/**
	 * Generic setter keyed by _Fields. A null value routes to the matching unset method. Any other
	 * value is cast to String, so a non-String value throws ClassCastException. A null field
	 * throws NullPointerException at the switch.
	 */
	public void setFieldValue(_Fields field, Object value) {
		switch (field) {
		case USER_NAME:
			if (value == null) {
				unsetUserName();
			} else {
				setUserName((String) value);
			}
			break;

		case PROOF_CODE:
			if (value == null) {
				unsetProofCode();
			} else {
				setProofCode((String) value);
			}
			break;

		case PROOF_NAME:
			if (value == null) {
				unsetProofName();
			} else {
				setProofName((String) value);
			}
			break;

		case PROOF_NO:
			if (value == null) {
				unsetProofNO();
			} else {
				setProofNO((String) value);
			}
			break;

		case GENDER_CODE:
			if (value == null) {
				unsetGenderCode();
			} else {
				setGenderCode((String) value);
			}
			break;

		case GENDER_NAME:
			if (value == null) {
				unsetGenderName();
			} else {
				setGenderName((String) value);
			}
			break;

		case BIRTHDAY:
			if (value == null) {
				unsetBirthday();
			} else {
				setBirthday((String) value);
			}
			break;

		case MARITAL_STATUS_CODE:
			if (value == null) {
				unsetMaritalStatusCode();
			} else {
				setMaritalStatusCode((String) value);
			}
			break;

		case MARITAL_STATUS_NAME:
			if (value == null) {
				unsetMaritalStatusName();
			} else {
				setMaritalStatusName((String) value);
			}
			break;

		}
	}

	/**
	 * Returns the raw field, so an unset field comes back as null, not as a default value.
	 */
	public Object getFieldValue(_Fields field) {
		switch (field) {
		case USER_NAME:
			return getUserName();

		case PROOF_CODE:
			return getProofCode();

		case PROOF_NAME:
			return getProofName();

		case PROOF_NO:
			return getProofNO();

		case GENDER_CODE:
			return getGenderCode();

		case GENDER_NAME:
			return getGenderName();

		case BIRTHDAY:
			return getBirthday();

		case MARITAL_STATUS_CODE:
			return getMaritalStatusCode();

		case MARITAL_STATUS_NAME:
			return getMaritalStatusName();

		}
		// Reached only if the switch matches no case. With all nine constants covered, that does
		// not happen for a non-null field.
		throw new IllegalStateException();
	}

	/** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
	public boolean isSet(_Fields field) {
		// Checked explicitly so a null field fails with IllegalArgumentException instead of the
		// NullPointerException the enum switch would throw.
		if (field == null) {
			throw new IllegalArgumentException();
		}

		switch (field) {
		case USER_NAME:
			return isSetUserName();
		case PROOF_CODE:
			return isSetProofCode();
		case PROOF_NAME:
			return isSetProofName();
		case PROOF_NO:
			return isSetProofNO();
		case GENDER_CODE:
			return isSetGenderCode();
		case GENDER_NAME:
			return isSetGenderName();
		case BIRTHDAY:
			return isSetBirthday();
		case MARITAL_STATUS_CODE:
			return isSetMaritalStatusCode();
		case MARITAL_STATUS_NAME:
			return isSetMaritalStatusName();
		}
		throw new IllegalStateException();
	}

	@Override
	public boolean equals(Object that) {
		// Anything that is not a PersonInfo, including null, compares unequal. PersonInfo
		// arguments go to the typed overload.
		if (that == null)
			return false;
		if (that instanceof PersonInfo)
			return this.equals((PersonInfo) that);
		return false;
	}

	/**
	 * Walks the fields in id order and returns false at the first mismatch. Each field is equal
	 * when both sides are unset, or both are set with equal strings. For example, userName "a"
	 * against an unset userName gives false at the first check.
	 */
	public boolean equals(PersonInfo that) {
		if (that == null)
			return false;

		boolean this_present_userName = true && this.isSetUserName();
		boolean that_present_userName = true && that.isSetUserName();
		// The inner test rejects the case where exactly one side is set. After that, both strings
		// are known non-null, so calling equals on this.userName cannot throw.
		if (this_present_userName || that_present_userName) {
			if (!(this_present_userName && that_present_userName))
				return false;
			if (!this.userName.equals(that.userName))
				return false;
		}

		boolean this_present_proofCode = true && this.isSetProofCode();
		boolean that_present_proofCode = true && that.isSetProofCode();
		if (this_present_proofCode || that_present_proofCode) {
			if (!(this_present_proofCode && that_present_proofCode))
				return false;
			if (!this.proofCode.equals(that.proofCode))
				return false;
		}

		boolean this_present_proofName = true && this.isSetProofName();
		boolean that_present_proofName = true && that.isSetProofName();
		if (this_present_proofName || that_present_proofName) {
			if (!(this_present_proofName && that_present_proofName))
				return false;
			if (!this.proofName.equals(that.proofName))
				return false;
		}

		boolean this_present_proofNO = true && this.isSetProofNO();
		boolean that_present_proofNO = true && that.isSetProofNO();
		if (this_present_proofNO || that_present_proofNO) {
			if (!(this_present_proofNO && that_present_proofNO))
				return false;
			if (!this.proofNO.equals(that.proofNO))
				return false;
		}

		boolean this_present_genderCode = true && this.isSetGenderCode();
		boolean that_present_genderCode = true && that.isSetGenderCode();
		if (this_present_genderCode || that_present_genderCode) {
			if (!(this_present_genderCode && that_present_genderCode))
				return false;
			if (!this.genderCode.equals(that.genderCode))
				return false;
		}

		boolean this_present_genderName = true && this.isSetGenderName();
		boolean that_present_genderName = true && that.isSetGenderName();
		if (this_present_genderName || that_present_genderName) {
			if (!(this_present_genderName && that_present_genderName))
				return false;
			if (!this.genderName.equals(that.genderName))
				return false;
		}

		boolean this_present_birthday = true && this.isSetBirthday();
		boolean that_present_birthday = true && that.isSetBirthday();
		if (this_present_birthday || that_present_birthday) {
			if (!(this_present_birthday && that_present_birthday))
				return false;
			if (!this.birthday.equals(that.birthday))
				return false;
		}

		boolean this_present_maritalStatusCode = true
				&& this.isSetMaritalStatusCode();
		boolean that_present_maritalStatusCode = true
				&& that.isSetMaritalStatusCode();
		if (this_present_maritalStatusCode || that_present_maritalStatusCode) {
			if (!(this_present_maritalStatusCode && that_present_maritalStatusCode))
				return false;
			if (!this.maritalStatusCode.equals(that.maritalStatusCode))
				return false;
		}

		boolean this_present_maritalStatusName = true
				&& this.isSetMaritalStatusName();
		boolean that_present_maritalStatusName = true
				&& that.isSetMaritalStatusName();
		if (this_present_maritalStatusName || that_present_maritalStatusName) {
			if (!(this_present_maritalStatusName && that_present_maritalStatusName))
				return false;
			if (!this.maritalStatusName.equals(that.maritalStatusName))
				return false;
		}

		return true;
	}

	@Override
	public int hashCode() {
		// Every instance returns the same value, so any two objects that equals accepts also share
		// a hash code.
		return 0;
	}

	/**
	 * Orders objects field by field in id order. For each field it first compares set-ness and
	 * then, only when both are set, the values. The first non-zero result decides. A null other
	 * throws NullPointerException at getClass().
	 */
	public int compareTo(PersonInfo other) {
		// For objects of different runtime classes, the class names decide the order, and no
		// fields are compared.
		if (!getClass().equals(other.getClass())) {
			return getClass().getName().compareTo(other.getClass().getName());
		}

		int lastComparison = 0;

		// Boolean ordering puts false before true. So if this userName is unset and the other is
		// set, false.compareTo(true) gives a negative value, and unset sorts first.
		lastComparison = Boolean.valueOf(isSetUserName()).compareTo(
				other.isSetUserName());
		if (lastComparison != 0) {
			return lastComparison;
		}
		// Both sides have the same set-ness here, so checking this side alone is enough to know
		// both strings are non-null.
		if (isSetUserName()) {
			lastComparison = TBaseHelper.compareTo(this.userName,
					other.userName);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetProofCode()).compareTo(
				other.isSetProofCode());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetProofCode()) {
			lastComparison = TBaseHelper.compareTo(this.proofCode,
					other.proofCode);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetProofName()).compareTo(
				other.isSetProofName());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetProofName()) {
			lastComparison = TBaseHelper.compareTo(this.proofName,
					other.proofName);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetProofNO()).compareTo(
				other.isSetProofNO());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetProofNO()) {
			lastComparison = TBaseHelper.compareTo(this.proofNO, other.proofNO);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetGenderCode()).compareTo(
				other.isSetGenderCode());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetGenderCode()) {
			lastComparison = TBaseHelper.compareTo(this.genderCode,
					other.genderCode);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetGenderName()).compareTo(
				other.isSetGenderName());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetGenderName()) {
			lastComparison = TBaseHelper.compareTo(this.genderName,
					other.genderName);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetBirthday()).compareTo(
				other.isSetBirthday());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetBirthday()) {
			lastComparison = TBaseHelper.compareTo(this.birthday,
					other.birthday);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetMaritalStatusCode()).compareTo(
				other.isSetMaritalStatusCode());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetMaritalStatusCode()) {
			lastComparison = TBaseHelper.compareTo(this.maritalStatusCode,
					other.maritalStatusCode);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetMaritalStatusName()).compareTo(
				other.isSetMaritalStatusName());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetMaritalStatusName()) {
			lastComparison = TBaseHelper.compareTo(this.maritalStatusName,
					other.maritalStatusName);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		// Zero means every field matched in both set-ness and value, the same condition under
		// which equals returns true.
		return 0;
	}

	/**
	 * Returns null for an id outside 1..9, the same as _Fields.findByThriftId.
	 */
	public _Fields fieldForId(int fieldId) {
		return _Fields.findByThriftId(fieldId);
	}

	public void read(TProtocol iprot) throws TException {
		// Picks the standard or tuple scheme by the protocol's scheme class, builds a fresh scheme
		// object and lets it fill this instance.
		schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
	}

	/**
	 * Uses the same lookup as read. Data written with one scheme must be read back with the same
	 * scheme, because the two layouts differ.
	 */
	public void write(TProtocol oprot) throws TException {
		schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
	}

	@Override
	public String toString() {
		// Lists all nine fields in id order as name:value pairs separated by ", ". Values are
		// appended without quotes, and an unset field prints as the text null.
		StringBuilder sb = new StringBuilder("PersonInfo(");

		sb.append("userName:");
		if (this.userName == null) {
			sb.append("null");
		} else {
			sb.append(this.userName);
		}
		sb.append(", ");
		sb.append("proofCode:");
		if (this.proofCode == null) {
			sb.append("null");
		} else {
			sb.append(this.proofCode);
		}
		sb.append(", ");
		sb.append("proofName:");
		if (this.proofName == null) {
			sb.append("null");
		} else {
			sb.append(this.proofName);
		}
		sb.append(", ");
		sb.append("proofNO:");
		if (this.proofNO == null) {
			sb.append("null");
		} else {
			sb.append(this.proofNO);
		}
		sb.append(", ");
		sb.append("genderCode:");
		if (this.genderCode == null) {
			sb.append("null");
		} else {
			sb.append(this.genderCode);
		}
		sb.append(", ");
		sb.append("genderName:");
		if (this.genderName == null) {
			sb.append("null");
		} else {
			sb.append(this.genderName);
		}
		sb.append(", ");
		sb.append("birthday:");
		if (this.birthday == null) {
			sb.append("null");
		} else {
			sb.append(this.birthday);
		}
		sb.append(", ");
		sb.append("maritalStatusCode:");
		if (this.maritalStatusCode == null) {
			sb.append("null");
		} else {
			sb.append(this.maritalStatusCode);
		}
		sb.append(", ");
		sb.append("maritalStatusName:");
		if (this.maritalStatusName == null) {
			sb.append("null");
		} else {
			sb.append(this.maritalStatusName);
		}
		sb.append(")");
		return sb.toString();
	}

	/**
	 * No field is declared required, so this has no checks and never throws. Both serializers
	 * still call it, so any future required-field checks would run on every read and write.
	 */
	public void validate() throws TException {
		// check for required fields
	}

	/**
	 * Java serialization writes the fields through a compact Thrift protocol over the object
	 * stream, instead of the default field-by-field form. Protocol errors are rethrown as
	 * IOException, the type this hook may throw.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		try {
			write(new TCompactProtocol(new TIOStreamTransport(out)));
		} catch (TException te) {
			throw new IOException(te);
		}
	}

	/**
	 * Mirrors writeObject, so the stream must hold the compact encoding that writeObject produced.
	 * Fields the stream does not carry stay null.
	 */
	private void readObject(ObjectInputStream in) throws IOException,
			ClassNotFoundException {
		try {
			read(new TCompactProtocol(new TIOStreamTransport(in)));
		} catch (TException te) {
			throw new IOException(te);
		}
	}

	/**
	 * Returns a new scheme object on every call. read and write do not cache them.
	 */
	private static class PersonInfoStandardSchemeFactory implements
			SchemeFactory {
		public PersonInfoStandardScheme getScheme() {
			return new PersonInfoStandardScheme();
		}
	}

	private static class PersonInfoStandardScheme extends
			StandardScheme<PersonInfo> {

		/**
		 * Reads tagged fields until a STOP marker, in whatever order they arrive. Fields missing
		 * from the input keep the values this object already had, because nothing is cleared
		 * first.
		 */
		public void read(TProtocol iprot, PersonInfo struct) throws TException {
			TField schemeField;
			iprot.readStructBegin();
			while (true) {
				schemeField = iprot.readFieldBegin();
				// The STOP type marks the end of the struct's fields, so the loop has no other
				// exit except an exception.
				if (schemeField.type == TType.STOP) {
					break;
				}
				// Fields are matched by id alone. The type check in each case then decides whether
				// to read or discard.
				switch (schemeField.id) {
				case 1: // USER_NAME
					if (schemeField.type == TType.STRING) {
						struct.userName = iprot.readString();
						struct.setUserNameIsSet(true);
					} else {
						// A known id carrying a non-STRING type is skipped, not failed, and that
						// field keeps its previous value.
						TProtocolUtil.skip(iprot, schemeField.type);
					}
					break;
				case 2: // PROOF_CODE
					if (schemeField.type == TType.STRING) {
						struct.proofCode = iprot.readString();
						struct.setProofCodeIsSet(true);
					} else {
						TProtocolUtil.skip(iprot, schemeField.type);
					}
					break;
				case 3: // PROOF_NAME
					if (schemeField.type == TType.STRING) {
						struct.proofName = iprot.readString();
						struct.setProofNameIsSet(true);
					} else {
						TProtocolUtil.skip(iprot, schemeField.type);
					}
					break;
				case 4: // PROOF_NO
					if (schemeField.type == TType.STRING) {
						struct.proofNO = iprot.readString();
						struct.setProofNOIsSet(true);
					} else {
						TProtocolUtil.skip(iprot, schemeField.type);
					}
					break;
				case 5: // GENDER_CODE
					if (schemeField.type == TType.STRING) {
						struct.genderCode = iprot.readString();
						struct.setGenderCodeIsSet(true);
					} else {
						TProtocolUtil.skip(iprot, schemeField.type);
					}
					break;
				case 6: // GENDER_NAME
					if (schemeField.type == TType.STRING) {
						struct.genderName = iprot.readString();
						struct.setGenderNameIsSet(true);
					} else {
						TProtocolUtil.skip(iprot, schemeField.type);
					}
					break;
				case 7: // BIRTHDAY
					if (schemeField.type == TType.STRING) {
						struct.birthday = iprot.readString();
						struct.setBirthdayIsSet(true);
					} else {
						TProtocolUtil.skip(iprot, schemeField.type);
					}
					break;
				case 8: // MARITAL_STATUS_CODE
					if (schemeField.type == TType.STRING) {
						struct.maritalStatusCode = iprot.readString();
						struct.setMaritalStatusCodeIsSet(true);
					} else {
						TProtocolUtil.skip(iprot, schemeField.type);
					}
					break;
				case 9: // MARITAL_STATUS_NAME
					if (schemeField.type == TType.STRING) {
						struct.maritalStatusName = iprot.readString();
						struct.setMaritalStatusNameIsSet(true);
					} else {
						TProtocolUtil.skip(iprot, schemeField.type);
					}
					break;
				// Unknown ids, for example 12, are consumed and discarded, so input carrying extra
				// fields still parses.
				default:
					TProtocolUtil.skip(iprot, schemeField.type);
				}
				// Closes each field. This must run for skipped fields too, so the protocol stays
				// aligned with the next field header.
				iprot.readFieldEnd();
			}
			// Reached only after STOP has been read. Validation then runs on the filled struct.
			iprot.readStructEnd();

			// check for required fields of primitive type, which can't be checked in the validate method
			struct.validate();
		}

		public void write(TProtocol oprot, PersonInfo struct) throws TException {
			// Validation runs before any bytes are written, so a failing check would leave the
			// output untouched.
			struct.validate();

			oprot.writeStructBegin(STRUCT_DESC);
			// Unset fields are left out of the output entirely. A reader therefore sees them as
			// absent and keeps its own previous values.
			if (struct.userName != null) {
				oprot.writeFieldBegin(USER_NAME_FIELD_DESC);
				oprot.writeString(struct.userName);
				oprot.writeFieldEnd();
			}
			if (struct.proofCode != null) {
				oprot.writeFieldBegin(PROOF_CODE_FIELD_DESC);
				oprot.writeString(struct.proofCode);
				oprot.writeFieldEnd();
			}
			if (struct.proofName != null) {
				oprot.writeFieldBegin(PROOF_NAME_FIELD_DESC);
				oprot.writeString(struct.proofName);
				oprot.writeFieldEnd();
			}
			if (struct.proofNO != null) {
				oprot.writeFieldBegin(PROOF_NO_FIELD_DESC);
				oprot.writeString(struct.proofNO);
				oprot.writeFieldEnd();
			}
			if (struct.genderCode != null) {
				oprot.writeFieldBegin(GENDER_CODE_FIELD_DESC);
				oprot.writeString(struct.genderCode);
				oprot.writeFieldEnd();
			}
			if (struct.genderName != null) {
				oprot.writeFieldBegin(GENDER_NAME_FIELD_DESC);
				oprot.writeString(struct.genderName);
				oprot.writeFieldEnd();
			}
			if (struct.birthday != null) {
				oprot.writeFieldBegin(BIRTHDAY_FIELD_DESC);
				oprot.writeString(struct.birthday);
				oprot.writeFieldEnd();
			}
			if (struct.maritalStatusCode != null) {
				oprot.writeFieldBegin(MARITAL_STATUS_CODE_FIELD_DESC);
				oprot.writeString(struct.maritalStatusCode);
				oprot.writeFieldEnd();
			}
			if (struct.maritalStatusName != null) {
				oprot.writeFieldBegin(MARITAL_STATUS_NAME_FIELD_DESC);
				oprot.writeString(struct.maritalStatusName);
				oprot.writeFieldEnd();
			}
			// The STOP marker is what ends the reader's loop. Without it the standard read would
			// keep reading past this struct.
			oprot.writeFieldStop();
			oprot.writeStructEnd();
		}

	}

	/**
	 * Like the standard factory, this returns a new tuple scheme on each call.
	 */
	private static class PersonInfoTupleSchemeFactory implements SchemeFactory {
		public PersonInfoTupleScheme getScheme() {
			return new PersonInfoTupleScheme();
		}
	}

	private static class PersonInfoTupleScheme extends TupleScheme<PersonInfo> {

		@Override
		public void write(TProtocol prot, PersonInfo struct) throws TException {
			// The tuple scheme needs TTupleProtocol for its bit-set calls. Any other protocol
			// class throws ClassCastException here.
			TTupleProtocol oprot = (TTupleProtocol) prot;
			// Bit i records whether field id i+1 is set. For example, if only userName and
			// birthday are set, bits 0 and 6 are on.
			BitSet optionals = new BitSet();
			if (struct.isSetUserName()) {
				optionals.set(0);
			}
			if (struct.isSetProofCode()) {
				optionals.set(1);
			}
			if (struct.isSetProofName()) {
				optionals.set(2);
			}
			if (struct.isSetProofNO()) {
				optionals.set(3);
			}
			if (struct.isSetGenderCode()) {
				optionals.set(4);
			}
			if (struct.isSetGenderName()) {
				optionals.set(5);
			}
			if (struct.isSetBirthday()) {
				optionals.set(6);
			}
			if (struct.isSetMaritalStatusCode()) {
				optionals.set(7);
			}
			if (struct.isSetMaritalStatusName()) {
				optionals.set(8);
			}
			// Exactly nine bits are written, one per field. The reader must ask for the same
			// count, or the values that follow are misread.
			oprot.writeBitSet(optionals, 9);
			// Values follow with no ids or types, only in fixed id order and only for set fields.
			// With bits 0 and 6 on, the stream holds the userName string and then the birthday
			// string.
			if (struct.isSetUserName()) {
				oprot.writeString(struct.userName);
			}
			if (struct.isSetProofCode()) {
				oprot.writeString(struct.proofCode);
			}
			if (struct.isSetProofName()) {
				oprot.writeString(struct.proofName);
			}
			if (struct.isSetProofNO()) {
				oprot.writeString(struct.proofNO);
			}
			if (struct.isSetGenderCode()) {
				oprot.writeString(struct.genderCode);
			}
			if (struct.isSetGenderName()) {
				oprot.writeString(struct.genderName);
			}
			if (struct.isSetBirthday()) {
				oprot.writeString(struct.birthday);
			}
			if (struct.isSetMaritalStatusCode()) {
				oprot.writeString(struct.maritalStatusCode);
			}
			if (struct.isSetMaritalStatusName()) {
				oprot.writeString(struct.maritalStatusName);
			}
		}

		@Override
		public void read(TProtocol prot, PersonInfo struct) throws TException {
			TTupleProtocol iprot = (TTupleProtocol) prot;
			// Reads the nine presence bits written by the tuple write. The values are then read in
			// the same fixed order, so both sides must define the same nine fields in the same
			// order.
			BitSet incoming = iprot.readBitSet(9);
			// A clear bit reads nothing and leaves that field as it already was in this object,
			// just as a missing field does in the standard read.
			if (incoming.get(0)) {
				struct.userName = iprot.readString();
				struct.setUserNameIsSet(true);
			}
			if (incoming.get(1)) {
				struct.proofCode = iprot.readString();
				struct.setProofCodeIsSet(true);
			}
			if (incoming.get(2)) {
				struct.proofName = iprot.readString();
				struct.setProofNameIsSet(true);
			}
			if (incoming.get(3)) {
				struct.proofNO = iprot.readString();
				struct.setProofNOIsSet(true);
			}
			if (incoming.get(4)) {
				struct.genderCode = iprot.readString();
				struct.setGenderCodeIsSet(true);
			}
			if (incoming.get(5)) {
				struct.genderName = iprot.readString();
				struct.setGenderNameIsSet(true);
			}
			if (incoming.get(6)) {
				struct.birthday = iprot.readString();
				struct.setBirthdayIsSet(true);
			}
			if (incoming.get(7)) {
				struct.maritalStatusCode = iprot.readString();
				struct.setMaritalStatusCodeIsSet(true);
			}
			if (incoming.get(8)) {
				struct.maritalStatusName = iprot.readString();
				struct.setMaritalStatusNameIsSet(true);
			}
		}
	}

}
