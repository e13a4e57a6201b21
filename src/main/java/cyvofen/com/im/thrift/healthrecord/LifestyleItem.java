/*
 * Holds six optional string codes of a lifestyle record and moves them through Apache Thrift
 * protocols. A field counts as set exactly when it is non-null, so the setters, unsetters, copy
 * constructor, equals, compareTo and both wire schemes all decide presence by a null test, with no
 * separate presence flags. read and write pick a scheme from the static schemes map by the
 * protocol's scheme class. The standard scheme writes tagged fields with ids 1 to 6 and skips
 * unknown or mistyped fields on read, while the tuple scheme writes a 6-bit presence mask followed
 * by the set values in id order. Java serialization is routed through the same write and read
 * using a compact protocol.
 */
package cyvofen.com.im.thrift.healthrecord;

import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;

/**
 * Mutable struct with public fields; assigning a field directly has the same effect as calling its
 * setter, because presence is only a null test.
 */
@SuppressWarnings({ "rawtypes", "serial", "unused" })
public class LifestyleItem implements org.apache.thrift.TBase<LifestyleItem, LifestyleItem._Fields>, java.io.Serializable, Cloneable { 

	// Descriptors used by the standard scheme's write; each pairs a wire name, the STRING type and
	// a field id that must agree with the _Fields constants, the metaDataMap entries and the cases
	// in the standard read switch, so changing an id means changing all of them.
	private static final org.apache.thrift.protocol.TStruct STRUCT_DESC = new org.apache.thrift.protocol.TStruct("LifestyleItem");
	private static final org.apache.thrift.protocol.TField SMOKING_STATE_CODE_FIELD_DESC = new org.apache.thrift.protocol.TField("smokingStateCode", org.apache.thrift.protocol.TType.STRING, (short)1);
	private static final org.apache.thrift.protocol.TField DRINKING_STATE_CODE_FIELD_DESC = new org.apache.thrift.protocol.TField("drinkingStateCode", org.apache.thrift.protocol.TType.STRING, (short)2);
	private static final org.apache.thrift.protocol.TField DAILY_ACTIVITIES_CODE_FIELD_DESC = new org.apache.thrift.protocol.TField("dailyActivitiesCode", org.apache.thrift.protocol.TType.STRING, (short)3);
	private static final org.apache.thrift.protocol.TField MOMO_FIELD_DESC = new org.apache.thrift.protocol.TField("momo", org.apache.thrift.protocol.TType.STRING, (short)4);
	private static final org.apache.thrift.protocol.TField INPUT_MODE_FIELD_DESC = new org.apache.thrift.protocol.TField("inputMode", org.apache.thrift.protocol.TType.STRING, (short)5);
	private static final org.apache.thrift.protocol.TField BUSSINESS_OPT_CODE_FIELD_DESC = new org.apache.thrift.protocol.TField("bussinessOptCode", org.apache.thrift.protocol.TType.STRING, (short)6);

	// Maps a protocol's scheme class to the factory for this struct; read and write look it up by
	// iprot.getScheme(), so a protocol reporting any scheme other than StandardScheme or
	// TupleScheme gets null from get and ends in a NullPointerException.
	private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
	static {
		schemes.put(StandardScheme.class, new LifestyleItemStandardSchemeFactory());
		schemes.put(TupleScheme.class, new LifestyleItemTupleSchemeFactory());
	}

  
	// Null means unset; there is no other record of whether a field was assigned.
	public String smokingStateCode;
	public String drinkingStateCode;
	public String dailyActivitiesCode;
	public String momo;
	public String inputMode;
	public String bussinessOptCode;

	
	// Ties each field to its Thrift id and wire name; the ids here are the ones findByThriftId,
	// fieldForId and both schemes depend on.
	public enum _Fields implements org.apache.thrift.TFieldIdEnum {

		SMOKING_STATE_CODE((short)1, "smokingStateCode"),
		DRINKING_STATE_CODE((short)2, "drinkingStateCode"),
		DAILY_ACTIVITIES_CODE((short)3, "dailyActivitiesCode"),
		MOMO((short)4, "momo"),
		INPUT_MODE((short)5, "inputMode"),
		BUSSINESS_OPT_CODE((short)6, "bussinessOptCode");

		/**
		 * Filled once at class load from every constant, keyed by wire name, so findByName needs
		 * no loop.
		 */
		private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();
		static {
			for (_Fields field : EnumSet.allOf(_Fields.class)) {
				byName.put(field.getFieldName(), field);
			}
		}

		/**
		 * Returns null for any id outside 1 to 6, such as 0 or 7, so callers like fieldForId can
		 * treat an unknown id as absent instead of failing.
		 */
		public static _Fields findByThriftId(int fieldId) {
			switch(fieldId) {
			case 1:
				return SMOKING_STATE_CODE;
			case 2:
				return DRINKING_STATE_CODE;
			case 3:
				return DAILY_ACTIVITIES_CODE;
			case 4:
				return MOMO;
			case 5:
				return INPUT_MODE;
			case 6:
				return BUSSINESS_OPT_CODE;
			default:
				return null;
			}
		}

		/**
		 * Strict variant of findByThriftId; for id 9 it throws with the message "Field 9 doesn't
		 * exist!".
		 */
		public static _Fields findByThriftIdOrThrow(int fieldId) {
			_Fields fields = findByThriftId(fieldId);
			if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
			return fields;
		}

		/**
		 * Exact, case-sensitive lookup by wire name; an unknown name, or a known one spelled in
		 * another case, returns null.
		 */
		public static _Fields findByName(String name) {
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

	// Read-only metadata per field, each marked with DEFAULT requirement and STRING type;
	// registering it with FieldMetaData at class load lets Thrift utilities look up this struct's
	// field layout by LifestyleItem.class.
	public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;
	static {
		Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> tmpMap = new EnumMap<_Fields, org.apache.thrift.meta_data.FieldMetaData>(_Fields.class);
		tmpMap.put(_Fields.SMOKING_STATE_CODE, new org.apache.thrift.meta_data.FieldMetaData("smokingStateCode", org.apache.thrift.TFieldRequirementType.DEFAULT, 
				new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
		tmpMap.put(_Fields.DRINKING_STATE_CODE, new org.apache.thrift.meta_data.FieldMetaData("drinkingStateCode", org.apache.thrift.TFieldRequirementType.DEFAULT, 
				new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
		tmpMap.put(_Fields.DAILY_ACTIVITIES_CODE, new org.apache.thrift.meta_data.FieldMetaData("dailyActivitiesCode", org.apache.thrift.TFieldRequirementType.DEFAULT, 
				new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
		tmpMap.put(_Fields.MOMO, new org.apache.thrift.meta_data.FieldMetaData("momo", org.apache.thrift.TFieldRequirementType.DEFAULT, 
				new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
		tmpMap.put(_Fields.INPUT_MODE, new org.apache.thrift.meta_data.FieldMetaData("inputMode", org.apache.thrift.TFieldRequirementType.DEFAULT, 
				new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
		tmpMap.put(_Fields.BUSSINESS_OPT_CODE, new org.apache.thrift.meta_data.FieldMetaData("bussinessOptCode", org.apache.thrift.TFieldRequirementType.DEFAULT, 
				new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
		// Wrapping makes later put calls on metaDataMap throw UnsupportedOperationException, so
		// the registered layout cannot change after class load.
		metaDataMap = Collections.unmodifiableMap(tmpMap);
		org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(LifestyleItem.class, metaDataMap);
	}

	// Leaves every field null, which means each field is unset.
	public LifestyleItem() {
	}

	// Assigns all six fields as given; a null argument leaves that field unset.
	public LifestyleItem(
			String smokingStateCode,
			String drinkingStateCode,
			String dailyActivitiesCode,
			String momo,
			String inputMode,
			String bussinessOptCode) {
		this();
		this.smokingStateCode = smokingStateCode;
		this.drinkingStateCode = drinkingStateCode;
		this.dailyActivitiesCode = dailyActivitiesCode;
		this.momo = momo;
		this.inputMode = inputMode;
		this.bussinessOptCode = bussinessOptCode;
	}

	/**
	 * Performs a deep copy on <i>other</i>.
	 */
	public LifestyleItem(LifestyleItem other) {
		// Strings are immutable, so sharing the references is enough for a deep copy; fields unset
		// in other simply stay null here.
		if (other.isSetSmokingStateCode()) {
			this.smokingStateCode = other.smokingStateCode;
		}
		if (other.isSetDrinkingStateCode()) {
			this.drinkingStateCode = other.drinkingStateCode;
		}
		if (other.isSetDailyActivitiesCode()) {
			this.dailyActivitiesCode = other.dailyActivitiesCode;
		}
		if (other.isSetMomo()) {
			this.momo = other.momo;
		}
		if (other.isSetInputMode()) {
			this.inputMode = other.inputMode;
		}
		if (other.isSetBussinessOptCode()) {
			this.bussinessOptCode = other.bussinessOptCode;
		}
	}

	public LifestyleItem deepCopy() {
		return new LifestyleItem(this);
	}

	// Resets every field to null, after which each isSet method returns false and both schemes
	// write no field values.
	@Override
	public void clear() {
		this.smokingStateCode = null;
		this.drinkingStateCode = null;
		this.dailyActivitiesCode = null;
		this.momo = null;
		this.inputMode = null;
		this.bussinessOptCode = null;
	}

	public String getSmokingStateCode() {
		return this.smokingStateCode;
	}

	// Returns this so calls can be chained, e.g. new
	// LifestyleItem().setSmokingStateCode(a).setMomo(b); passing null unsets the field. The other
	// five setters behave the same.
	public LifestyleItem setSmokingStateCode(String smokingStateCode) {
		this.smokingStateCode = smokingStateCode;
		return this;
	}

	// Same effect as setting the field to null.
	public void unsetSmokingStateCode() {
		this.smokingStateCode = null;
	}

	/** Returns true if field smokingStateCode is set (has been assigned a value) and false otherwise */
	public boolean isSetSmokingStateCode() {
		return this.smokingStateCode != null;
	}

	// Only false has an effect, clearing the value; true cannot mark a field set without a value,
	// so when the readers call it with true after assigning a string it changes nothing.
	public void setSmokingStateCodeIsSet(boolean value) {
		if (!value) {
			this.smokingStateCode = null;
		}
	}

	public String getDrinkingStateCode() {
		return this.drinkingStateCode;
	}

	public LifestyleItem setDrinkingStateCode(String drinkingStateCode) {
		this.drinkingStateCode = drinkingStateCode;
		return this;
	}

	public void unsetDrinkingStateCode() {
		this.drinkingStateCode = null;
	}

	/** Returns true if field drinkingStateCode is set (has been assigned a value) and false otherwise */
	public boolean isSetDrinkingStateCode() {
		return this.drinkingStateCode != null;
	}

	public void setDrinkingStateCodeIsSet(boolean value) {
		if (!value) {
			this.drinkingStateCode = null;
		}
	}

	public String getDailyActivitiesCode() {
		return this.dailyActivitiesCode;
	}

	public LifestyleItem setDailyActivitiesCode(String dailyActivitiesCode) {
		this.dailyActivitiesCode = dailyActivitiesCode;
		return this;
	}

	public void unsetDailyActivitiesCode() {
		this.dailyActivitiesCode = null;
	}

	/** Returns true if field dailyActivitiesCode is set (has been assigned a value) and false otherwise */
	public boolean isSetDailyActivitiesCode() {
		return this.dailyActivitiesCode != null;
	}

	public void setDailyActivitiesCodeIsSet(boolean value) {
		if (!value) {
			this.dailyActivitiesCode = null;
		}
	}

	public String getMomo() {
		return this.momo;
	}

	public LifestyleItem setMomo(String momo) {
		this.momo = momo;
		return this;
	}

	public void unsetMomo() {
		this.momo = null;
	}

	/** Returns true if field momo is set (has been assigned a value) and false otherwise */
	public boolean isSetMomo() {
		return this.momo != null;
	}

	public void setMomoIsSet(boolean value) {
		if (!value) {
			this.momo = null;
		}
	}

	public String getInputMode() {
		return this.inputMode;
	}

	public LifestyleItem setInputMode(String inputMode) {
		this.inputMode = inputMode;
		return this;
	}

	public void unsetInputMode() {
		this.inputMode = null;
	}

	/** Returns true if field inputMode is set (has been assigned a value) and false otherwise */
	public boolean isSetInputMode() {
		return this.inputMode != null;
	}

	public void setInputModeIsSet(boolean value) {
		if (!value) {
			this.inputMode = null;
		}
	}

	public String getBussinessOptCode() {
		return this.bussinessOptCode;
	}

	public LifestyleItem setBussinessOptCode(String bussinessOptCode) {
		this.bussinessOptCode = bussinessOptCode;
		return this;
	}

	public void unsetBussinessOptCode() {
		this.bussinessOptCode = null;
	}

	/** Returns true if field bussinessOptCode is set (has been assigned a value) and false otherwise */
	public boolean isSetBussinessOptCode() {
		return this.bussinessOptCode != null;
	}

	public void setBussinessOptCodeIsSet(boolean value) {
		if (!value) {
			this.bussinessOptCode = null;
		}
	}

  
	// Setter keyed by field: a null value unsets the field, and any other value is cast to String,
	// so passing a non-String throws ClassCastException. A null field throws NullPointerException
	// at the switch.
	public void setFieldValue(_Fields field, Object value) {
		switch (field) {
		case SMOKING_STATE_CODE:
			if (value == null) {
				unsetSmokingStateCode();
			} else {
				setSmokingStateCode((String)value);
			}
			break;

		case DRINKING_STATE_CODE:
			if (value == null) {
				unsetDrinkingStateCode();
			} else {
				setDrinkingStateCode((String)value);
			}
			break;

		case DAILY_ACTIVITIES_CODE:
			if (value == null) {
				unsetDailyActivitiesCode();
			} else {
				setDailyActivitiesCode((String)value);
			}
			break;

		case MOMO:
			if (value == null) {
				unsetMomo();
			} else {
				setMomo((String)value);
			}
			break;

		case INPUT_MODE:
			if (value == null) {
				unsetInputMode();
			} else {
				setInputMode((String)value);
			}
			break;

		case BUSSINESS_OPT_CODE:
			if (value == null) {
				unsetBussinessOptCode();
			} else {
				setBussinessOptCode((String)value);
			}
			break;

		}
	}

	// Returns the field's current value, or null when unset; a null field throws
	// NullPointerException at the switch, before the trailing throw is reached.
	public Object getFieldValue(_Fields field) {
		switch (field) {
		case SMOKING_STATE_CODE:
			return getSmokingStateCode();

		case DRINKING_STATE_CODE:
			return getDrinkingStateCode();

		case DAILY_ACTIVITIES_CODE:
			return getDailyActivitiesCode();

		case MOMO:
			return getMomo();

		case INPUT_MODE:
			return getInputMode();

		case BUSSINESS_OPT_CODE:
			return getBussinessOptCode();

		}
		throw new IllegalStateException();
	}

	/** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
	public boolean isSet(_Fields field) {
		// Unlike getFieldValue, a null field is rejected up front with IllegalArgumentException.
		if (field == null) {
			throw new IllegalArgumentException();
		}

		switch (field) {
		case SMOKING_STATE_CODE:
			return isSetSmokingStateCode();
		case DRINKING_STATE_CODE:
			return isSetDrinkingStateCode();
		case DAILY_ACTIVITIES_CODE:
			return isSetDailyActivitiesCode();
		case MOMO:
			return isSetMomo();
		case INPUT_MODE:
			return isSetInputMode();
		case BUSSINESS_OPT_CODE:
			return isSetBussinessOptCode();
		}
		throw new IllegalStateException();
	}

	// Delegates to the typed equals for LifestyleItem instances and returns false for null or any
	// other type.
	@Override
	public boolean equals(Object that) {
		if (that == null)
			return false;
		if (that instanceof LifestyleItem)
			return this.equals((LifestyleItem)that);
		return false;
	}

	// Compares field by field in id order: unset on both sides counts as equal, set on only one
	// side makes the objects unequal, and set on both compares the strings with String.equals. For
	// example momo null against momo "" returns false, because the empty string counts as set.
	public boolean equals(LifestyleItem that) {
		if (that == null)
			return false;

		// The leading true && does not change the result; each flag is simply the isSet value.
		boolean this_present_smokingStateCode = true && this.isSetSmokingStateCode();
		boolean that_present_smokingStateCode = true && that.isSetSmokingStateCode();
		if (this_present_smokingStateCode || that_present_smokingStateCode) {
			if (!(this_present_smokingStateCode && that_present_smokingStateCode))
				return false;
			if (!this.smokingStateCode.equals(that.smokingStateCode))
				return false;
		}

		boolean this_present_drinkingStateCode = true && this.isSetDrinkingStateCode();
		boolean that_present_drinkingStateCode = true && that.isSetDrinkingStateCode();
		if (this_present_drinkingStateCode || that_present_drinkingStateCode) {
			if (!(this_present_drinkingStateCode && that_present_drinkingStateCode))
				return false;
			if (!this.drinkingStateCode.equals(that.drinkingStateCode))
				return false;
		}

		boolean this_present_dailyActivitiesCode = true && this.isSetDailyActivitiesCode();
		boolean that_present_dailyActivitiesCode = true && that.isSetDailyActivitiesCode();
		if (this_present_dailyActivitiesCode || that_present_dailyActivitiesCode) {
			if (!(this_present_dailyActivitiesCode && that_present_dailyActivitiesCode))
				return false;
			if (!this.dailyActivitiesCode.equals(that.dailyActivitiesCode))
				return false;
		}

		boolean this_present_momo = true && this.isSetMomo();
		boolean that_present_momo = true && that.isSetMomo();
		if (this_present_momo || that_present_momo) {
			if (!(this_present_momo && that_present_momo))
				return false;
			if (!this.momo.equals(that.momo))
				return false;
		}

		boolean this_present_inputMode = true && this.isSetInputMode();
		boolean that_present_inputMode = true && that.isSetInputMode();
		if (this_present_inputMode || that_present_inputMode) {
			if (!(this_present_inputMode && that_present_inputMode))
				return false;
			if (!this.inputMode.equals(that.inputMode))
				return false;
		}

		boolean this_present_bussinessOptCode = true && this.isSetBussinessOptCode();
		boolean that_present_bussinessOptCode = true && that.isSetBussinessOptCode();
		if (this_present_bussinessOptCode || that_present_bussinessOptCode) {
			if (!(this_present_bussinessOptCode && that_present_bussinessOptCode))
				return false;
			if (!this.bussinessOptCode.equals(that.bussinessOptCode))
				return false;
		}

		return true;
	}

	@Override
	public int hashCode() {
		return 0;
	}

	// Orders first by class name when the classes differ, then field by field in id order, and the
	// first difference decides. For each field an unset value sorts before a set one, and two set
	// values compare as strings through TBaseHelper. For example, if both hold smokingStateCode
	// "A" but only other has drinkingStateCode, the result is negative.
	public int compareTo(LifestyleItem other) {
		if (!getClass().equals(other.getClass())) {
			return getClass().getName().compareTo(other.getClass().getName());
		}

		int lastComparison = 0;

		// Boolean comparison puts false before true, so the side missing the field comes first; it
		// returns 0 only when both sides agree on presence.
		lastComparison = Boolean.valueOf(isSetSmokingStateCode()).compareTo(other.isSetSmokingStateCode());
		if (lastComparison != 0) {
			return lastComparison;
		}
		// Testing only this side is enough, because the presence check above has already shown
		// that both sides agree.
		if (isSetSmokingStateCode()) {
			lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.smokingStateCode, other.smokingStateCode);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetDrinkingStateCode()).compareTo(other.isSetDrinkingStateCode());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetDrinkingStateCode()) {
			lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.drinkingStateCode, other.drinkingStateCode);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetDailyActivitiesCode()).compareTo(other.isSetDailyActivitiesCode());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetDailyActivitiesCode()) {
			lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.dailyActivitiesCode, other.dailyActivitiesCode);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetMomo()).compareTo(other.isSetMomo());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetMomo()) {
			lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.momo, other.momo);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetInputMode()).compareTo(other.isSetInputMode());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetInputMode()) {
			lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.inputMode, other.inputMode);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetBussinessOptCode()).compareTo(other.isSetBussinessOptCode());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetBussinessOptCode()) {
			lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.bussinessOptCode, other.bussinessOptCode);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		return 0;
	}

	// Returns null for an id with no field, as findByThriftId does.
	public _Fields fieldForId(int fieldId) {
		return _Fields.findByThriftId(fieldId);
	}


	// The chosen scheme fills this object in place and assigns only fields present in the input,
	// so fields the input lacks keep whatever value they had before the call.
	public void read(org.apache.thrift.protocol.TProtocol iprot) throws org.apache.thrift.TException {
		schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
	}

	// Emits only set fields; an object with every field null writes an empty struct.
	public void write(org.apache.thrift.protocol.TProtocol oprot) throws org.apache.thrift.TException {
		schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
	}

	// Prints every field in id order and writes null for unset ones, e.g.
	// LifestyleItem(smokingStateCode:A, drinkingStateCode:null, ... , bussinessOptCode:null).
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("LifestyleItem(");

		sb.append("smokingStateCode:");
		if (this.smokingStateCode == null) {
			sb.append("null");
		} else {
			sb.append(this.smokingStateCode);
		}
		sb.append(", ");
		sb.append("drinkingStateCode:");
		if (this.drinkingStateCode == null) {
			sb.append("null");
		} else {
			sb.append(this.drinkingStateCode);
		}
		sb.append(", ");
		sb.append("dailyActivitiesCode:");
		if (this.dailyActivitiesCode == null) {
			sb.append("null");
		} else {
			sb.append(this.dailyActivitiesCode);
		}
		sb.append(", ");
		sb.append("momo:");
		if (this.momo == null) {
			sb.append("null");
		} else {
			sb.append(this.momo);
		}
		sb.append(", ");
		sb.append("inputMode:");
		if (this.inputMode == null) {
			sb.append("null");
		} else {
			sb.append(this.inputMode);
		}
		sb.append(", ");
		sb.append("bussinessOptCode:");
		if (this.bussinessOptCode == null) {
			sb.append("null");
		} else {
			sb.append(this.bussinessOptCode);
		}
		sb.append(")");
		return sb.toString();
	}

	public void validate() throws org.apache.thrift.TException {
	}

	// Java serialization writes the struct through TCompactProtocol straight onto the object
	// stream, so the serialized form is the compact Thrift encoding rather than default field
	// serialization; a TException is wrapped in an IOException.
	private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
		try {
			write(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(out)));
		} catch (org.apache.thrift.TException te) {
			throw new java.io.IOException(te);
		}
	}

	// Must mirror writeObject and read the same compact encoding; a mismatch in protocol between
	// the two would leave the stream unreadable.
	private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
		try {
			read(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(in)));
		} catch (org.apache.thrift.TException te) {
			throw new java.io.IOException(te);
		}
	}

	// Hands out a new scheme instance on each call; the scheme holds no state of its own.
	private static class LifestyleItemStandardSchemeFactory implements SchemeFactory {
		public LifestyleItemStandardScheme getScheme() {
			return new LifestyleItemStandardScheme();
		}
	}

	// Tagged encoding: every field carries its id and type on the wire, so the reader can skip
	// what it does not know.
	private static class LifestyleItemStandardScheme extends StandardScheme<LifestyleItem> {

		/**
		 * Loops over field headers until a STOP marker. Each known id is stored only when its wire
		 * type is STRING; a wrong type or unknown id is skipped with TProtocolUtil.skip, so input
		 * with extra fields or changed types still parses. A repeated id overwrites the earlier
		 * value.
		 */
		public void read(org.apache.thrift.protocol.TProtocol iprot, LifestyleItem struct) throws org.apache.thrift.TException {
			org.apache.thrift.protocol.TField schemeField;
			iprot.readStructBegin();
			while (true)
			{
				schemeField = iprot.readFieldBegin();
				if (schemeField.type == org.apache.thrift.protocol.TType.STOP) { 
					break;
				}
				// Dispatches on the numeric id rather than the name, so the ids in the case labels
				// must match the field descriptors.
				switch (schemeField.id) {
				case 1: // SMOKING_STATE_CODE
					if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
						struct.smokingStateCode = iprot.readString();
						struct.setSmokingStateCodeIsSet(true);
					} else { 
						org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
					}
					break;
				case 2: // DRINKING_STATE_CODE
					if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
						struct.drinkingStateCode = iprot.readString();
						struct.setDrinkingStateCodeIsSet(true);
					} else { 
						org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
					}
					break;
				case 3: // DAILY_ACTIVITIES_CODE
					if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
						struct.dailyActivitiesCode = iprot.readString();
						struct.setDailyActivitiesCodeIsSet(true);
					} else { 
						org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
					}
					break;
				case 4: // MOMO
					if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
						struct.momo = iprot.readString();
						struct.setMomoIsSet(true);
					} else { 
						org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
					}
					break;
				case 5: // INPUT_MODE
					if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
						struct.inputMode = iprot.readString();
						struct.setInputModeIsSet(true);
					} else { 
						org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
					}
					break;
				case 6: // BUSSINESS_OPT_CODE
					if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
						struct.bussinessOptCode = iprot.readString();
						struct.setBussinessOptCodeIsSet(true);
					} else { 
						org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
					}
					break;
				// Unknown ids, e.g. a field 7 added by a newer writer, are consumed and dropped.
				default:
					org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
				}
				iprot.readFieldEnd();
			}
			iprot.readStructEnd();

			struct.validate();
		}

		/**
		 * Writes, in id order 1 to 6, a header, the string and a field end for each non-null
		 * field, then a STOP marker.
		 */
		public void write(org.apache.thrift.protocol.TProtocol oprot, LifestyleItem struct) throws org.apache.thrift.TException {
			struct.validate();

			oprot.writeStructBegin(STRUCT_DESC);
			if (struct.smokingStateCode != null) {
				if (struct.isSetSmokingStateCode()) {
					oprot.writeFieldBegin(SMOKING_STATE_CODE_FIELD_DESC);
					oprot.writeString(struct.smokingStateCode);
					oprot.writeFieldEnd();
				}
			}
			if (struct.drinkingStateCode != null) {
				if (struct.isSetDrinkingStateCode()) {
					oprot.writeFieldBegin(DRINKING_STATE_CODE_FIELD_DESC);
					oprot.writeString(struct.drinkingStateCode);
					oprot.writeFieldEnd();
				}
			}
			if (struct.dailyActivitiesCode != null) {
				if (struct.isSetDailyActivitiesCode()) {
					oprot.writeFieldBegin(DAILY_ACTIVITIES_CODE_FIELD_DESC);
					oprot.writeString(struct.dailyActivitiesCode);
					oprot.writeFieldEnd();
				}
			}
			if (struct.momo != null) {
				if (struct.isSetMomo()) {
					oprot.writeFieldBegin(MOMO_FIELD_DESC);
					oprot.writeString(struct.momo);
					oprot.writeFieldEnd();
				}
			}
			if (struct.inputMode != null) {
				if (struct.isSetInputMode()) {
					oprot.writeFieldBegin(INPUT_MODE_FIELD_DESC);
					oprot.writeString(struct.inputMode);
					oprot.writeFieldEnd();
				}
			}
			if (struct.bussinessOptCode != null) {
				if (struct.isSetBussinessOptCode()) {
					oprot.writeFieldBegin(BUSSINESS_OPT_CODE_FIELD_DESC);
					oprot.writeString(struct.bussinessOptCode);
					oprot.writeFieldEnd();
				}
			}
			// The STOP marker is what ends the read loop on the receiving side; without it the
			// reader would keep reading field headers past the struct.
			oprot.writeFieldStop();
			oprot.writeStructEnd();
		}

	}

	private static class LifestyleItemTupleSchemeFactory implements SchemeFactory {
		public LifestyleItemTupleScheme getScheme() {
			return new LifestyleItemTupleScheme();
		}
	}

	// Untagged encoding: no ids or types go on the wire, so writer and reader must agree exactly
	// on field count and order. The cast to TTupleProtocol means this scheme works only with that
	// protocol.
	private static class LifestyleItemTupleScheme extends TupleScheme<LifestyleItem> {

		@Override
		public void write(org.apache.thrift.protocol.TProtocol prot, LifestyleItem struct) throws org.apache.thrift.TException {
			TTupleProtocol oprot = (TTupleProtocol) prot;
			// Bit i marks the field with id i+1; for example, with only momo and inputMode set,
			// bits 3 and 4 are on.
			BitSet optionals = new BitSet();
			if (struct.isSetSmokingStateCode()) {
				optionals.set(0);
			}
			if (struct.isSetDrinkingStateCode()) {
				optionals.set(1);
			}
			if (struct.isSetDailyActivitiesCode()) {
				optionals.set(2);
			}
			if (struct.isSetMomo()) {
				optionals.set(3);
			}
			if (struct.isSetInputMode()) {
				optionals.set(4);
			}
			if (struct.isSetBussinessOptCode()) {
				optionals.set(5);
			}
			// Writes the mask with a fixed width of 6 bits, one per field, and the reader reads
			// the same width.
			oprot.writeBitSet(optionals, 6);
			// Values follow in the same order as the bits, and unset fields take no space at all.
			if (struct.isSetSmokingStateCode()) {
				oprot.writeString(struct.smokingStateCode);
			}
			if (struct.isSetDrinkingStateCode()) {
				oprot.writeString(struct.drinkingStateCode);
			}
			if (struct.isSetDailyActivitiesCode()) {
				oprot.writeString(struct.dailyActivitiesCode);
			}
			if (struct.isSetMomo()) {
				oprot.writeString(struct.momo);
			}
			if (struct.isSetInputMode()) {
				oprot.writeString(struct.inputMode);
			}
			if (struct.isSetBussinessOptCode()) {
				oprot.writeString(struct.bussinessOptCode);
			}
		}

		@Override
		public void read(org.apache.thrift.protocol.TProtocol prot, LifestyleItem struct) throws org.apache.thrift.TException {
			TTupleProtocol iprot = (TTupleProtocol) prot;
			// The bit order and the order of the reads below must match write; otherwise strings
			// land in the wrong fields. For a mask with bits 3 and 4, the first string read
			// becomes momo and the second becomes inputMode.
			BitSet incoming = iprot.readBitSet(6);
			if (incoming.get(0)) {
				struct.smokingStateCode = iprot.readString();
				struct.setSmokingStateCodeIsSet(true);
			}
			if (incoming.get(1)) {
				struct.drinkingStateCode = iprot.readString();
				struct.setDrinkingStateCodeIsSet(true);
			}
			if (incoming.get(2)) {
				struct.dailyActivitiesCode = iprot.readString();
				struct.setDailyActivitiesCodeIsSet(true);
			}
			if (incoming.get(3)) {
				struct.momo = iprot.readString();
				struct.setMomoIsSet(true);
			}
			if (incoming.get(4)) {
				struct.inputMode = iprot.readString();
				struct.setInputModeIsSet(true);
			}
			if (incoming.get(5)) {
				struct.bussinessOptCode = iprot.readString();
				struct.setBussinessOptCodeIsSet(true);
			}
		}
	}

}
