/*
 * Holds one blood sugar record as a Thrift struct of six strings, a double and a long, and
 * converts it to and from Thrift protocols. read and write look up a scheme factory in the static
 * schemes map by the protocol's scheme class. The standard scheme writes tagged fields ended by a
 * stop marker, while the tuple scheme writes an 8-bit presence mask followed by only the present
 * values. A string field counts as set when it is non-null, while the double and the long track
 * presence in a shared BitSet that the setters, clear and the copy constructor keep in step. Java
 * serialization goes through the same write and read using the compact protocol.
 */
package cyvofen.com.im.healthRecord.healthyDevices.bloodsugar;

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

public class BloodSugarItem implements TBase<BloodSugarItem, BloodSugarItem._Fields>, java.io.Serializable, Cloneable {
  /**
   * Struct name passed to writeStructBegin by the standard scheme.
   */
  private static final TStruct STRUCT_DESC = new TStruct("BloodSugarItem");

  /**
   * Each descriptor pairs a field name with its wire type and id. Ids 1 to 8 must match both
   * _Fields and the case labels in the standard scheme's read switch, or the reader skips the
   * field.
   */
  private static final TField BSM_ID_FIELD_DESC = new TField("bsmId", TType.STRING, (short)1);
  private static final TField PERSON_CODE_FIELD_DESC = new TField("personCode", TType.STRING, (short)2);
  private static final TField BLOOD_SUGARVALUE_FIELD_DESC = new TField("bloodSugarvalue", TType.DOUBLE, (short)3);
  private static final TField SOURCE_TYPE_FIELD_DESC = new TField("sourceType", TType.STRING, (short)4);
  private static final TField TEST_TIME_FIELD_DESC = new TField("testTime", TType.I64, (short)5);
  private static final TField EQU_CODE_FIELD_DESC = new TField("equCode", TType.STRING, (short)6);
  private static final TField SUGAR_EVENT_TYPE_CODE_FIELD_DESC = new TField("sugarEventTypeCode", TType.STRING, (short)7);
  private static final TField SUGAR_TYPE_CODE_FIELD_DESC = new TField("sugarTypeCode", TType.STRING, (short)8);

  /**
   * read and write index this map by the protocol's getScheme(), so only the standard and tuple
   * scheme classes are handled. Any other scheme class makes get return null, and the following
   * getScheme call then throws a NullPointerException.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    schemes.put(StandardScheme.class, new BloodSugarItemStandardSchemeFactory());
    schemes.put(TupleScheme.class, new BloodSugarItemTupleSchemeFactory());
  }

  /**
   * The fields are public and may be assigned directly. Assigning bloodSugarvalue or testTime that
   * way does not raise their isset bits, and the tuple scheme and compareTo both read those bits.
   */
  public String bsmId;
  public String personCode;
  public double bloodSugarvalue;
  public String sourceType;
  public long testTime;
  public String equCode;
  public String sugarEventTypeCode;
  public String sugarTypeCode;

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements TFieldIdEnum {
    /**
     * Each constant carries the wire id used by findByThriftId and the wire name used by
     * findByName.
     */
    BSM_ID((short)1, "bsmId"),
    PERSON_CODE((short)2, "personCode"),
    BLOOD_SUGARVALUE((short)3, "bloodSugarvalue"),
    SOURCE_TYPE((short)4, "sourceType"),
    TEST_TIME((short)5, "testTime"),
    EQU_CODE((short)6, "equCode"),
    SUGAR_EVENT_TYPE_CODE((short)7, "sugarEventTypeCode"),
    SUGAR_TYPE_CODE((short)8, "sugarTypeCode");

    /**
     * Filled once from every constant in the static block below. The keys are wire names such as
     * "bsmId", not constant names such as "BSM_ID".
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
      // Ids are matched literally. Any id outside 1 to 8, including 0 or a negative value, returns
      // null, and fieldForId passes that null on to its caller.
      switch(fieldId) {
        case 1: // BSM_ID
          return BSM_ID;
        case 2: // PERSON_CODE
          return PERSON_CODE;
        case 3: // BLOOD_SUGARVALUE
          return BLOOD_SUGARVALUE;
        case 4: // SOURCE_TYPE
          return SOURCE_TYPE;
        case 5: // TEST_TIME
          return TEST_TIME;
        case 6: // EQU_CODE
          return EQU_CODE;
        case 7: // SUGAR_EVENT_TYPE_CODE
          return SUGAR_EVENT_TYPE_CODE;
        case 8: // SUGAR_TYPE_CODE
          return SUGAR_TYPE_CODE;
        default:
          return null;
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, throwing an exception
     * if it is not found.
     */
    public static _Fields findByThriftIdOrThrow(int fieldId) {
      // Turns the null from findByThriftId into an IllegalArgumentException. For example,
      // findByThriftIdOrThrow(9) reports "Field 9 doesn't exist!".
      _Fields fields = findByThriftId(fieldId);
      if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
      return fields;
    }

    /**
     * Find the _Fields constant that matches name, or null if its not found.
     */
    public static _Fields findByName(String name) {
      // The lookup is case-sensitive and uses the wire name: "bsmId" gives BSM_ID, while "BSM_ID"
      // gives null.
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
  private static final int __BLOODSUGARVALUE_ISSET_ID = 0;
  /**
   * Bit 0 tracks bloodSugarvalue and bit 1 tracks testTime. The string fields need no bit because
   * null already marks them unset.
   */
  private static final int __TESTTIME_ISSET_ID = 1;
  /**
   * Per-instance presence bits for the two primitive fields, since a stored 0.0 or 0 cannot by
   * itself show whether a value was ever assigned.
   */
  private BitSet __isset_bit_vector = new BitSet(2);

  /**
   * Unmodifiable metadata registered with FieldMetaData under this class, so Thrift utilities can
   * look up the struct's fields by class. Every field is marked DEFAULT requirement, and validate
   * checks none of them.
   */
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    tmpMap.put(_Fields.BSM_ID, new FieldMetaData("bsmId", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.PERSON_CODE, new FieldMetaData("personCode", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.BLOOD_SUGARVALUE, new FieldMetaData("bloodSugarvalue", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.DOUBLE)));
    tmpMap.put(_Fields.SOURCE_TYPE, new FieldMetaData("sourceType", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.TEST_TIME, new FieldMetaData("testTime", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.I64)));
    tmpMap.put(_Fields.EQU_CODE, new FieldMetaData("equCode", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.SUGAR_EVENT_TYPE_CODE, new FieldMetaData("sugarEventTypeCode", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.SUGAR_TYPE_CODE, new FieldMetaData("sugarTypeCode", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    FieldMetaData.addStructMetaDataMap(BloodSugarItem.class, metaDataMap);
  }

  /**
   * Leaves every string null and both isset bits clear, so isSet reports all eight fields as
   * unset.
   */
  public BloodSugarItem() {
  }

  /**
   * Marks both primitives as set even when they are passed as zero, while a null string argument
   * leaves that field unset. For example, new BloodSugarItem(null, "p", 0.0, null, 0L, null, null,
   * null) gives isSetBloodSugarvalue() true but isSetBsmId() false.
   */
  public BloodSugarItem(
    String bsmId,
    String personCode,
    double bloodSugarvalue,
    String sourceType,
    long testTime,
    String equCode,
    String sugarEventTypeCode,
    String sugarTypeCode)
  {
    this();
    this.bsmId = bsmId;
    this.personCode = personCode;
    this.bloodSugarvalue = bloodSugarvalue;
    setBloodSugarvalueIsSet(true);
    this.sourceType = sourceType;
    this.testTime = testTime;
    setTestTimeIsSet(true);
    this.equCode = equCode;
    this.sugarEventTypeCode = sugarEventTypeCode;
    this.sugarTypeCode = sugarTypeCode;
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public BloodSugarItem(BloodSugarItem other) {
    // Clears this instance's own BitSet and ORs the other's bits into it instead of sharing the
    // reference. As a result, a later unset on either object does not change the other.
    __isset_bit_vector.clear();
    __isset_bit_vector.or(other.__isset_bit_vector);
    // Strings are immutable, so copying the reference is enough for an independent copy. An unset
    // source field is skipped and stays null here as well.
    if (other.isSetBsmId()) {
      this.bsmId = other.bsmId;
    }
    if (other.isSetPersonCode()) {
      this.personCode = other.personCode;
    }
    // The primitives are copied unconditionally; whether they count as set comes from the bits
    // copied above.
    this.bloodSugarvalue = other.bloodSugarvalue;
    if (other.isSetSourceType()) {
      this.sourceType = other.sourceType;
    }
    this.testTime = other.testTime;
    if (other.isSetEquCode()) {
      this.equCode = other.equCode;
    }
    if (other.isSetSugarEventTypeCode()) {
      this.sugarEventTypeCode = other.sugarEventTypeCode;
    }
    if (other.isSetSugarTypeCode()) {
      this.sugarTypeCode = other.sugarTypeCode;
    }
  }

  /**
   * Returns an independent instance by way of the copy constructor, so changing the copy's fields
   * or bits leaves this object unchanged.
   */
  public BloodSugarItem deepCopy() {
    return new BloodSugarItem(this);
  }

  @Override
  public void clear() {
    this.bsmId = null;
    this.personCode = null;
    setBloodSugarvalueIsSet(false);
    this.bloodSugarvalue = 0.0;
    this.sourceType = null;
    setTestTimeIsSet(false);
    this.testTime = 0;
    this.equCode = null;
    this.sugarEventTypeCode = null;
    this.sugarTypeCode = null;
  }

  public String getBsmId() {
    return this.bsmId;
  }

  /**
   * The setters return this so calls can be chained, as in new
   * BloodSugarItem().setBsmId("a").setTestTime(5L). Passing null to a string setter leaves that
   * field unset.
   */
  public BloodSugarItem setBsmId(String bsmId) {
    this.bsmId = bsmId;
    return this;
  }

  public void unsetBsmId() {
    this.bsmId = null;
  }

  /** Returns true if field bsmId is set (has been assigned a value) and false otherwise */
  public boolean isSetBsmId() {
    return this.bsmId != null;
  }

  /**
   * Only false has an effect, nulling the field. true changes nothing, because a string field is
   * set exactly when it is non-null.
   */
  public void setBsmIdIsSet(boolean value) {
    if (!value) {
      this.bsmId = null;
    }
  }

  public String getPersonCode() {
    return this.personCode;
  }

  public BloodSugarItem setPersonCode(String personCode) {
    this.personCode = personCode;
    return this;
  }

  public void unsetPersonCode() {
    this.personCode = null;
  }

  /** Returns true if field personCode is set (has been assigned a value) and false otherwise */
  public boolean isSetPersonCode() {
    return this.personCode != null;
  }

  public void setPersonCodeIsSet(boolean value) {
    if (!value) {
      this.personCode = null;
    }
  }

  public double getBloodSugarvalue() {
    return this.bloodSugarvalue;
  }

  /**
   * Stores the value and raises bit 0, so even 0.0 counts as set afterwards.
   */
  public BloodSugarItem setBloodSugarvalue(double bloodSugarvalue) {
    this.bloodSugarvalue = bloodSugarvalue;
    setBloodSugarvalueIsSet(true);
    return this;
  }

  /**
   * Clears only the bit. The stored double stays in place, and getBloodSugarvalue still returns
   * it.
   */
  public void unsetBloodSugarvalue() {
    __isset_bit_vector.clear(__BLOODSUGARVALUE_ISSET_ID);
  }

  /** Returns true if field bloodSugarvalue is set (has been assigned a value) and false otherwise */
  public boolean isSetBloodSugarvalue() {
    return __isset_bit_vector.get(__BLOODSUGARVALUE_ISSET_ID);
  }

  /**
   * Sets or clears bit 0 without touching the stored value, so a caller can mark a directly
   * assigned public field as present.
   */
  public void setBloodSugarvalueIsSet(boolean value) {
    __isset_bit_vector.set(__BLOODSUGARVALUE_ISSET_ID, value);
  }

  public String getSourceType() {
    return this.sourceType;
  }

  public BloodSugarItem setSourceType(String sourceType) {
    this.sourceType = sourceType;
    return this;
  }

  public void unsetSourceType() {
    this.sourceType = null;
  }

  /** Returns true if field sourceType is set (has been assigned a value) and false otherwise */
  public boolean isSetSourceType() {
    return this.sourceType != null;
  }

  public void setSourceTypeIsSet(boolean value) {
    if (!value) {
      this.sourceType = null;
    }
  }

  public long getTestTime() {
    return this.testTime;
  }

  /**
   * Stores the value and raises bit 1, so even 0 counts as set afterwards.
   */
  public BloodSugarItem setTestTime(long testTime) {
    this.testTime = testTime;
    setTestTimeIsSet(true);
    return this;
  }

  public void unsetTestTime() {
    // Clears only bit 1. The stored long stays in place, and getTestTime still returns it.
    __isset_bit_vector.clear(__TESTTIME_ISSET_ID);
  }

  /** Returns true if field testTime is set (has been assigned a value) and false otherwise */
  public boolean isSetTestTime() {
    return __isset_bit_vector.get(__TESTTIME_ISSET_ID);
  }

  public void setTestTimeIsSet(boolean value) {
    __isset_bit_vector.set(__TESTTIME_ISSET_ID, value);
  }

  public String getEquCode() {
    return this.equCode;
  }

  public BloodSugarItem setEquCode(String equCode) {
    this.equCode = equCode;
    return this;
  }

  public void unsetEquCode() {
    this.equCode = null;
  }

  /** Returns true if field equCode is set (has been assigned a value) and false otherwise */
  public boolean isSetEquCode() {
    return this.equCode != null;
  }

  public void setEquCodeIsSet(boolean value) {
    if (!value) {
      this.equCode = null;
    }
  }

  public String getSugarEventTypeCode() {
    return this.sugarEventTypeCode;
  }

  public BloodSugarItem setSugarEventTypeCode(String sugarEventTypeCode) {
    this.sugarEventTypeCode = sugarEventTypeCode;
    return this;
  }

  public void unsetSugarEventTypeCode() {
    this.sugarEventTypeCode = null;
  }

  /** Returns true if field sugarEventTypeCode is set (has been assigned a value) and false otherwise */
  public boolean isSetSugarEventTypeCode() {
    return this.sugarEventTypeCode != null;
  }

  public void setSugarEventTypeCodeIsSet(boolean value) {
    if (!value) {
      this.sugarEventTypeCode = null;
    }
  }

  public String getSugarTypeCode() {
    return this.sugarTypeCode;
  }

  public BloodSugarItem setSugarTypeCode(String sugarTypeCode) {
    this.sugarTypeCode = sugarTypeCode;
    return this;
  }

  public void unsetSugarTypeCode() {
    this.sugarTypeCode = null;
  }

  /** Returns true if field sugarTypeCode is set (has been assigned a value) and false otherwise */
  public boolean isSetSugarTypeCode() {
    return this.sugarTypeCode != null;
  }

  public void setSugarTypeCodeIsSet(boolean value) {
    if (!value) {
      this.sugarTypeCode = null;
    }
  }

  /**
   * Generic setter keyed by _Fields, where null means unset and any other value is cast to the
   * field's boxed type. A value of the wrong class throws ClassCastException; for example, an
   * Integer passed for TEST_TIME fails the Long cast instead of widening.
   */
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case BSM_ID:
      if (value == null) {
        unsetBsmId();
      } else {
        setBsmId((String)value);
      }
      break;

    case PERSON_CODE:
      if (value == null) {
        unsetPersonCode();
      } else {
        setPersonCode((String)value);
      }
      break;

    case BLOOD_SUGARVALUE:
      if (value == null) {
        unsetBloodSugarvalue();
      } else {
        setBloodSugarvalue((Double)value);
      }
      break;

    case SOURCE_TYPE:
      if (value == null) {
        unsetSourceType();
      } else {
        setSourceType((String)value);
      }
      break;

    case TEST_TIME:
      if (value == null) {
        unsetTestTime();
      } else {
        setTestTime((Long)value);
      }
      break;

    case EQU_CODE:
      if (value == null) {
        unsetEquCode();
      } else {
        setEquCode((String)value);
      }
      break;

    case SUGAR_EVENT_TYPE_CODE:
      if (value == null) {
        unsetSugarEventTypeCode();
      } else {
        setSugarEventTypeCode((String)value);
      }
      break;

    case SUGAR_TYPE_CODE:
      if (value == null) {
        unsetSugarTypeCode();
      } else {
        setSugarTypeCode((String)value);
      }
      break;

    }
  }

  /**
   * Boxes the primitives and returns whatever is stored, whatever the isset bit says. An unset
   * bloodSugarvalue therefore reads back as 0.0, or as the last value it held before unset.
   */
  public Object getFieldValue(_Fields field) {
    switch (field) {
    case BSM_ID:
      return getBsmId();

    case PERSON_CODE:
      return getPersonCode();

    case BLOOD_SUGARVALUE:
      return Double.valueOf(getBloodSugarvalue());

    case SOURCE_TYPE:
      return getSourceType();

    case TEST_TIME:
      return Long.valueOf(getTestTime());

    case EQU_CODE:
      return getEquCode();

    case SUGAR_EVENT_TYPE_CODE:
      return getSugarEventTypeCode();

    case SUGAR_TYPE_CODE:
      return getSugarTypeCode();

    }
    // Reached only when a _Fields constant has no case above. A null field throws a
    // NullPointerException from the switch before this point.
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    // Rejects null explicitly, before the switch would throw on it.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case BSM_ID:
      return isSetBsmId();
    case PERSON_CODE:
      return isSetPersonCode();
    case BLOOD_SUGARVALUE:
      return isSetBloodSugarvalue();
    case SOURCE_TYPE:
      return isSetSourceType();
    case TEST_TIME:
      return isSetTestTime();
    case EQU_CODE:
      return isSetEquCode();
    case SUGAR_EVENT_TYPE_CODE:
      return isSetSugarEventTypeCode();
    case SUGAR_TYPE_CODE:
      return isSetSugarTypeCode();
    }
    // Reached only when a _Fields constant has no case in the switch above.
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    // Returns false for null and for any object that is not a BloodSugarItem; every BloodSugarItem
    // is passed to the typed overload.
    if (that == null)
      return false;
    if (that instanceof BloodSugarItem)
      return this.equals((BloodSugarItem)that);
    return false;
  }

  /**
   * For each string field, both sides must be present or both absent, and present values must
   * match by String.equals. The presence test runs first so that a null on one side returns false
   * instead of dereferencing null.
   */
  public boolean equals(BloodSugarItem that) {
    if (that == null)
      return false;

    boolean this_present_bsmId = true && this.isSetBsmId();
    boolean that_present_bsmId = true && that.isSetBsmId();
    if (this_present_bsmId || that_present_bsmId) {
      if (!(this_present_bsmId && that_present_bsmId))
        return false;
      if (!this.bsmId.equals(that.bsmId))
        return false;
    }

    boolean this_present_personCode = true && this.isSetPersonCode();
    boolean that_present_personCode = true && that.isSetPersonCode();
    if (this_present_personCode || that_present_personCode) {
      if (!(this_present_personCode && that_present_personCode))
        return false;
      if (!this.personCode.equals(that.personCode))
        return false;
    }

    // The double and the long are compared by value alone, without their isset bits, so an unset
    // 0.0 equals a set 0.0. The comparison uses !=, so NaN never equals NaN and 0.0 equals -0.0.
    boolean this_present_bloodSugarvalue = true;
    boolean that_present_bloodSugarvalue = true;
    if (this_present_bloodSugarvalue || that_present_bloodSugarvalue) {
      if (!(this_present_bloodSugarvalue && that_present_bloodSugarvalue))
        return false;
      if (this.bloodSugarvalue != that.bloodSugarvalue)
        return false;
    }

    boolean this_present_sourceType = true && this.isSetSourceType();
    boolean that_present_sourceType = true && that.isSetSourceType();
    if (this_present_sourceType || that_present_sourceType) {
      if (!(this_present_sourceType && that_present_sourceType))
        return false;
      if (!this.sourceType.equals(that.sourceType))
        return false;
    }

    boolean this_present_testTime = true;
    boolean that_present_testTime = true;
    if (this_present_testTime || that_present_testTime) {
      if (!(this_present_testTime && that_present_testTime))
        return false;
      if (this.testTime != that.testTime)
        return false;
    }

    boolean this_present_equCode = true && this.isSetEquCode();
    boolean that_present_equCode = true && that.isSetEquCode();
    if (this_present_equCode || that_present_equCode) {
      if (!(this_present_equCode && that_present_equCode))
        return false;
      if (!this.equCode.equals(that.equCode))
        return false;
    }

    boolean this_present_sugarEventTypeCode = true && this.isSetSugarEventTypeCode();
    boolean that_present_sugarEventTypeCode = true && that.isSetSugarEventTypeCode();
    if (this_present_sugarEventTypeCode || that_present_sugarEventTypeCode) {
      if (!(this_present_sugarEventTypeCode && that_present_sugarEventTypeCode))
        return false;
      if (!this.sugarEventTypeCode.equals(that.sugarEventTypeCode))
        return false;
    }

    boolean this_present_sugarTypeCode = true && this.isSetSugarTypeCode();
    boolean that_present_sugarTypeCode = true && that.isSetSugarTypeCode();
    if (this_present_sugarTypeCode || that_present_sugarTypeCode) {
      if (!(this_present_sugarTypeCode && that_present_sugarTypeCode))
        return false;
      if (!this.sugarTypeCode.equals(that.sugarTypeCode))
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    return 0;
  }

  public int compareTo(BloodSugarItem other) {
    // An instance of a different runtime class is ordered by class name before any field is
    // examined. A null other throws NullPointerException here.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;
    BloodSugarItem typedOther = (BloodSugarItem)other;

    // Fields are compared in id order, and the first nonzero result is returned. For each field an
    // unset value sorts before a set one, because Boolean false is less than true, and values are
    // compared only when both are set. Example: with equal bsmId values and personCode set only on
    // this object, the result is positive.
    lastComparison = Boolean.valueOf(isSetBsmId()).compareTo(typedOther.isSetBsmId());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetBsmId()) {
      lastComparison = TBaseHelper.compareTo(this.bsmId, typedOther.bsmId);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetPersonCode()).compareTo(typedOther.isSetPersonCode());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetPersonCode()) {
      lastComparison = TBaseHelper.compareTo(this.personCode, typedOther.personCode);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    // Here the primitives take part only when their isset bits are set, while equals compares them
    // by value alone.
    lastComparison = Boolean.valueOf(isSetBloodSugarvalue()).compareTo(typedOther.isSetBloodSugarvalue());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetBloodSugarvalue()) {
      lastComparison = TBaseHelper.compareTo(this.bloodSugarvalue, typedOther.bloodSugarvalue);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetSourceType()).compareTo(typedOther.isSetSourceType());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetSourceType()) {
      lastComparison = TBaseHelper.compareTo(this.sourceType, typedOther.sourceType);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetTestTime()).compareTo(typedOther.isSetTestTime());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetTestTime()) {
      lastComparison = TBaseHelper.compareTo(this.testTime, typedOther.testTime);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetEquCode()).compareTo(typedOther.isSetEquCode());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetEquCode()) {
      lastComparison = TBaseHelper.compareTo(this.equCode, typedOther.equCode);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetSugarEventTypeCode()).compareTo(typedOther.isSetSugarEventTypeCode());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetSugarEventTypeCode()) {
      lastComparison = TBaseHelper.compareTo(this.sugarEventTypeCode, typedOther.sugarEventTypeCode);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetSugarTypeCode()).compareTo(typedOther.isSetSugarTypeCode());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetSugarTypeCode()) {
      lastComparison = TBaseHelper.compareTo(this.sugarTypeCode, typedOther.sugarTypeCode);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  /**
   * Delegates to _Fields.findByThriftId, so an id outside 1 to 8 yields null.
   */
  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  /**
   * Fills this instance in place from the protocol, using a fresh scheme from the matching
   * factory. Fields absent from the input keep the values they held before the call.
   */
  public void read(TProtocol iprot) throws TException {
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  /**
   * Encodes this instance with the scheme that matches the protocol, the tagged standard form or
   * the bit-masked tuple form.
   */
  public void write(TProtocol oprot) throws TException {
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("BloodSugarItem(");
    boolean first = true;

    sb.append("bsmId:");
    if (this.bsmId == null) {
      sb.append("null");
    } else {
      sb.append(this.bsmId);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("personCode:");
    if (this.personCode == null) {
      sb.append("null");
    } else {
      sb.append(this.personCode);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("bloodSugarvalue:");
    sb.append(this.bloodSugarvalue);
    first = false;
    if (!first) sb.append(", ");
    sb.append("sourceType:");
    if (this.sourceType == null) {
      sb.append("null");
    } else {
      sb.append(this.sourceType);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("testTime:");
    sb.append(this.testTime);
    first = false;
    if (!first) sb.append(", ");
    sb.append("equCode:");
    if (this.equCode == null) {
      sb.append("null");
    } else {
      sb.append(this.equCode);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("sugarEventTypeCode:");
    if (this.sugarEventTypeCode == null) {
      sb.append("null");
    } else {
      sb.append(this.sugarEventTypeCode);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("sugarTypeCode:");
    if (this.sugarTypeCode == null) {
      sb.append("null");
    } else {
      sb.append(this.sugarTypeCode);
    }
    first = false;
    sb.append(")");
    return sb.toString();
  }

  /**
   * Performs no checks, so the read and write methods accept an item with any field missing.
   */
  public void validate() throws TException {
  }

  /**
   * Java serialization writes the compact Thrift encoding of this struct to the object stream. Any
   * TException is wrapped in an IOException, as the serialization contract requires.
   */
  private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
    try {
      write(new TCompactProtocol(new TIOStreamTransport(out)));
    } catch (TException te) {
      throw new java.io.IOException(te);
    }
  }

  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
    try {
      // No defaultReadObject call is made, so no fields are restored from the stream. The BitSet
      // must therefore exist before read raises bits in it, or the first primitive field read
      // would hit a null vector.
      __isset_bit_vector = new BitSet(1);
      read(new TCompactProtocol(new TIOStreamTransport(in)));
    } catch (TException te) {
      throw new java.io.IOException(te);
    }
  }

  /**
   * Hands out a new standard scheme on each call.
   */
  private static class BloodSugarItemStandardSchemeFactory implements SchemeFactory {
    public BloodSugarItemStandardScheme getScheme() {
      return new BloodSugarItemStandardScheme();
    }
  }

  private static class BloodSugarItemStandardScheme extends StandardScheme<BloodSugarItem> {

    /**
     * Loops over tagged fields until STOP. A known id with the expected wire type is read and
     * marked set. A known id with a different type, and any unknown id, is skipped, so such input
     * is ignored instead of failing. If an id repeats, the later value overwrites the earlier one.
     */
    public void read(TProtocol iprot, BloodSugarItem struct) throws TException {
      TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        if (schemeField.type == TType.STOP) { 
          break;
        }
        switch (schemeField.id) {
          case 1: // BSM_ID
            if (schemeField.type == TType.STRING) {
              struct.bsmId = iprot.readString();
              // For string fields setXIsSet(true) has no effect; presence follows from the
              // non-null value just read.
              struct.setBsmIdIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // PERSON_CODE
            if (schemeField.type == TType.STRING) {
              struct.personCode = iprot.readString();
              struct.setPersonCodeIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 3: // BLOOD_SUGARVALUE
            if (schemeField.type == TType.DOUBLE) {
              struct.bloodSugarvalue = iprot.readDouble();
              struct.setBloodSugarvalueIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 4: // SOURCE_TYPE
            if (schemeField.type == TType.STRING) {
              struct.sourceType = iprot.readString();
              struct.setSourceTypeIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 5: // TEST_TIME
            if (schemeField.type == TType.I64) {
              struct.testTime = iprot.readI64();
              struct.setTestTimeIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 6: // EQU_CODE
            if (schemeField.type == TType.STRING) {
              struct.equCode = iprot.readString();
              struct.setEquCodeIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 7: // SUGAR_EVENT_TYPE_CODE
            if (schemeField.type == TType.STRING) {
              struct.sugarEventTypeCode = iprot.readString();
              struct.setSugarEventTypeCodeIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 8: // SUGAR_TYPE_CODE
            if (schemeField.type == TType.STRING) {
              struct.sugarTypeCode = iprot.readString();
              struct.setSugarTypeCodeIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          default:
            TProtocolUtil.skip(iprot, schemeField.type);
        }
        // Each field is closed before the next header is read, whether it was consumed or skipped.
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
      // Called once the whole struct has been consumed, so it sees the fully populated item.
      struct.validate();
    }

    public void write(TProtocol oprot, BloodSugarItem struct) throws TException {
      // Called before anything is written, so the output is never a partial struct.
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      // String fields are written only when non-null.
      if (struct.bsmId != null) {
        oprot.writeFieldBegin(BSM_ID_FIELD_DESC);
        oprot.writeString(struct.bsmId);
        oprot.writeFieldEnd();
      }
      if (struct.personCode != null) {
        oprot.writeFieldBegin(PERSON_CODE_FIELD_DESC);
        oprot.writeString(struct.personCode);
        oprot.writeFieldEnd();
      }
      // The double is written even when its bit is clear, and the long below is too. A
      // standard-scheme round trip therefore marks both as set on the reading side.
      oprot.writeFieldBegin(BLOOD_SUGARVALUE_FIELD_DESC);
      oprot.writeDouble(struct.bloodSugarvalue);
      oprot.writeFieldEnd();
      if (struct.sourceType != null) {
        oprot.writeFieldBegin(SOURCE_TYPE_FIELD_DESC);
        oprot.writeString(struct.sourceType);
        oprot.writeFieldEnd();
      }
      oprot.writeFieldBegin(TEST_TIME_FIELD_DESC);
      oprot.writeI64(struct.testTime);
      oprot.writeFieldEnd();
      if (struct.equCode != null) {
        oprot.writeFieldBegin(EQU_CODE_FIELD_DESC);
        oprot.writeString(struct.equCode);
        oprot.writeFieldEnd();
      }
      if (struct.sugarEventTypeCode != null) {
        oprot.writeFieldBegin(SUGAR_EVENT_TYPE_CODE_FIELD_DESC);
        oprot.writeString(struct.sugarEventTypeCode);
        oprot.writeFieldEnd();
      }
      if (struct.sugarTypeCode != null) {
        oprot.writeFieldBegin(SUGAR_TYPE_CODE_FIELD_DESC);
        oprot.writeString(struct.sugarTypeCode);
        oprot.writeFieldEnd();
      }
      // The stop marker ends the field list; the reader's loop exits only when it sees this
      // marker.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  /**
   * Hands out a new tuple scheme on each call.
   */
  private static class BloodSugarItemTupleSchemeFactory implements SchemeFactory {
    public BloodSugarItemTupleScheme getScheme() {
      return new BloodSugarItemTupleScheme();
    }
  }

  /**
   * Compact encoding without field headers or ids. Both sides must agree on the field order and on
   * the 8-bit mask width, because nothing in the stream identifies the fields.
   */
  private static class BloodSugarItemTupleScheme extends TupleScheme<BloodSugarItem> {

    @Override
    public void write(TProtocol prot, BloodSugarItem struct) throws TException {
      // The protocol must be a TTupleProtocol; any other protocol throws ClassCastException here.
      TTupleProtocol oprot = (TTupleProtocol) prot;
      // Bit i stands for field id i+1. For example, an item with only bsmId and testTime set
      // writes bits 0 and 4. Unlike the standard scheme, a primitive whose bit is clear is left
      // out.
      BitSet optionals = new BitSet();
      if (struct.isSetBsmId()) {
        optionals.set(0);
      }
      if (struct.isSetPersonCode()) {
        optionals.set(1);
      }
      if (struct.isSetBloodSugarvalue()) {
        optionals.set(2);
      }
      if (struct.isSetSourceType()) {
        optionals.set(3);
      }
      if (struct.isSetTestTime()) {
        optionals.set(4);
      }
      if (struct.isSetEquCode()) {
        optionals.set(5);
      }
      if (struct.isSetSugarEventTypeCode()) {
        optionals.set(6);
      }
      if (struct.isSetSugarTypeCode()) {
        optionals.set(7);
      }
      // The width of 8 must match readBitSet(8) on the reading side.
      oprot.writeBitSet(optionals, 8);
      // Values follow in the same order as the mask bits, which is the order read consumes them;
      // any reordering shifts every later value.
      if (struct.isSetBsmId()) {
        oprot.writeString(struct.bsmId);
      }
      if (struct.isSetPersonCode()) {
        oprot.writeString(struct.personCode);
      }
      if (struct.isSetBloodSugarvalue()) {
        oprot.writeDouble(struct.bloodSugarvalue);
      }
      if (struct.isSetSourceType()) {
        oprot.writeString(struct.sourceType);
      }
      if (struct.isSetTestTime()) {
        oprot.writeI64(struct.testTime);
      }
      if (struct.isSetEquCode()) {
        oprot.writeString(struct.equCode);
      }
      if (struct.isSetSugarEventTypeCode()) {
        oprot.writeString(struct.sugarEventTypeCode);
      }
      if (struct.isSetSugarTypeCode()) {
        oprot.writeString(struct.sugarTypeCode);
      }
    }

    @Override
    public void read(TProtocol prot, BloodSugarItem struct) throws TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      // Reads the presence mask first. Fields whose bit is clear are not touched, so they keep
      // whatever value the struct already held.
      BitSet incoming = iprot.readBitSet(8);
      if (incoming.get(0)) {
        struct.bsmId = iprot.readString();
        struct.setBsmIdIsSet(true);
      }
      if (incoming.get(1)) {
        struct.personCode = iprot.readString();
        struct.setPersonCodeIsSet(true);
      }
      if (incoming.get(2)) {
        // Only here does bit 0 get raised on read, so an item written with an unset
        // bloodSugarvalue stays unset after a tuple round trip.
        struct.bloodSugarvalue = iprot.readDouble();
        struct.setBloodSugarvalueIsSet(true);
      }
      if (incoming.get(3)) {
        struct.sourceType = iprot.readString();
        struct.setSourceTypeIsSet(true);
      }
      if (incoming.get(4)) {
        struct.testTime = iprot.readI64();
        struct.setTestTimeIsSet(true);
      }
      if (incoming.get(5)) {
        struct.equCode = iprot.readString();
        struct.setEquCodeIsSet(true);
      }
      if (incoming.get(6)) {
        struct.sugarEventTypeCode = iprot.readString();
        struct.setSugarEventTypeCodeIsSet(true);
      }
      if (incoming.get(7)) {
        struct.sugarTypeCode = iprot.readString();
        struct.setSugarTypeCodeIsSet(true);
      }
    }
  }

}
