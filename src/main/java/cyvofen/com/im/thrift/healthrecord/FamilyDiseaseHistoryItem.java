/*
 * Holds one record of eight optional string fields and converts it to and from Thrift wire form,
 * with a null field meaning "unset". Callers fill it through the constructors, the chained
 * setters, or the generic _Fields-based accessors. read and write pick a codec from the static
 * schemes map using the protocol's scheme class. The standard codec writes each present field with
 * its id and type. The tuple codec writes one presence bitset and then the bare values. Java
 * serialization reuses write/read over a compact protocol, so both paths share one encoding.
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
 * Struct for a single entry; equality, ordering and wire output all walk the eight fields in id
 * order 1 through 8.
 */
public class FamilyDiseaseHistoryItem implements TBase<FamilyDiseaseHistoryItem, FamilyDiseaseHistoryItem._Fields>, Serializable, Cloneable {
  /**
   * Struct name handed to writeStructBegin by the standard codec; the tuple codec never writes it.
   */
  private static final TStruct STRUCT_DESC = new TStruct("FamilyDiseaseHistoryItem");

  /**
   * Each descriptor pairs a field name with wire type STRING and a field id. The ids 1 to 8 must
   * match the cases in findByThriftId and in the standard read switch, or incoming fields would be
   * skipped as unknown.
   */
  private static final TField CODE_FIELD_DESC = new TField("code", TType.STRING, (short)1);
  private static final TField RELATIVE_CODE_FIELD_DESC = new TField("relativeCode", TType.STRING, (short)2);
  private static final TField RELATIVE_NAME_FIELD_DESC = new TField("relativeName", TType.STRING, (short)3);
  private static final TField DISEASE_CODE_FIELD_DESC = new TField("diseaseCode", TType.STRING, (short)4);
  private static final TField DISEASE_NAME_FIELD_DESC = new TField("diseaseName", TType.STRING, (short)5);
  private static final TField DISEASE_INFO_FIELD_DESC = new TField("diseaseInfo", TType.STRING, (short)6);
  private static final TField INPUT_MODE_FIELD_DESC = new TField("inputMode", TType.STRING, (short)7);
  private static final TField BUSSINESS_OPT_CODE_FIELD_DESC = new TField("bussinessOptCode", TType.STRING, (short)8);

  /**
   * Codec registry keyed by scheme class; read and write index it with the protocol's getScheme()
   * result, and only the standard and tuple schemes are registered here.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    schemes.put(StandardScheme.class, new FamilyDiseaseHistoryItemStandardSchemeFactory());
    schemes.put(TupleScheme.class, new FamilyDiseaseHistoryItemTupleSchemeFactory());
  }

  /**
   * Public and nullable; presence is tracked only by non-null, so there is no separate isset
   * bitfield to keep in step when assigning these directly.
   */
  public String code;
  public String relativeCode;
  public String relativeName;
  public String diseaseCode;
  public String diseaseName;
  public String diseaseInfo;
  public String inputMode;
  public String bussinessOptCode;

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements TFieldIdEnum {
    CODE((short)1, "code"),
    RELATIVE_CODE((short)2, "relativeCode"),
    RELATIVE_NAME((short)3, "relativeName"),
    DISEASE_CODE((short)4, "diseaseCode"),
    DISEASE_NAME((short)5, "diseaseName"),
    DISEASE_INFO((short)6, "diseaseInfo"),
    INPUT_MODE((short)7, "inputMode"),
    BUSSINESS_OPT_CODE((short)8, "bussinessOptCode");

    /**
     * Name-to-constant index filled once in the static block below, so findByName is a single hash
     * lookup.
     */
    private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();

    static {
      // Iterates every constant, so a newly added constant is indexed by name without further
      // edits here.
      for (_Fields field : EnumSet.allOf(_Fields.class)) {
        byName.put(field.getFieldName(), field);
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, or null if its not found.
     */
    public static _Fields findByThriftId(int fieldId) {
      // Maps a numeric wire id to its constant; any id outside 1 to 8, for example 9 sent by a
      // newer peer, yields null instead of throwing.
      switch(fieldId) {
        case 1: // CODE
          return CODE;
        case 2: // RELATIVE_CODE
          return RELATIVE_CODE;
        case 3: // RELATIVE_NAME
          return RELATIVE_NAME;
        case 4: // DISEASE_CODE
          return DISEASE_CODE;
        case 5: // DISEASE_NAME
          return DISEASE_NAME;
        case 6: // DISEASE_INFO
          return DISEASE_INFO;
        case 7: // INPUT_MODE
          return INPUT_MODE;
        case 8: // BUSSINESS_OPT_CODE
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
      // Wraps the lenient lookup for callers that treat an unknown id as an error, e.g. id 0
      // throws "Field 0 doesn't exist!".
      _Fields fields = findByThriftId(fieldId);
      if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
      return fields;
    }

    /**
     * Find the _Fields constant that matches name, or null if its not found.
     */
    public static _Fields findByName(String name) {
      // Returns null for an unknown name, and also for a null name, since the map holds no null
      // key.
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
   * Per-field metadata exposed for generic Thrift tooling; every field is registered with DEFAULT
   * requirement and plain STRING value type.
   */
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    tmpMap.put(_Fields.CODE, new FieldMetaData("code", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.RELATIVE_CODE, new FieldMetaData("relativeCode", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.RELATIVE_NAME, new FieldMetaData("relativeName", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.DISEASE_CODE, new FieldMetaData("diseaseCode", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.DISEASE_NAME, new FieldMetaData("diseaseName", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.DISEASE_INFO, new FieldMetaData("diseaseInfo", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.INPUT_MODE, new FieldMetaData("inputMode", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.BUSSINESS_OPT_CODE, new FieldMetaData("bussinessOptCode", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    // Wrapped unmodifiable before publishing so callers reading metaDataMap cannot alter the
    // shared table.
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    // Registers the table globally under this class so library code can find field metadata from
    // the class alone.
    FieldMetaData.addStructMetaDataMap(FamilyDiseaseHistoryItem.class, metaDataMap);
  }

  /**
   * Leaves every field null, i.e. all fields unset.
   */
  public FamilyDiseaseHistoryItem() {
  }

  public FamilyDiseaseHistoryItem(
    String code,
    String relativeCode,
    String relativeName,
    String diseaseCode,
    String diseaseName,
    String diseaseInfo,
    String inputMode,
    String bussinessOptCode)
  {
    // Delegates to the no-arg constructor first; passing null for any argument simply leaves that
    // field unset.
    this();
    this.code = code;
    this.relativeCode = relativeCode;
    this.relativeName = relativeName;
    this.diseaseCode = diseaseCode;
    this.diseaseName = diseaseName;
    this.diseaseInfo = diseaseInfo;
    this.inputMode = inputMode;
    this.bussinessOptCode = bussinessOptCode;
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public FamilyDiseaseHistoryItem(FamilyDiseaseHistoryItem other) {
    // Sharing the reference is enough for a copy because String is immutable. Unset fields in
    // other stay null here. A null other throws NullPointerException at this first isSet call.
    if (other.isSetCode()) {
      this.code = other.code;
    }
    if (other.isSetRelativeCode()) {
      this.relativeCode = other.relativeCode;
    }
    if (other.isSetRelativeName()) {
      this.relativeName = other.relativeName;
    }
    if (other.isSetDiseaseCode()) {
      this.diseaseCode = other.diseaseCode;
    }
    if (other.isSetDiseaseName()) {
      this.diseaseName = other.diseaseName;
    }
    if (other.isSetDiseaseInfo()) {
      this.diseaseInfo = other.diseaseInfo;
    }
    if (other.isSetInputMode()) {
      this.inputMode = other.inputMode;
    }
    if (other.isSetBussinessOptCode()) {
      this.bussinessOptCode = other.bussinessOptCode;
    }
  }

  /**
   * Returns an independent instance through the copying constructor.
   */
  public FamilyDiseaseHistoryItem deepCopy() {
    return new FamilyDiseaseHistoryItem(this);
  }

  @Override
  public void clear() {
    // Nulls every field, returning the instance to the state the no-arg constructor produces.
    this.code = null;
    this.relativeCode = null;
    this.relativeName = null;
    this.diseaseCode = null;
    this.diseaseName = null;
    this.diseaseInfo = null;
    this.inputMode = null;
    this.bussinessOptCode = null;
  }

  public String getCode() {
    return this.code;
  }

  /**
   * Returns this so setters can be chained; passing null has the same effect as unsetCode.
   */
  public FamilyDiseaseHistoryItem setCode(String code) {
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
   * Passing true does nothing, because presence follows from the field value; only false clears
   * the field. The decoders call it with true right after assigning the field.
   */
  public void setCodeIsSet(boolean value) {
    if (!value) {
      this.code = null;
    }
  }

  public String getRelativeCode() {
    return this.relativeCode;
  }

  public FamilyDiseaseHistoryItem setRelativeCode(String relativeCode) {
    this.relativeCode = relativeCode;
    return this;
  }

  public void unsetRelativeCode() {
    this.relativeCode = null;
  }

  /** Returns true if field relativeCode is set (has been assigned a value) and false otherwise */
  public boolean isSetRelativeCode() {
    return this.relativeCode != null;
  }

  /**
   * Same contract as setCodeIsSet: true is a no-op and false nulls relativeCode.
   */
  public void setRelativeCodeIsSet(boolean value) {
    if (!value) {
      this.relativeCode = null;
    }
  }

  public String getRelativeName() {
    return this.relativeName;
  }

  public FamilyDiseaseHistoryItem setRelativeName(String relativeName) {
    this.relativeName = relativeName;
    return this;
  }

  public void unsetRelativeName() {
    this.relativeName = null;
  }

  /** Returns true if field relativeName is set (has been assigned a value) and false otherwise */
  public boolean isSetRelativeName() {
    return this.relativeName != null;
  }

  /**
   * true leaves relativeName as it is; false clears it.
   */
  public void setRelativeNameIsSet(boolean value) {
    if (!value) {
      this.relativeName = null;
    }
  }

  public String getDiseaseCode() {
    return this.diseaseCode;
  }

  public FamilyDiseaseHistoryItem setDiseaseCode(String diseaseCode) {
    this.diseaseCode = diseaseCode;
    return this;
  }

  public void unsetDiseaseCode() {
    this.diseaseCode = null;
  }

  /** Returns true if field diseaseCode is set (has been assigned a value) and false otherwise */
  public boolean isSetDiseaseCode() {
    return this.diseaseCode != null;
  }

  /**
   * true leaves diseaseCode as it is; false clears it.
   */
  public void setDiseaseCodeIsSet(boolean value) {
    if (!value) {
      this.diseaseCode = null;
    }
  }

  public String getDiseaseName() {
    return this.diseaseName;
  }

  public FamilyDiseaseHistoryItem setDiseaseName(String diseaseName) {
    this.diseaseName = diseaseName;
    return this;
  }

  public void unsetDiseaseName() {
    this.diseaseName = null;
  }

  /** Returns true if field diseaseName is set (has been assigned a value) and false otherwise */
  public boolean isSetDiseaseName() {
    return this.diseaseName != null;
  }

  /**
   * true leaves diseaseName as it is; false clears it.
   */
  public void setDiseaseNameIsSet(boolean value) {
    if (!value) {
      this.diseaseName = null;
    }
  }

  public String getDiseaseInfo() {
    return this.diseaseInfo;
  }

  public FamilyDiseaseHistoryItem setDiseaseInfo(String diseaseInfo) {
    this.diseaseInfo = diseaseInfo;
    return this;
  }

  public void unsetDiseaseInfo() {
    this.diseaseInfo = null;
  }

  /** Returns true if field diseaseInfo is set (has been assigned a value) and false otherwise */
  public boolean isSetDiseaseInfo() {
    return this.diseaseInfo != null;
  }

  /**
   * true leaves diseaseInfo as it is; false clears it.
   */
  public void setDiseaseInfoIsSet(boolean value) {
    if (!value) {
      this.diseaseInfo = null;
    }
  }

  public String getInputMode() {
    return this.inputMode;
  }

  public FamilyDiseaseHistoryItem setInputMode(String inputMode) {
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

  /**
   * true leaves inputMode as it is; false clears it.
   */
  public void setInputModeIsSet(boolean value) {
    if (!value) {
      this.inputMode = null;
    }
  }

  public String getBussinessOptCode() {
    return this.bussinessOptCode;
  }

  public FamilyDiseaseHistoryItem setBussinessOptCode(String bussinessOptCode) {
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

  /**
   * true leaves bussinessOptCode as it is; false clears it.
   */
  public void setBussinessOptCodeIsSet(boolean value) {
    if (!value) {
      this.bussinessOptCode = null;
    }
  }

  /**
   * Generic setter used by reflective callers. A null value unsets the field, and any non-null
   * value must be a String or the cast throws ClassCastException. Switching on a null field throws
   * NullPointerException.
   */
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case CODE:
      if (value == null) {
        unsetCode();
      } else {
        // Routed through the typed setter so chained-setter behaviour and null handling stay
        // identical to direct calls.
        setCode((String)value);
      }
      break;

    case RELATIVE_CODE:
      if (value == null) {
        unsetRelativeCode();
      } else {
        setRelativeCode((String)value);
      }
      break;

    case RELATIVE_NAME:
      if (value == null) {
        unsetRelativeName();
      } else {
        setRelativeName((String)value);
      }
      break;

    case DISEASE_CODE:
      if (value == null) {
        unsetDiseaseCode();
      } else {
        setDiseaseCode((String)value);
      }
      break;

    case DISEASE_NAME:
      if (value == null) {
        unsetDiseaseName();
      } else {
        setDiseaseName((String)value);
      }
      break;

    case DISEASE_INFO:
      if (value == null) {
        unsetDiseaseInfo();
      } else {
        setDiseaseInfo((String)value);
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
   * Returns the raw field, so an unset field comes back as null rather than as a default.
   */
  public Object getFieldValue(_Fields field) {
    switch (field) {
    case CODE:
      return getCode();

    case RELATIVE_CODE:
      return getRelativeCode();

    case RELATIVE_NAME:
      return getRelativeName();

    case DISEASE_CODE:
      return getDiseaseCode();

    case DISEASE_NAME:
      return getDiseaseName();

    case DISEASE_INFO:
      return getDiseaseInfo();

    case INPUT_MODE:
      return getInputMode();

    case BUSSINESS_OPT_CODE:
      return getBussinessOptCode();

    }
    // Reached only if a constant were added without a matching case, because each of the eight
    // cases returns.
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    // Rejects a null field explicitly with IllegalArgumentException, whereas setFieldValue and
    // getFieldValue fail on null with the switch's NullPointerException.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case CODE:
      return isSetCode();
    case RELATIVE_CODE:
      return isSetRelativeCode();
    case RELATIVE_NAME:
      return isSetRelativeName();
    case DISEASE_CODE:
      return isSetDiseaseCode();
    case DISEASE_NAME:
      return isSetDiseaseName();
    case DISEASE_INFO:
      return isSetDiseaseInfo();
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
    if (that instanceof FamilyDiseaseHistoryItem)
      return this.equals((FamilyDiseaseHistoryItem)that);
    return false;
  }

  /**
   * Compares field by field in id order and stops at the first mismatch.
   */
  public boolean equals(FamilyDiseaseHistoryItem that) {
    if (that == null)
      return false;

    // For each field, the check runs in three steps. When both sides are unset the field counts as
    // equal. When exactly one side is set the result is false. When both are set, String.equals
    // decides, case-sensitively. Example: code "A" on both sides with relativeCode null on this
    // side and "B" on that side returns false at the relativeCode check.
    boolean this_present_code = true && this.isSetCode();
    boolean that_present_code = true && that.isSetCode();
    if (this_present_code || that_present_code) {
      if (!(this_present_code && that_present_code))
        return false;
      // Safe to dereference because reaching this line means both sides are set.
      if (!this.code.equals(that.code))
        return false;
    }

    boolean this_present_relativeCode = true && this.isSetRelativeCode();
    boolean that_present_relativeCode = true && that.isSetRelativeCode();
    if (this_present_relativeCode || that_present_relativeCode) {
      if (!(this_present_relativeCode && that_present_relativeCode))
        return false;
      if (!this.relativeCode.equals(that.relativeCode))
        return false;
    }

    boolean this_present_relativeName = true && this.isSetRelativeName();
    boolean that_present_relativeName = true && that.isSetRelativeName();
    if (this_present_relativeName || that_present_relativeName) {
      if (!(this_present_relativeName && that_present_relativeName))
        return false;
      if (!this.relativeName.equals(that.relativeName))
        return false;
    }

    boolean this_present_diseaseCode = true && this.isSetDiseaseCode();
    boolean that_present_diseaseCode = true && that.isSetDiseaseCode();
    if (this_present_diseaseCode || that_present_diseaseCode) {
      if (!(this_present_diseaseCode && that_present_diseaseCode))
        return false;
      if (!this.diseaseCode.equals(that.diseaseCode))
        return false;
    }

    boolean this_present_diseaseName = true && this.isSetDiseaseName();
    boolean that_present_diseaseName = true && that.isSetDiseaseName();
    if (this_present_diseaseName || that_present_diseaseName) {
      if (!(this_present_diseaseName && that_present_diseaseName))
        return false;
      if (!this.diseaseName.equals(that.diseaseName))
        return false;
    }

    boolean this_present_diseaseInfo = true && this.isSetDiseaseInfo();
    boolean that_present_diseaseInfo = true && that.isSetDiseaseInfo();
    if (this_present_diseaseInfo || that_present_diseaseInfo) {
      if (!(this_present_diseaseInfo && that_present_diseaseInfo))
        return false;
      if (!this.diseaseInfo.equals(that.diseaseInfo))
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

    // Reached only when all eight fields matched under the presence-then-value rule.
    return true;
  }

  @Override
  public int hashCode() {
    return 0;
  }

  /**
   * Orders by fields in id order: first by presence, then by value, and the first nonzero result
   * wins. A null other throws NullPointerException at getClass.
   */
  public int compareTo(FamilyDiseaseHistoryItem other) {
    // Instances of different runtime classes are ordered by class name, so unrelated types still
    // get a consistent order.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;
    FamilyDiseaseHistoryItem typedOther = (FamilyDiseaseHistoryItem)other;

    // Boolean ordering puts false before true, so an unset field sorts first. Example: this.code
    // null and other.code "A" gives false.compareTo(true) = -1, so this orders before other.
    lastComparison = Boolean.valueOf(isSetCode()).compareTo(typedOther.isSetCode());
    if (lastComparison != 0) {
      return lastComparison;
    }
    // Values are compared only when both are set, since the presence comparison above already
    // returned if exactly one was.
    if (isSetCode()) {
      // Compares the two strings lexicographically; a difference here decides the result without
      // looking at later fields.
      lastComparison = TBaseHelper.compareTo(this.code, typedOther.code);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetRelativeCode()).compareTo(typedOther.isSetRelativeCode());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetRelativeCode()) {
      lastComparison = TBaseHelper.compareTo(this.relativeCode, typedOther.relativeCode);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetRelativeName()).compareTo(typedOther.isSetRelativeName());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetRelativeName()) {
      lastComparison = TBaseHelper.compareTo(this.relativeName, typedOther.relativeName);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetDiseaseCode()).compareTo(typedOther.isSetDiseaseCode());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDiseaseCode()) {
      lastComparison = TBaseHelper.compareTo(this.diseaseCode, typedOther.diseaseCode);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetDiseaseName()).compareTo(typedOther.isSetDiseaseName());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDiseaseName()) {
      lastComparison = TBaseHelper.compareTo(this.diseaseName, typedOther.diseaseName);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetDiseaseInfo()).compareTo(typedOther.isSetDiseaseInfo());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDiseaseInfo()) {
      lastComparison = TBaseHelper.compareTo(this.diseaseInfo, typedOther.diseaseInfo);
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
    // Zero only when every field matches in both presence and value, in line with equals.
    return 0;
  }

  /**
   * Same lenient lookup as _Fields.findByThriftId, so unknown ids give null.
   */
  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  public void read(TProtocol iprot) throws TException {
    // Looks up the codec for the protocol's scheme and decodes into this instance. If the protocol
    // reports a scheme class missing from the map, the get returns null and the chained call
    // throws NullPointerException.
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  public void write(TProtocol oprot) throws TException {
    // Encodes through the same registry lookup as read, so both directions always use the same
    // codec family.
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    // Prints every field in id order, writing unset ones as the text null. Example: only code "X"
    // set gives "FamilyDiseaseHistoryItem(code:X, relativeCode:null, ... bussinessOptCode:null)".
    StringBuilder sb = new StringBuilder("FamilyDiseaseHistoryItem(");
    boolean first = true;

    sb.append("code:");
    if (this.code == null) {
      sb.append("null");
    } else {
      sb.append(this.code);
    }
    first = false;
    // A separator precedes each field after the first, so the output has seven ", " separators for
    // eight fields.
    if (!first) sb.append(", ");
    sb.append("relativeCode:");
    if (this.relativeCode == null) {
      sb.append("null");
    } else {
      sb.append(this.relativeCode);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("relativeName:");
    if (this.relativeName == null) {
      sb.append("null");
    } else {
      sb.append(this.relativeName);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("diseaseCode:");
    if (this.diseaseCode == null) {
      sb.append("null");
    } else {
      sb.append(this.diseaseCode);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("diseaseName:");
    if (this.diseaseName == null) {
      sb.append("null");
    } else {
      sb.append(this.diseaseName);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("diseaseInfo:");
    if (this.diseaseInfo == null) {
      sb.append("null");
    } else {
      sb.append(this.diseaseInfo);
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
    // Closes the parenthesis opened by the StringBuilder's initial text.
    sb.append(")");
    return sb.toString();
  }

  /**
   * Empty because no field is required; both codecs still call it, at the end of standard read and
   * the start of standard write.
   */
  public void validate() throws TException {
  }

  /**
   * Java serialization writes the compact-protocol encoding of this struct to the object stream.
   * Any TException is rethrown wrapped in IOException, as the serialization contract expects.
   */
  private void writeObject(ObjectOutputStream out) throws IOException {
    try {
      write(new TCompactProtocol(new TIOStreamTransport(out)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }

  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    try {
      // Decodes the compact encoding into this instance. Fields absent from the stream stay null,
      // and a TException surfaces wrapped in IOException.
      read(new TCompactProtocol(new TIOStreamTransport(in)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }

  /**
   * Hands out a fresh standard codec on each getScheme call.
   */
  private static class FamilyDiseaseHistoryItemStandardSchemeFactory implements SchemeFactory {
    public FamilyDiseaseHistoryItemStandardScheme getScheme() {
      return new FamilyDiseaseHistoryItemStandardScheme();
    }
  }

  /**
   * Field-tagged codec: each value is preceded by its id and type, so fields may arrive in any
   * order and unknown ones can be skipped.
   */
  private static class FamilyDiseaseHistoryItemStandardScheme extends StandardScheme<FamilyDiseaseHistoryItem> {

    /**
     * Reads field headers until a STOP marker, dispatching on the field id. The struct is not
     * cleared first, so a field missing from the input keeps whatever value the instance already
     * held.
     */
    public void read(TProtocol iprot, FamilyDiseaseHistoryItem struct) throws TException {
      TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        // The STOP header ends the struct; without this check the loop would try to read past it.
        if (schemeField.type == TType.STOP) { 
          break;
        }
        switch (schemeField.id) {
          case 1: // CODE
            // A known id arriving with a wrong wire type is skipped rather than read, leaving the
            // field's earlier value untouched.
            if (schemeField.type == TType.STRING) {
              struct.code = iprot.readString();
              struct.setCodeIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // RELATIVE_CODE
            if (schemeField.type == TType.STRING) {
              struct.relativeCode = iprot.readString();
              struct.setRelativeCodeIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 3: // RELATIVE_NAME
            if (schemeField.type == TType.STRING) {
              struct.relativeName = iprot.readString();
              struct.setRelativeNameIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 4: // DISEASE_CODE
            if (schemeField.type == TType.STRING) {
              struct.diseaseCode = iprot.readString();
              struct.setDiseaseCodeIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 5: // DISEASE_NAME
            if (schemeField.type == TType.STRING) {
              struct.diseaseName = iprot.readString();
              struct.setDiseaseNameIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 6: // DISEASE_INFO
            if (schemeField.type == TType.STRING) {
              struct.diseaseInfo = iprot.readString();
              struct.setDiseaseInfoIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 7: // INPUT_MODE
            if (schemeField.type == TType.STRING) {
              struct.inputMode = iprot.readString();
              struct.setInputModeIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 8: // BUSSINESS_OPT_CODE
            if (schemeField.type == TType.STRING) {
              struct.bussinessOptCode = iprot.readString();
              struct.setBussinessOptCodeIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          // Unknown ids, e.g. 9 from a newer peer, are skipped by their declared type, so extra
          // fields do not break decoding.
          default:
            TProtocolUtil.skip(iprot, schemeField.type);
        }
        // Closes each field, including skipped ones, to keep the protocol's field framing
        // balanced.
        iprot.readFieldEnd();
      }
      // Closes the struct after the STOP marker, pairing with readStructBegin.
      iprot.readStructEnd();

      // Runs after all fields are read; currently it never rejects anything.
      struct.validate();
    }

    /**
     * Writes only non-null fields, each with its descriptor's id and type, then a STOP marker. An
     * all-null struct therefore encodes as just the struct framing and STOP.
     */
    public void write(TProtocol oprot, FamilyDiseaseHistoryItem struct) throws TException {
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      if (struct.code != null) {
        oprot.writeFieldBegin(CODE_FIELD_DESC);
        oprot.writeString(struct.code);
        oprot.writeFieldEnd();
      }
      if (struct.relativeCode != null) {
        oprot.writeFieldBegin(RELATIVE_CODE_FIELD_DESC);
        oprot.writeString(struct.relativeCode);
        oprot.writeFieldEnd();
      }
      if (struct.relativeName != null) {
        oprot.writeFieldBegin(RELATIVE_NAME_FIELD_DESC);
        oprot.writeString(struct.relativeName);
        oprot.writeFieldEnd();
      }
      if (struct.diseaseCode != null) {
        oprot.writeFieldBegin(DISEASE_CODE_FIELD_DESC);
        oprot.writeString(struct.diseaseCode);
        oprot.writeFieldEnd();
      }
      if (struct.diseaseName != null) {
        oprot.writeFieldBegin(DISEASE_NAME_FIELD_DESC);
        oprot.writeString(struct.diseaseName);
        oprot.writeFieldEnd();
      }
      if (struct.diseaseInfo != null) {
        oprot.writeFieldBegin(DISEASE_INFO_FIELD_DESC);
        oprot.writeString(struct.diseaseInfo);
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
      // Terminates the field list; the reader's loop depends on this marker to stop.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  /**
   * Hands out a fresh tuple codec on each getScheme call.
   */
  private static class FamilyDiseaseHistoryItemTupleSchemeFactory implements SchemeFactory {
    public FamilyDiseaseHistoryItemTupleScheme getScheme() {
      return new FamilyDiseaseHistoryItemTupleScheme();
    }
  }

  /**
   * Dense codec with no ids or types on the wire. Writer and reader must agree on the exact field
   * order and on the bitset width of 8, so peers with different field sets cannot decode each
   * other.
   */
  private static class FamilyDiseaseHistoryItemTupleScheme extends TupleScheme<FamilyDiseaseHistoryItem> {

    @Override
    public void write(TProtocol prot, FamilyDiseaseHistoryItem struct) throws TException {
      // Requires a TTupleProtocol; any other protocol type fails here with ClassCastException.
      TTupleProtocol oprot = (TTupleProtocol) prot;
      // Bit i records whether field id i+1 is present. Example: only code and diseaseName set
      // gives bits 0 and 4, followed by those two strings in that order.
      BitSet optionals = new BitSet();
      if (struct.isSetCode()) {
        optionals.set(0);
      }
      if (struct.isSetRelativeCode()) {
        optionals.set(1);
      }
      if (struct.isSetRelativeName()) {
        optionals.set(2);
      }
      if (struct.isSetDiseaseCode()) {
        optionals.set(3);
      }
      if (struct.isSetDiseaseName()) {
        optionals.set(4);
      }
      if (struct.isSetDiseaseInfo()) {
        optionals.set(5);
      }
      if (struct.isSetInputMode()) {
        optionals.set(6);
      }
      if (struct.isSetBussinessOptCode()) {
        optionals.set(7);
      }
      // The width 8 must match readBitSet(8) on the reading side, or later values would be
      // misaligned.
      oprot.writeBitSet(optionals, 8);
      // Values follow in bit order and only for set bits, which is exactly the order the reader
      // consumes them.
      if (struct.isSetCode()) {
        oprot.writeString(struct.code);
      }
      if (struct.isSetRelativeCode()) {
        oprot.writeString(struct.relativeCode);
      }
      if (struct.isSetRelativeName()) {
        oprot.writeString(struct.relativeName);
      }
      if (struct.isSetDiseaseCode()) {
        oprot.writeString(struct.diseaseCode);
      }
      if (struct.isSetDiseaseName()) {
        oprot.writeString(struct.diseaseName);
      }
      if (struct.isSetDiseaseInfo()) {
        oprot.writeString(struct.diseaseInfo);
      }
      if (struct.isSetInputMode()) {
        oprot.writeString(struct.inputMode);
      }
      if (struct.isSetBussinessOptCode()) {
        oprot.writeString(struct.bussinessOptCode);
      }
    }

    @Override
    public void read(TProtocol prot, FamilyDiseaseHistoryItem struct) throws TException {
      // Same TTupleProtocol requirement as the writer; the cast throws for any other protocol.
      TTupleProtocol iprot = (TTupleProtocol) prot;
      // Reads the 8-bit presence mask written by the tuple writer; a cleared bit means that value
      // is absent from the stream.
      BitSet incoming = iprot.readBitSet(8);
      // Each set bit consumes one string in field order. Clear bits leave the field untouched, so
      // reading into a reused instance keeps its old values there. No validate call follows.
      if (incoming.get(0)) {
        struct.code = iprot.readString();
        struct.setCodeIsSet(true);
      }
      if (incoming.get(1)) {
        struct.relativeCode = iprot.readString();
        struct.setRelativeCodeIsSet(true);
      }
      if (incoming.get(2)) {
        struct.relativeName = iprot.readString();
        struct.setRelativeNameIsSet(true);
      }
      if (incoming.get(3)) {
        struct.diseaseCode = iprot.readString();
        struct.setDiseaseCodeIsSet(true);
      }
      if (incoming.get(4)) {
        struct.diseaseName = iprot.readString();
        struct.setDiseaseNameIsSet(true);
      }
      if (incoming.get(5)) {
        struct.diseaseInfo = iprot.readString();
        struct.setDiseaseInfoIsSet(true);
      }
      if (incoming.get(6)) {
        struct.inputMode = iprot.readString();
        struct.setInputModeIsSet(true);
      }
      if (incoming.get(7)) {
        struct.bussinessOptCode = iprot.readString();
        struct.setBussinessOptCodeIsSet(true);
      }
    }
  }

}
