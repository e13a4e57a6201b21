/*
 * Holds one allergy record as six optional string fields and converts it to and from Thrift wire
 * formats. A field counts as set exactly when it is non-null, so null means "absent" in the
 * setters, the copy constructor, equality, ordering and both serializers. Reading and writing go
 * through the schemes map, which picks a tagged-field codec or a bit-mask-then-values codec from
 * the scheme class the protocol reports. The _Fields enum and metaDataMap tie each field to its
 * numeric wire id and name. Java serialization is routed through the same write/read path using
 * the compact protocol.
 */
package cyvofen.com.im.thrift.healthrecord;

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
 * Fields are public and may be assigned directly, bypassing the setters; because being set is only
 * a null test, direct assignment behaves the same as calling the setter.
 */
public class AllergiesRecordInfo implements TBase<AllergiesRecordInfo, AllergiesRecordInfo._Fields>, Serializable, Cloneable {
  /**
   * Struct descriptor handed to writeStructBegin by the standard scheme when a record is written.
   */
  private static final TStruct STRUCT_DESC = new TStruct("AllergiesRecordInfo");

  /**
   * Each descriptor carries the wire name, the STRING type and the wire id; ids 1 to 6 must agree
   * with findByThriftId, the read switch and any peer, or previously written data will decode into
   * the wrong fields.
   */
  private static final TField CODE_FIELD_DESC = new TField("code", TType.STRING, (short)1);
  private static final TField ALLERIES_CATEGORY_CODE_FIELD_DESC = new TField("alleriesCategoryCode", TType.STRING, (short)2);
  private static final TField ALLERGIES_CODE_FIELD_DESC = new TField("allergiesCode", TType.STRING, (short)3);
  private static final TField ALLERGIES_NAME_FIELD_DESC = new TField("allergiesName", TType.STRING, (short)4);
  private static final TField INPUT_MODE_FIELD_DESC = new TField("inputMode", TType.STRING, (short)5);
  private static final TField BUSSINESS_OPT_CODE_FIELD_DESC = new TField("bussinessOptCode", TType.STRING, (short)6);

  /**
   * Keyed by the scheme class a protocol returns from getScheme(); read and write look up their
   * codec here, and only StandardScheme and TupleScheme are registered.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    schemes.put(StandardScheme.class, new AllergiesRecordInfoStandardSchemeFactory());
    schemes.put(TupleScheme.class, new AllergiesRecordInfoTupleSchemeFactory());
  }

  /**
   * All six fields are nullable; a null field is unset and is left out by both writers.
   */
  public String code; 
  public String alleriesCategoryCode; 
  public String allergiesCode; 
  public String allergiesName; 
  public String inputMode; 
  public String bussinessOptCode; 

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements TFieldIdEnum {
    /**
     * Each constant pairs a wire id with the wire name used by findByName and the metadata map.
     */
    CODE((short)1, "code"),
    ALLERIES_CATEGORY_CODE((short)2, "alleriesCategoryCode"),
    ALLERGIES_CODE((short)3, "allergiesCode"),
    ALLERGIES_NAME((short)4, "allergiesName"),
    INPUT_MODE((short)5, "inputMode"),
    BUSSINESS_OPT_CODE((short)6, "bussinessOptCode");

    /**
     * Filled once in the static block below from every constant, so lookups need the exact,
     * case-sensitive wire name, e.g. "allergiesName".
     */
    private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();

    static {
      for (_Fields field : EnumSet.allOf(_Fields.class)) {
        byName.put(field.getFieldName(), field);
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, or null if its not found.
     */
    public static _Fields findByThriftId(int fieldId) {
      // Example: findByThriftId(4) returns ALLERGIES_NAME, while 0, 7 or a negative id fall to the
      // default and return null.
      switch(fieldId) {
        case 1: // CODE
          return CODE;
        case 2: // ALLERIES_CATEGORY_CODE
          return ALLERIES_CATEGORY_CODE;
        case 3: // ALLERGIES_CODE
          return ALLERGIES_CODE;
        case 4: // ALLERGIES_NAME
          return ALLERGIES_NAME;
        case 5: // INPUT_MODE
          return INPUT_MODE;
        case 6: // BUSSINESS_OPT_CODE
          return BUSSINESS_OPT_CODE;
        default:
          return null;
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, throwing an exception
     * if it is not found.
     */
    public static _Fields findByThriftIdOrThrow(int fieldId) {
      // Turns a failed lookup into an IllegalArgumentException naming the id, e.g. "Field 9
      // doesn't exist!" for id 9.
      _Fields fields = findByThriftId(fieldId);
      if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
      return fields;
    }

    /**
     * Find the _Fields constant that matches name, or null if its not found.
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

  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    // EnumMap keeps entries in declaration order, ids 1 to 6; every field is marked DEFAULT,
    // neither required nor optional, which is why validate has nothing to check.
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    tmpMap.put(_Fields.CODE, new FieldMetaData("code", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.ALLERIES_CATEGORY_CODE, new FieldMetaData("alleriesCategoryCode", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.ALLERGIES_CODE, new FieldMetaData("allergiesCode", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.ALLERGIES_NAME, new FieldMetaData("allergiesName", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.INPUT_MODE, new FieldMetaData("inputMode", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.BUSSINESS_OPT_CODE, new FieldMetaData("bussinessOptCode", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    // Wrapped as unmodifiable so callers of the public map cannot alter the shared field metadata.
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    // Registers the map under this class so Thrift metadata utilities can find the field
    // descriptions by class.
    FieldMetaData.addStructMetaDataMap(AllergiesRecordInfo.class, metaDataMap);
  }

  /**
   * Leaves every field null, i.e. unset.
   */
  public AllergiesRecordInfo() {
  }

  /**
   * Assigns each argument as given; passing null for any argument leaves that field unset.
   */
  public AllergiesRecordInfo(
    String code,
    String alleriesCategoryCode,
    String allergiesCode,
    String allergiesName,
    String inputMode,
    String bussinessOptCode)
  {
    this();
    this.code = code;
    this.alleriesCategoryCode = alleriesCategoryCode;
    this.allergiesCode = allergiesCode;
    this.allergiesName = allergiesName;
    this.inputMode = inputMode;
    this.bussinessOptCode = bussinessOptCode;
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public AllergiesRecordInfo(AllergiesRecordInfo other) {
    // Copies only the set fields, so the result equals other field for field; the values are
    // Strings, which are immutable, so sharing the references is equivalent to copying them. A
    // null other throws NullPointerException on the first isSet call.
    if (other.isSetCode()) {
      this.code = other.code;
    }
    if (other.isSetAlleriesCategoryCode()) {
      this.alleriesCategoryCode = other.alleriesCategoryCode;
    }
    if (other.isSetAllergiesCode()) {
      this.allergiesCode = other.allergiesCode;
    }
    if (other.isSetAllergiesName()) {
      this.allergiesName = other.allergiesName;
    }
    if (other.isSetInputMode()) {
      this.inputMode = other.inputMode;
    }
    if (other.isSetBussinessOptCode()) {
      this.bussinessOptCode = other.bussinessOptCode;
    }
  }

  /**
   * Delegates to the copy constructor, so it has the same set-only copying rule.
   */
  public AllergiesRecordInfo deepCopy() {
    return new AllergiesRecordInfo(this);
  }

  @Override
  public void clear() {
    // Resets every field to null, giving the same state as a newly constructed instance.
    this.code = null;
    this.alleriesCategoryCode = null;
    this.allergiesCode = null;
    this.allergiesName = null;
    this.inputMode = null;
    this.bussinessOptCode = null;
  }

  public String getCode() {
    return this.code;
  }

  /**
   * Returns this so setters chain, e.g. new AllergiesRecordInfo().setCode("A").setInputMode("B");
   * passing null has the same effect as unsetCode.
   */
  public AllergiesRecordInfo setCode(String code) {
    this.code = code;
    return this;
  }

  public void unsetCode() {
    this.code = null;
  }

  /** Returns true if field code is set (has been assigned a value) and false otherwise */
  public boolean isSetCode() {
    // Presence is derived from the value itself; there is no separate flag to keep in sync.
    return this.code != null;
  }

  /**
   * Only false has an effect; true changes nothing because presence comes from a non-null value,
   * so a field becomes set only by assigning it a value.
   */
  public void setCodeIsSet(boolean value) {
    if (!value) {
      this.code = null;
    }
  }

  public String getAlleriesCategoryCode() {
    return this.alleriesCategoryCode;
  }

  public AllergiesRecordInfo setAlleriesCategoryCode(String alleriesCategoryCode) {
    this.alleriesCategoryCode = alleriesCategoryCode;
    return this;
  }

  public void unsetAlleriesCategoryCode() {
    this.alleriesCategoryCode = null;
  }

  /** Returns true if field alleriesCategoryCode is set (has been assigned a value) and false otherwise */
  public boolean isSetAlleriesCategoryCode() {
    return this.alleriesCategoryCode != null;
  }

  public void setAlleriesCategoryCodeIsSet(boolean value) {
    if (!value) {
      this.alleriesCategoryCode = null;
    }
  }

  public String getAllergiesCode() {
    return this.allergiesCode;
  }

  public AllergiesRecordInfo setAllergiesCode(String allergiesCode) {
    this.allergiesCode = allergiesCode;
    return this;
  }

  public void unsetAllergiesCode() {
    this.allergiesCode = null;
  }

  /** Returns true if field allergiesCode is set (has been assigned a value) and false otherwise */
  public boolean isSetAllergiesCode() {
    return this.allergiesCode != null;
  }

  public void setAllergiesCodeIsSet(boolean value) {
    if (!value) {
      this.allergiesCode = null;
    }
  }

  public String getAllergiesName() {
    return this.allergiesName;
  }

  public AllergiesRecordInfo setAllergiesName(String allergiesName) {
    this.allergiesName = allergiesName;
    return this;
  }

  public void unsetAllergiesName() {
    this.allergiesName = null;
  }

  /** Returns true if field allergiesName is set (has been assigned a value) and false otherwise */
  public boolean isSetAllergiesName() {
    return this.allergiesName != null;
  }

  public void setAllergiesNameIsSet(boolean value) {
    if (!value) {
      this.allergiesName = null;
    }
  }

  public String getInputMode() {
    return this.inputMode;
  }

  public AllergiesRecordInfo setInputMode(String inputMode) {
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

  public AllergiesRecordInfo setBussinessOptCode(String bussinessOptCode) {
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

  /**
   * A null value unsets the field and any non-null value is cast to String, so a value of another
   * type throws ClassCastException; a null field throws NullPointerException at the switch.
   */
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case CODE:
      if (value == null) {
        unsetCode();
      } else {
        setCode((String)value);
      }
      break;

    case ALLERIES_CATEGORY_CODE:
      if (value == null) {
        unsetAlleriesCategoryCode();
      } else {
        setAlleriesCategoryCode((String)value);
      }
      break;

    case ALLERGIES_CODE:
      if (value == null) {
        unsetAllergiesCode();
      } else {
        setAllergiesCode((String)value);
      }
      break;

    case ALLERGIES_NAME:
      if (value == null) {
        unsetAllergiesName();
      } else {
        setAllergiesName((String)value);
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

  /**
   * Returns the raw String, or null when the field is unset; a null field throws
   * NullPointerException at the switch.
   */
  public Object getFieldValue(_Fields field) {
    switch (field) {
    case CODE:
      return getCode();

    case ALLERIES_CATEGORY_CODE:
      return getAlleriesCategoryCode();

    case ALLERGIES_CODE:
      return getAllergiesCode();

    case ALLERGIES_NAME:
      return getAllergiesName();

    case INPUT_MODE:
      return getInputMode();

    case BUSSINESS_OPT_CODE:
      return getBussinessOptCode();

    }
    // Reached only if a constant had no case above.
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    // Rejects null explicitly so callers get IllegalArgumentException rather than the
    // NullPointerException the switch would raise.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    // Each case delegates to the matching null test, so the answer always reflects the current
    // field value.
    switch (field) {
    case CODE:
      return isSetCode();
    case ALLERIES_CATEGORY_CODE:
      return isSetAlleriesCategoryCode();
    case ALLERGIES_CODE:
      return isSetAllergiesCode();
    case ALLERGIES_NAME:
      return isSetAllergiesName();
    case INPUT_MODE:
      return isSetInputMode();
    case BUSSINESS_OPT_CODE:
      return isSetBussinessOptCode();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof AllergiesRecordInfo)
      return this.equals((AllergiesRecordInfo)that);
    return false;
  }

  /**
   * Compares fields in id order and returns at the first difference. Two unset fields match; a
   * field set on one side only makes the records unequal, e.g. code "X" against an unset code
   * gives false. Values are compared with String.equals, so case matters.
   */
  public boolean equals(AllergiesRecordInfo that) {
    if (that == null)
      return false;

    boolean this_present_code = true && this.isSetCode();
    boolean that_present_code = true && that.isSetCode();
    if (this_present_code || that_present_code) {
      if (!(this_present_code && that_present_code))
        return false;
      if (!this.code.equals(that.code))
        return false;
    }

    boolean this_present_alleriesCategoryCode = true && this.isSetAlleriesCategoryCode();
    boolean that_present_alleriesCategoryCode = true && that.isSetAlleriesCategoryCode();
    if (this_present_alleriesCategoryCode || that_present_alleriesCategoryCode) {
      if (!(this_present_alleriesCategoryCode && that_present_alleriesCategoryCode))
        return false;
      if (!this.alleriesCategoryCode.equals(that.alleriesCategoryCode))
        return false;
    }

    boolean this_present_allergiesCode = true && this.isSetAllergiesCode();
    boolean that_present_allergiesCode = true && that.isSetAllergiesCode();
    if (this_present_allergiesCode || that_present_allergiesCode) {
      if (!(this_present_allergiesCode && that_present_allergiesCode))
        return false;
      if (!this.allergiesCode.equals(that.allergiesCode))
        return false;
    }

    boolean this_present_allergiesName = true && this.isSetAllergiesName();
    boolean that_present_allergiesName = true && that.isSetAllergiesName();
    if (this_present_allergiesName || that_present_allergiesName) {
      if (!(this_present_allergiesName && that_present_allergiesName))
        return false;
      if (!this.allergiesName.equals(that.allergiesName))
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

  /**
   * Orders by class name first when the classes differ, then field by field in id order, comparing
   * presence before value. Boolean false sorts below true, so an unset field ranks first: if this
   * code is unset and other's is set the result is -1. A null other throws NullPointerException at
   * getClass.
   */
  public int compareTo(AllergiesRecordInfo other) {
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    lastComparison = Boolean.valueOf(isSetCode()).compareTo(other.isSetCode());
    if (lastComparison != 0) {
      return lastComparison;
    }
    // Values are compared only when presence compared equal and this side is set, so both values
    // are non-null here; "A" against "B" gives a negative result and ends the comparison.
    if (isSetCode()) {
      lastComparison = TBaseHelper.compareTo(this.code, other.code);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetAlleriesCategoryCode()).compareTo(other.isSetAlleriesCategoryCode());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetAlleriesCategoryCode()) {
      lastComparison = TBaseHelper.compareTo(this.alleriesCategoryCode, other.alleriesCategoryCode);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetAllergiesCode()).compareTo(other.isSetAllergiesCode());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetAllergiesCode()) {
      lastComparison = TBaseHelper.compareTo(this.allergiesCode, other.allergiesCode);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetAllergiesName()).compareTo(other.isSetAllergiesName());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetAllergiesName()) {
      lastComparison = TBaseHelper.compareTo(this.allergiesName, other.allergiesName);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetInputMode()).compareTo(other.isSetInputMode());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetInputMode()) {
      lastComparison = TBaseHelper.compareTo(this.inputMode, other.inputMode);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetBussinessOptCode()).compareTo(other.isSetBussinessOptCode());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetBussinessOptCode()) {
      lastComparison = TBaseHelper.compareTo(this.bussinessOptCode, other.bussinessOptCode);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  /**
   * Maps a wire id to its constant, or null for ids outside 1 to 6.
   */
  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  public void read(TProtocol iprot) throws TException {
    // Chooses the codec from the protocol's scheme class; the factory builds a fresh scheme object
    // on every call.
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  /**
   * Same dispatch as read, so a record written with one scheme must be read back with the same
   * scheme.
   */
  public void write(TProtocol oprot) throws TException {
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    // Every field is printed, unset ones as "null", joined by ", "; with only code "A" set the
    // output is "AllergiesRecordInfo(code:A, alleriesCategoryCode:null, allergiesCode:null,
    // allergiesName:null, inputMode:null, bussinessOptCode:null)".
    StringBuilder sb = new StringBuilder("AllergiesRecordInfo(");
    boolean first = true;

    sb.append("code:");
    if (this.code == null) {
      sb.append("null");
    } else {
      sb.append(this.code);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("alleriesCategoryCode:");
    if (this.alleriesCategoryCode == null) {
      sb.append("null");
    } else {
      sb.append(this.alleriesCategoryCode);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("allergiesCode:");
    if (this.allergiesCode == null) {
      sb.append("null");
    } else {
      sb.append(this.allergiesCode);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("allergiesName:");
    if (this.allergiesName == null) {
      sb.append("null");
    } else {
      sb.append(this.allergiesName);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("inputMode:");
    if (this.inputMode == null) {
      sb.append("null");
    } else {
      sb.append(this.inputMode);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("bussinessOptCode:");
    if (this.bussinessOptCode == null) {
      sb.append("null");
    } else {
      sb.append(this.bussinessOptCode);
    }
    first = false;
    sb.append(")");
    return sb.toString();
  }

  /**
   * Has no checks because no field is required; both schemes still call it, the standard one
   * before writing and after reading.
   */
  public void validate() throws TException {
  }

  /**
   * Java serialization stores the compact-protocol encoding of the fields in the object stream; a
   * TException is wrapped in IOException to fit the serialization signature.
   */
  private void writeObject(ObjectOutputStream out) throws IOException {
    try {
      write(new TCompactProtocol(new TIOStreamTransport(out)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }

  /**
   * Restores fields through the same read path, so only fields present in the stream are assigned
   * and the rest stay null.
   */
  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    try {
      read(new TCompactProtocol(new TIOStreamTransport(in)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }

  /**
   * Hands out a new standard scheme on each request.
   */
  private static class AllergiesRecordInfoStandardSchemeFactory implements SchemeFactory {
    public AllergiesRecordInfoStandardScheme getScheme() {
      return new AllergiesRecordInfoStandardScheme();
    }
  }

  private static class AllergiesRecordInfoStandardScheme extends StandardScheme<AllergiesRecordInfo> {

    /**
     * Loops over tagged fields until the STOP marker. A known id with the expected STRING type is
     * stored; an unknown id or a wrong type is skipped with TProtocolUtil.skip, leaving that field
     * unchanged, so input from a peer with extra fields still decodes.
     */
    public void read(TProtocol iprot, AllergiesRecordInfo struct) throws TException {
      TField schemeField;
      // Fields absent from the input keep whatever value the struct already had, since nothing
      // here clears them; a repeated id simply overwrites the earlier value.
      iprot.readStructBegin();
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        if (schemeField.type == TType.STOP) { 
          break;
        }
        switch (schemeField.id) {
          case 1: // CODE
            if (schemeField.type == TType.STRING) {
              struct.code = iprot.readString();
              // Passing true leaves the just-assigned value in place; the assignment above is what
              // makes the field set.
              struct.setCodeIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // ALLERIES_CATEGORY_CODE
            if (schemeField.type == TType.STRING) {
              struct.alleriesCategoryCode = iprot.readString();
              struct.setAlleriesCategoryCodeIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 3: // ALLERGIES_CODE
            if (schemeField.type == TType.STRING) {
              struct.allergiesCode = iprot.readString();
              struct.setAllergiesCodeIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 4: // ALLERGIES_NAME
            if (schemeField.type == TType.STRING) {
              struct.allergiesName = iprot.readString();
              struct.setAllergiesNameIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 5: // INPUT_MODE
            if (schemeField.type == TType.STRING) {
              struct.inputMode = iprot.readString();
              struct.setInputModeIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 6: // BUSSINESS_OPT_CODE
            if (schemeField.type == TType.STRING) {
              struct.bussinessOptCode = iprot.readString();
              struct.setBussinessOptCodeIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          default:
            // Ids other than 1 to 6 are consumed and discarded so the loop stays aligned on the
            // next field header.
            TProtocolUtil.skip(iprot, schemeField.type);
        }
        // Called after every field, including skipped ones, to keep the protocol's field framing
        // balanced.
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
      // Runs only after the whole struct, including its end marker, has been consumed.
      struct.validate();
    }

    /**
     * Writes only non-null fields, in id order, each with its tagged header; an all-unset record
     * produces just the struct begin, the stop marker and the struct end.
     */
    public void write(TProtocol oprot, AllergiesRecordInfo struct) throws TException {
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      if (struct.code != null) {
        oprot.writeFieldBegin(CODE_FIELD_DESC);
        oprot.writeString(struct.code);
        oprot.writeFieldEnd();
      }
      if (struct.alleriesCategoryCode != null) {
        oprot.writeFieldBegin(ALLERIES_CATEGORY_CODE_FIELD_DESC);
        oprot.writeString(struct.alleriesCategoryCode);
        oprot.writeFieldEnd();
      }
      if (struct.allergiesCode != null) {
        oprot.writeFieldBegin(ALLERGIES_CODE_FIELD_DESC);
        oprot.writeString(struct.allergiesCode);
        oprot.writeFieldEnd();
      }
      if (struct.allergiesName != null) {
        oprot.writeFieldBegin(ALLERGIES_NAME_FIELD_DESC);
        oprot.writeString(struct.allergiesName);
        oprot.writeFieldEnd();
      }
      if (struct.inputMode != null) {
        oprot.writeFieldBegin(INPUT_MODE_FIELD_DESC);
        oprot.writeString(struct.inputMode);
        oprot.writeFieldEnd();
      }
      if (struct.bussinessOptCode != null) {
        oprot.writeFieldBegin(BUSSINESS_OPT_CODE_FIELD_DESC);
        oprot.writeString(struct.bussinessOptCode);
        oprot.writeFieldEnd();
      }
      // The stop marker is what ends the reader's loop, so it must follow the last field.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  /**
   * Hands out a new tuple scheme on each request.
   */
  private static class AllergiesRecordInfoTupleSchemeFactory implements SchemeFactory {
    public AllergiesRecordInfoTupleScheme getScheme() {
      return new AllergiesRecordInfoTupleScheme();
    }
  }

  /**
   * Compact form with no field headers: a 6-bit presence mask followed by the values of the set
   * fields. Since no ids or types are sent, both ends must share this exact field list and order.
   */
  private static class AllergiesRecordInfoTupleScheme extends TupleScheme<AllergiesRecordInfo> {

    @Override
    public void write(TProtocol prot, AllergiesRecordInfo struct) throws TException {
      // The cast fails with ClassCastException for a protocol that is not a TTupleProtocol.
      TTupleProtocol oprot = (TTupleProtocol) prot;
      // Bit i stands for field id i+1; e.g. with code and allergiesName set, bits 0 and 3 are on
      // and two strings follow, code first.
      BitSet optionals = new BitSet();
      if (struct.isSetCode()) {
        optionals.set(0);
      }
      if (struct.isSetAlleriesCategoryCode()) {
        optionals.set(1);
      }
      if (struct.isSetAllergiesCode()) {
        optionals.set(2);
      }
      if (struct.isSetAllergiesName()) {
        optionals.set(3);
      }
      if (struct.isSetInputMode()) {
        optionals.set(4);
      }
      if (struct.isSetBussinessOptCode()) {
        optionals.set(5);
      }
      // The width 6 equals the field count and must match readBitSet(6) on the reading side.
      oprot.writeBitSet(optionals, 6);
      // Values follow in the same order as the bit indices, which is the order the reader consumes
      // them.
      if (struct.isSetCode()) {
        oprot.writeString(struct.code);
      }
      if (struct.isSetAlleriesCategoryCode()) {
        oprot.writeString(struct.alleriesCategoryCode);
      }
      if (struct.isSetAllergiesCode()) {
        oprot.writeString(struct.allergiesCode);
      }
      if (struct.isSetAllergiesName()) {
        oprot.writeString(struct.allergiesName);
      }
      if (struct.isSetInputMode()) {
        oprot.writeString(struct.inputMode);
      }
      if (struct.isSetBussinessOptCode()) {
        oprot.writeString(struct.bussinessOptCode);
      }
    }

    @Override
    public void read(TProtocol prot, AllergiesRecordInfo struct) throws TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      // Reads the mask first, then one string for each set bit in index order; fields whose bit is
      // clear are left untouched.
      BitSet incoming = iprot.readBitSet(6);
      if (incoming.get(0)) {
        struct.code = iprot.readString();
        struct.setCodeIsSet(true);
      }
      if (incoming.get(1)) {
        struct.alleriesCategoryCode = iprot.readString();
        struct.setAlleriesCategoryCodeIsSet(true);
      }
      if (incoming.get(2)) {
        struct.allergiesCode = iprot.readString();
        struct.setAllergiesCodeIsSet(true);
      }
      if (incoming.get(3)) {
        struct.allergiesName = iprot.readString();
        struct.setAllergiesNameIsSet(true);
      }
      if (incoming.get(4)) {
        struct.inputMode = iprot.readString();
        struct.setInputModeIsSet(true);
      }
      // The last bit maps to field id 6; no end marker follows, because the mask already told the
      // reader how many values to expect.
      if (incoming.get(5)) {
        struct.bussinessOptCode = iprot.readString();
        struct.setBussinessOptCodeIsSet(true);
      }
    }
  }

}
