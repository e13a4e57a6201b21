/*
 * Holds one past-history record as seven Thrift fields (six strings and one long) and converts it
 * to and from Thrift protocols and Java serialization. For a string field, being present means
 * being non-null; the long anamnesisDate has its own presence bit in __isset_bit_vector. read and
 * write look up a scheme factory by the protocol's scheme class. The field-tagged standard scheme
 * or the bitmask-prefixed tuple scheme then moves the fields. writeObject and readObject route
 * Java serialization through TCompactProtocol, so both paths share the same field-level encoding
 * logic.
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
 * 既往史
 * 
 */
public class AnamnesisInfo implements TBase<AnamnesisInfo, AnamnesisInfo._Fields>, Serializable, Cloneable {
  /**
   * Struct name passed to writeStructBegin by the standard scheme; it does not take part in
   * matching fields on read.
   */
  private static final TStruct STRUCT_DESC = new TStruct("AnamnesisInfo");

  /**
   * Each descriptor pairs a wire id with a wire type. The standard reader matches incoming fields
   * on these ids and skips any field whose type differs, so changing an id or type here breaks
   * reading data written earlier.
   */
  private static final TField CODE_FIELD_DESC = new TField("code", TType.STRING, (short)1);
  private static final TField ANAMNESIS_CODE_FIELD_DESC = new TField("anamnesisCode", TType.STRING, (short)2);
  private static final TField ANAMNESIS_NAME_FIELD_DESC = new TField("anamnesisName", TType.STRING, (short)3);
  private static final TField EXTRA_ANAMNESIS_INFO_FIELD_DESC = new TField("extraAnamnesisInfo", TType.STRING, (short)4);
  private static final TField ANAMNESIS_DATE_FIELD_DESC = new TField("anamnesisDate", TType.I64, (short)5);
  private static final TField INPUT_MODE_FIELD_DESC = new TField("inputMode", TType.STRING, (short)6);
  private static final TField BUSSINESS_OPT_CODE_FIELD_DESC = new TField("bussinessOptCode", TType.STRING, (short)7);

  /**
   * Keyed by scheme class so that read and write can pick the codec from TProtocol.getScheme();
   * the static block below registers exactly two entries, standard and tuple.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    schemes.put(StandardScheme.class, new AnamnesisInfoStandardSchemeFactory());
    schemes.put(TupleScheme.class, new AnamnesisInfoTupleSchemeFactory());
  }

  /**
   * Public and mutable, so a direct assignment of null here makes the field count as unset; no
   * isset bit is involved.
   */
  public String code;
  public String anamnesisCode;
  public String anamnesisName;
  public String extraAnamnesisInfo;
  /**
   * Unlike the string fields, 0 is a valid value here, so presence is tracked by bit
   * __ANAMNESISDATE_ISSET_ID, not by the value itself.
   */
  public long anamnesisDate;
  public String inputMode;
  public String bussinessOptCode;

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements TFieldIdEnum {
    /**
     * The short in each constant must equal the id in the matching *_FIELD_DESC and the case label
     * in findByThriftId and both readers.
     */
    CODE((short)1, "code"),
    ANAMNESIS_CODE((short)2, "anamnesisCode"),
    ANAMNESIS_NAME((short)3, "anamnesisName"),
    EXTRA_ANAMNESIS_INFO((short)4, "extraAnamnesisInfo"),
    ANAMNESIS_DATE((short)5, "anamnesisDate"),
    INPUT_MODE((short)6, "inputMode"),
    BUSSINESS_OPT_CODE((short)7, "bussinessOptCode");

    /**
     * Filled once, when the enum class is initialised, from each constant's field name; findByName
     * serves lookups from it and returns null for unknown names.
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
      // An explicit switch rather than a table; an id outside 1..7 (for example 8 from a newer
      // sender) returns null instead of throwing.
      switch(fieldId) {
        case 1: // CODE
          return CODE;
        case 2: // ANAMNESIS_CODE
          return ANAMNESIS_CODE;
        case 3: // ANAMNESIS_NAME
          return ANAMNESIS_NAME;
        case 4: // EXTRA_ANAMNESIS_INFO
          return EXTRA_ANAMNESIS_INFO;
        case 5: // ANAMNESIS_DATE
          return ANAMNESIS_DATE;
        case 6: // INPUT_MODE
          return INPUT_MODE;
        case 7: // BUSSINESS_OPT_CODE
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
      // Same lookup as findByThriftId, but an unknown id becomes an IllegalArgumentException
      // naming the id, e.g. "Field 9 doesn't exist!".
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

  // isset id assignments
  private static final int __ANAMNESISDATE_ISSET_ID = 0;
  /**
   * Only one bit is needed because anamnesisDate is the only primitive field. The field
   * initializer does not run during Java deserialization, so readObject rebuilds this vector
   * itself.
   */
  private BitSet __isset_bit_vector = new BitSet(1);

  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    // An EnumMap keyed by _Fields keeps the entries in field-id order; the result is wrapped
    // read-only before it is published.
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    tmpMap.put(_Fields.CODE, new FieldMetaData("code", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.ANAMNESIS_CODE, new FieldMetaData("anamnesisCode", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.ANAMNESIS_NAME, new FieldMetaData("anamnesisName", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.EXTRA_ANAMNESIS_INFO, new FieldMetaData("extraAnamnesisInfo", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.ANAMNESIS_DATE, new FieldMetaData("anamnesisDate", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.I64)));
    tmpMap.put(_Fields.INPUT_MODE, new FieldMetaData("inputMode", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.BUSSINESS_OPT_CODE, new FieldMetaData("bussinessOptCode", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    // Registers the metadata globally under this class, so Thrift's metadata lookup by class can
    // find the field descriptions without an instance.
    FieldMetaData.addStructMetaDataMap(AnamnesisInfo.class, metaDataMap);
  }

  /**
   * Leaves every string null and anamnesisDate at 0 with its bit clear, so a fresh instance
   * reports no field as set.
   */
  public AnamnesisInfo() {
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public AnamnesisInfo(AnamnesisInfo other) {
    // The isset bits are replaced with the other object's bits, not merged. Strings are immutable,
    // so assigning them shares references safely; unset strings simply stay null.
    __isset_bit_vector.clear();
    __isset_bit_vector.or(other.__isset_bit_vector);
    if (other.isSetCode()) {
      this.code = other.code;
    }
    if (other.isSetAnamnesisCode()) {
      this.anamnesisCode = other.anamnesisCode;
    }
    if (other.isSetAnamnesisName()) {
      this.anamnesisName = other.anamnesisName;
    }
    if (other.isSetExtraAnamnesisInfo()) {
      this.extraAnamnesisInfo = other.extraAnamnesisInfo;
    }
    // Copied without checking presence; the date's presence travels separately in the bit vector
    // copied above.
    this.anamnesisDate = other.anamnesisDate;
    if (other.isSetInputMode()) {
      this.inputMode = other.inputMode;
    }
    if (other.isSetBussinessOptCode()) {
      this.bussinessOptCode = other.bussinessOptCode;
    }
  }

  public AnamnesisInfo(
    String code,
    String anamnesisCode,
    String anamnesisName,
    String extraAnamnesisInfo,
    long anamnesisDate,
    String inputMode,
    String bussinessOptCode)
  {
    // After the field assignments, the date is marked set even when the value passed is 0. Passing
    // null for a string leaves that field unset.
    this();
    this.code = code;
    this.anamnesisCode = anamnesisCode;
    this.anamnesisName = anamnesisName;
    this.extraAnamnesisInfo = extraAnamnesisInfo;
    this.anamnesisDate = anamnesisDate;
    setAnamnesisDateIsSet(true);
    this.inputMode = inputMode;
    this.bussinessOptCode = bussinessOptCode;
  }

  /**
   * Goes through the copy constructor, so the copy keeps the same presence state, including an
   * unset date.
   */
  public AnamnesisInfo deepCopy() {
    return new AnamnesisInfo(this);
  }

  @Override
  public void clear() {
    // Resets the instance to the same state as the no-argument constructor: null strings, date 0,
    // and the date bit cleared.
    this.code = null;
    this.anamnesisCode = null;
    this.anamnesisName = null;
    this.extraAnamnesisInfo = null;
    setAnamnesisDateIsSet(false);
    this.anamnesisDate = 0;
    this.inputMode = null;
    this.bussinessOptCode = null;
  }

  public String getCode() {
    return this.code;
  }

  /**
   * Returns this so setters can be chained; passing null is the same as unsetCode.
   */
  public AnamnesisInfo setCode(String code) {
    this.code = code;
    return this;
  }

  public void unsetCode() {
    this.code = null;
  }

  /** Returns true if field code is set (has been assigned a value) and false otherwise */
  public boolean isSetCode() {
    return this.code != null;
  }

  /**
   * For a string field, true has no effect because presence comes only from a non-null value;
   * false discards the value. The readers call this with true after assigning the field.
   */
  public void setCodeIsSet(boolean value) {
    if (!value) {
      this.code = null;
    }
  }

  public String getAnamnesisCode() {
    return this.anamnesisCode;
  }

  public AnamnesisInfo setAnamnesisCode(String anamnesisCode) {
    this.anamnesisCode = anamnesisCode;
    return this;
  }

  public void unsetAnamnesisCode() {
    this.anamnesisCode = null;
  }

  /** Returns true if field anamnesisCode is set (has been assigned a value) and false otherwise */
  public boolean isSetAnamnesisCode() {
    return this.anamnesisCode != null;
  }

  public void setAnamnesisCodeIsSet(boolean value) {
    if (!value) {
      this.anamnesisCode = null;
    }
  }

  public String getAnamnesisName() {
    return this.anamnesisName;
  }

  public AnamnesisInfo setAnamnesisName(String anamnesisName) {
    this.anamnesisName = anamnesisName;
    return this;
  }

  public void unsetAnamnesisName() {
    this.anamnesisName = null;
  }

  /** Returns true if field anamnesisName is set (has been assigned a value) and false otherwise */
  public boolean isSetAnamnesisName() {
    return this.anamnesisName != null;
  }

  public void setAnamnesisNameIsSet(boolean value) {
    if (!value) {
      this.anamnesisName = null;
    }
  }

  public String getExtraAnamnesisInfo() {
    return this.extraAnamnesisInfo;
  }

  public AnamnesisInfo setExtraAnamnesisInfo(String extraAnamnesisInfo) {
    this.extraAnamnesisInfo = extraAnamnesisInfo;
    return this;
  }

  public void unsetExtraAnamnesisInfo() {
    this.extraAnamnesisInfo = null;
  }

  /** Returns true if field extraAnamnesisInfo is set (has been assigned a value) and false otherwise */
  public boolean isSetExtraAnamnesisInfo() {
    return this.extraAnamnesisInfo != null;
  }

  public void setExtraAnamnesisInfoIsSet(boolean value) {
    if (!value) {
      this.extraAnamnesisInfo = null;
    }
  }

  public long getAnamnesisDate() {
    return this.anamnesisDate;
  }

  /**
   * Stores the value and sets the presence bit, so setAnamnesisDate(0) counts as set while a
   * cleared bit with value 0 does not.
   */
  public AnamnesisInfo setAnamnesisDate(long anamnesisDate) {
    this.anamnesisDate = anamnesisDate;
    setAnamnesisDateIsSet(true);
    return this;
  }

  /**
   * Clears only the presence bit; the stored long keeps its value, and getAnamnesisDate still
   * returns it.
   */
  public void unsetAnamnesisDate() {
    __isset_bit_vector.clear(__ANAMNESISDATE_ISSET_ID);
  }

  /** Returns true if field anamnesisDate is set (has been assigned a value) and false otherwise */
  public boolean isSetAnamnesisDate() {
    return __isset_bit_vector.get(__ANAMNESISDATE_ISSET_ID);
  }

  public void setAnamnesisDateIsSet(boolean value) {
    __isset_bit_vector.set(__ANAMNESISDATE_ISSET_ID, value);
  }

  public String getInputMode() {
    return this.inputMode;
  }

  public AnamnesisInfo setInputMode(String inputMode) {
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

  public AnamnesisInfo setBussinessOptCode(String bussinessOptCode) {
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
   * Generic setter used through _Fields. A null value unsets the field; otherwise the value is
   * cast to the field's Java type, so a wrong type throws ClassCastException.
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

    case ANAMNESIS_CODE:
      if (value == null) {
        unsetAnamnesisCode();
      } else {
        setAnamnesisCode((String)value);
      }
      break;

    case ANAMNESIS_NAME:
      if (value == null) {
        unsetAnamnesisName();
      } else {
        setAnamnesisName((String)value);
      }
      break;

    case EXTRA_ANAMNESIS_INFO:
      if (value == null) {
        unsetExtraAnamnesisInfo();
      } else {
        setExtraAnamnesisInfo((String)value);
      }
      break;

    case ANAMNESIS_DATE:
      if (value == null) {
        unsetAnamnesisDate();
      } else {
        // Needs a Long. An Integer, for example, throws ClassCastException instead of widening,
        // because the unboxing happens after the cast.
        setAnamnesisDate((Long)value);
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
   * The switch returns for each of the seven constants. The IllegalStateException at the end is
   * reached only if a constant falls through, and a null field throws NullPointerException when
   * the switch runs.
   */
  public Object getFieldValue(_Fields field) {
    switch (field) {
    case CODE:
      return getCode();

    case ANAMNESIS_CODE:
      return getAnamnesisCode();

    case ANAMNESIS_NAME:
      return getAnamnesisName();

    case EXTRA_ANAMNESIS_INFO:
      return getExtraAnamnesisInfo();

    case ANAMNESIS_DATE:
      // Boxed because the method returns Object; the stored value comes back whether or not the
      // date bit is set.
      return Long.valueOf(getAnamnesisDate());

    case INPUT_MODE:
      return getInputMode();

    case BUSSINESS_OPT_CODE:
      return getBussinessOptCode();

    }
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    // Rejected explicitly so a null gives an IllegalArgumentException, not the
    // NullPointerException the switch would throw.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case CODE:
      return isSetCode();
    case ANAMNESIS_CODE:
      return isSetAnamnesisCode();
    case ANAMNESIS_NAME:
      return isSetAnamnesisName();
    case EXTRA_ANAMNESIS_INFO:
      return isSetExtraAnamnesisInfo();
    case ANAMNESIS_DATE:
      return isSetAnamnesisDate();
    case INPUT_MODE:
      return isSetInputMode();
    case BUSSINESS_OPT_CODE:
      return isSetBussinessOptCode();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    // Anything other than an AnamnesisInfo, including null, is unequal; AnamnesisInfo arguments go
    // to the typed overload.
    if (that == null)
      return false;
    if (that instanceof AnamnesisInfo)
      return this.equals((AnamnesisInfo)that);
    return false;
  }

  public boolean equals(AnamnesisInfo that) {
    if (that == null)
      return false;

    // Each string is compared in two steps: presence must match, then values are compared. Two
    // null fields count as equal, but null against "" does not.
    boolean this_present_code = true && this.isSetCode();
    boolean that_present_code = true && that.isSetCode();
    if (this_present_code || that_present_code) {
      if (!(this_present_code && that_present_code))
        return false;
      if (!this.code.equals(that.code))
        return false;
    }

    boolean this_present_anamnesisCode = true && this.isSetAnamnesisCode();
    boolean that_present_anamnesisCode = true && that.isSetAnamnesisCode();
    if (this_present_anamnesisCode || that_present_anamnesisCode) {
      if (!(this_present_anamnesisCode && that_present_anamnesisCode))
        return false;
      if (!this.anamnesisCode.equals(that.anamnesisCode))
        return false;
    }

    boolean this_present_anamnesisName = true && this.isSetAnamnesisName();
    boolean that_present_anamnesisName = true && that.isSetAnamnesisName();
    if (this_present_anamnesisName || that_present_anamnesisName) {
      if (!(this_present_anamnesisName && that_present_anamnesisName))
        return false;
      if (!this.anamnesisName.equals(that.anamnesisName))
        return false;
    }

    boolean this_present_extraAnamnesisInfo = true && this.isSetExtraAnamnesisInfo();
    boolean that_present_extraAnamnesisInfo = true && that.isSetExtraAnamnesisInfo();
    if (this_present_extraAnamnesisInfo || that_present_extraAnamnesisInfo) {
      if (!(this_present_extraAnamnesisInfo && that_present_extraAnamnesisInfo))
        return false;
      if (!this.extraAnamnesisInfo.equals(that.extraAnamnesisInfo))
        return false;
    }

    // Both flags are hard-coded true, so the dates are compared by value and their isset bits are
    // not consulted: an unset date of 0 equals a set date of 0.
    boolean this_present_anamnesisDate = true;
    boolean that_present_anamnesisDate = true;
    if (this_present_anamnesisDate || that_present_anamnesisDate) {
      if (!(this_present_anamnesisDate && that_present_anamnesisDate))
        return false;
      if (this.anamnesisDate != that.anamnesisDate)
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

  public int compareTo(AnamnesisInfo other) {
    // Guards against subclasses; instances of different runtime classes order by class name. A
    // null other throws NullPointerException here.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;
    AnamnesisInfo typedOther = (AnamnesisInfo)other;

    // Presence is compared first, using Boolean order where false is less than true, so an
    // instance without a code sorts before one with a code, whatever the other fields hold.
    lastComparison = Boolean.valueOf(isSetCode()).compareTo(typedOther.isSetCode());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetCode()) {
      lastComparison = TBaseHelper.compareTo(this.code, typedOther.code);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetAnamnesisCode()).compareTo(typedOther.isSetAnamnesisCode());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetAnamnesisCode()) {
      lastComparison = TBaseHelper.compareTo(this.anamnesisCode, typedOther.anamnesisCode);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetAnamnesisName()).compareTo(typedOther.isSetAnamnesisName());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetAnamnesisName()) {
      lastComparison = TBaseHelper.compareTo(this.anamnesisName, typedOther.anamnesisName);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetExtraAnamnesisInfo()).compareTo(typedOther.isSetExtraAnamnesisInfo());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetExtraAnamnesisInfo()) {
      lastComparison = TBaseHelper.compareTo(this.extraAnamnesisInfo, typedOther.extraAnamnesisInfo);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetAnamnesisDate()).compareTo(typedOther.isSetAnamnesisDate());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetAnamnesisDate()) {
      // Unlike equals, the date is compared only when both sides have its bit set. For example,
      // dates 5 and 9 give a negative result, and the later fields are not consulted.
      lastComparison = TBaseHelper.compareTo(this.anamnesisDate, typedOther.anamnesisDate);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetInputMode()).compareTo(typedOther.isSetInputMode());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetInputMode()) {
      lastComparison = TBaseHelper.compareTo(this.inputMode, typedOther.inputMode);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetBussinessOptCode()).compareTo(typedOther.isSetBussinessOptCode());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetBussinessOptCode()) {
      lastComparison = TBaseHelper.compareTo(this.bussinessOptCode, typedOther.bussinessOptCode);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  /**
   * Part of the TBase contract; returns null for ids outside 1..7.
   */
  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  public void read(TProtocol iprot) throws TException {
    // The protocol chooses the codec by scheme class. A scheme class with no entry in schemes
    // yields null, and the call throws NullPointerException.
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  public void write(TProtocol oprot) throws TException {
    // Mirrors read: the same protocol type picks the same scheme, so data written with one scheme
    // must be read back with a protocol using that scheme.
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    // Prints every field in id order; null strings appear as "null", and the date is printed even
    // when its bit is clear.
    StringBuilder sb = new StringBuilder("AnamnesisInfo(");

    sb.append("code:");
    if (this.code == null) {
      sb.append("null");
    } else {
      sb.append(this.code);
    }
    sb.append(", ");
    sb.append("anamnesisCode:");
    if (this.anamnesisCode == null) {
      sb.append("null");
    } else {
      sb.append(this.anamnesisCode);
    }
    sb.append(", ");
    sb.append("anamnesisName:");
    if (this.anamnesisName == null) {
      sb.append("null");
    } else {
      sb.append(this.anamnesisName);
    }
    sb.append(", ");
    sb.append("extraAnamnesisInfo:");
    if (this.extraAnamnesisInfo == null) {
      sb.append("null");
    } else {
      sb.append(this.extraAnamnesisInfo);
    }
    sb.append(", ");
    sb.append("anamnesisDate:");
    sb.append(this.anamnesisDate);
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

  /**
   * No field is marked required in metaDataMap, so there is nothing to check; both standard-scheme
   * methods still call this so that checks added here take effect on read and write.
   */
  public void validate() throws TException {
  }

  private void writeObject(ObjectOutputStream out) throws IOException {
    try {
      // Java serialization is delegated to Thrift's compact encoding over the object stream, so
      // the serialized form follows the field ids instead of Java field layout.
      write(new TCompactProtocol(new TIOStreamTransport(out)));
    } catch (TException te) {
      // TException is not an IOException, so it is wrapped to fit the signature writeObject must
      // have for Java serialization to call it.
      throw new IOException(te);
    }
  }

  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    try {
      // deserialization skips field initializers, so the bit vector is recreated here
      __isset_bit_vector = new BitSet(1);
      read(new TCompactProtocol(new TIOStreamTransport(in)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }

  /**
   * Returns a new scheme object on each getScheme call; read and write call it once per operation.
   */
  private static class AnamnesisInfoStandardSchemeFactory implements SchemeFactory {
    public AnamnesisInfoStandardScheme getScheme() {
      return new AnamnesisInfoStandardScheme();
    }
  }

  /**
   * Field-tagged encoding: each present field is written with its id and type, and the reader
   * loops over whatever fields arrive, in any order.
   */
  private static class AnamnesisInfoStandardScheme extends StandardScheme<AnamnesisInfo> {

    public void read(TProtocol iprot, AnamnesisInfo struct) throws TException {
      TField schemeField;
      // Fields are assigned into the passed instance without clearing it first, so any field
      // absent from the input keeps its current value.
      iprot.readStructBegin();
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        // A STOP marker ends the struct; without it the loop keeps reading field headers.
        if (schemeField.type == TType.STOP) { 
          break;
        }
        // Dispatch is on the wire id, not on the name; for example, id 5 with type I64 fills
        // anamnesisDate, while id 5 with any other type is skipped.
        switch (schemeField.id) {
          case 1: // CODE
            if (schemeField.type == TType.STRING) {
              struct.code = iprot.readString();
              struct.setCodeIsSet(true);
            } else { 
              // A type mismatch skips the value instead of failing, so the field keeps its current
              // value.
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // ANAMNESIS_CODE
            if (schemeField.type == TType.STRING) {
              struct.anamnesisCode = iprot.readString();
              struct.setAnamnesisCodeIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 3: // ANAMNESIS_NAME
            if (schemeField.type == TType.STRING) {
              struct.anamnesisName = iprot.readString();
              struct.setAnamnesisNameIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 4: // EXTRA_ANAMNESIS_INFO
            if (schemeField.type == TType.STRING) {
              struct.extraAnamnesisInfo = iprot.readString();
              struct.setExtraAnamnesisInfoIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 5: // ANAMNESIS_DATE
            if (schemeField.type == TType.I64) {
              struct.anamnesisDate = iprot.readI64();
              struct.setAnamnesisDateIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 6: // INPUT_MODE
            if (schemeField.type == TType.STRING) {
              struct.inputMode = iprot.readString();
              struct.setInputModeIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 7: // BUSSINESS_OPT_CODE
            if (schemeField.type == TType.STRING) {
              struct.bussinessOptCode = iprot.readString();
              struct.setBussinessOptCodeIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          default:
            // Unknown ids are skipped whole, so fields added by a newer writer do not break this
            // reader.
            TProtocolUtil.skip(iprot, schemeField.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();

      // Runs only after the whole struct is consumed, so any exception it throws does not leave
      // the protocol halfway through a field.
      struct.validate();
    }

    public void write(TProtocol oprot, AnamnesisInfo struct) throws TException {
      // Checked before anything is written, so an exception here leaves the output untouched.
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      // Null strings are omitted entirely; a reader then keeps whatever value its target struct
      // already had.
      if (struct.code != null) {
        oprot.writeFieldBegin(CODE_FIELD_DESC);
        oprot.writeString(struct.code);
        oprot.writeFieldEnd();
      }
      if (struct.anamnesisCode != null) {
        oprot.writeFieldBegin(ANAMNESIS_CODE_FIELD_DESC);
        oprot.writeString(struct.anamnesisCode);
        oprot.writeFieldEnd();
      }
      if (struct.anamnesisName != null) {
        oprot.writeFieldBegin(ANAMNESIS_NAME_FIELD_DESC);
        oprot.writeString(struct.anamnesisName);
        oprot.writeFieldEnd();
      }
      if (struct.extraAnamnesisInfo != null) {
        oprot.writeFieldBegin(EXTRA_ANAMNESIS_INFO_FIELD_DESC);
        oprot.writeString(struct.extraAnamnesisInfo);
        oprot.writeFieldEnd();
      }
      // Written unconditionally, so a date whose bit is clear still goes out (as 0 after clear); a
      // reader of this data then marks the date as set.
      oprot.writeFieldBegin(ANAMNESIS_DATE_FIELD_DESC);
      oprot.writeI64(struct.anamnesisDate);
      oprot.writeFieldEnd();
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
      // Ends the field list; the standard reader's loop stops on this marker.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  /**
   * Same per-call factory pattern as the standard scheme, producing the compact tuple codec.
   */
  private static class AnamnesisInfoTupleSchemeFactory implements SchemeFactory {
    public AnamnesisInfoTupleScheme getScheme() {
      return new AnamnesisInfoTupleScheme();
    }
  }

  private static class AnamnesisInfoTupleScheme extends TupleScheme<AnamnesisInfo> {

    @Override
    public void write(TProtocol prot, AnamnesisInfo struct) throws TException {
      // Only valid with TTupleProtocol; any other protocol routed here fails the cast with
      // ClassCastException.
      TTupleProtocol oprot = (TTupleProtocol) prot;
      // Bit i stands for field id i+1. For example, with only code and anamnesisDate set, bits 0
      // and 4 are on and two values follow.
      BitSet optionals = new BitSet();
      if (struct.isSetCode()) {
        optionals.set(0);
      }
      if (struct.isSetAnamnesisCode()) {
        optionals.set(1);
      }
      if (struct.isSetAnamnesisName()) {
        optionals.set(2);
      }
      if (struct.isSetExtraAnamnesisInfo()) {
        optionals.set(3);
      }
      if (struct.isSetAnamnesisDate()) {
        optionals.set(4);
      }
      if (struct.isSetInputMode()) {
        optionals.set(5);
      }
      if (struct.isSetBussinessOptCode()) {
        optionals.set(6);
      }
      // The bitmask covers exactly 7 positions and must use the same width as readBitSet(7) in
      // read; the values that follow carry no ids or types.
      oprot.writeBitSet(optionals, 7);
      // Values are written in field-id order with no tags, so read must consume them in the same
      // order; reordering either side shifts every later value.
      if (struct.isSetCode()) {
        oprot.writeString(struct.code);
      }
      if (struct.isSetAnamnesisCode()) {
        oprot.writeString(struct.anamnesisCode);
      }
      if (struct.isSetAnamnesisName()) {
        oprot.writeString(struct.anamnesisName);
      }
      if (struct.isSetExtraAnamnesisInfo()) {
        oprot.writeString(struct.extraAnamnesisInfo);
      }
      if (struct.isSetAnamnesisDate()) {
        oprot.writeI64(struct.anamnesisDate);
      }
      if (struct.isSetInputMode()) {
        oprot.writeString(struct.inputMode);
      }
      if (struct.isSetBussinessOptCode()) {
        oprot.writeString(struct.bussinessOptCode);
      }
    }

    @Override
    public void read(TProtocol prot, AnamnesisInfo struct) throws TException {
      // The tuple reader trusts the bitmask and does not call validate. Fields whose bit is off
      // keep their current values in struct.
      TTupleProtocol iprot = (TTupleProtocol) prot;
      // Width 7 must match the writer. A bit that is on means exactly one value of that field's
      // type follows, read in id order.
      BitSet incoming = iprot.readBitSet(7);
      // Bit 0 is field id 1 (code); the same offset of one holds for each of the seven bits
      // checked below.
      if (incoming.get(0)) {
        struct.code = iprot.readString();
        struct.setCodeIsSet(true);
      }
      if (incoming.get(1)) {
        struct.anamnesisCode = iprot.readString();
        struct.setAnamnesisCodeIsSet(true);
      }
      if (incoming.get(2)) {
        struct.anamnesisName = iprot.readString();
        struct.setAnamnesisNameIsSet(true);
      }
      if (incoming.get(3)) {
        struct.extraAnamnesisInfo = iprot.readString();
        struct.setExtraAnamnesisInfoIsSet(true);
      }
      if (incoming.get(4)) {
        struct.anamnesisDate = iprot.readI64();
        struct.setAnamnesisDateIsSet(true);
      }
      if (incoming.get(5)) {
        struct.inputMode = iprot.readString();
        struct.setInputModeIsSet(true);
      }
      if (incoming.get(6)) {
        struct.bussinessOptCode = iprot.readString();
        struct.setBussinessOptCodeIsSet(true);
      }
    }
  }

}
