/*
 * Holds one check-item record of sixteen string fields, all optional, and converts it to and from
 * Thrift wire form. A null field counts as unset everywhere: in the isSet checks, in equals and
 * compareTo, and when deciding what gets written. Reading and writing go through one of two nested
 * schemes, picked by the protocol's scheme class. The standard scheme tags each value with its
 * field id and type. The tuple scheme sends a 16-bit presence mask followed by the set values in
 * id order. Java serialization is routed through the same Thrift encoding over a compact protocol,
 * so both paths share one wire layout.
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
 * Implements TBase so generic Thrift code can read, write, copy and compare instances through the
 * _Fields enum without knowing the concrete field names.
 */
public class CheckItem implements TBase<CheckItem, CheckItem._Fields>, Serializable, Cloneable {

	/**
	 * Struct descriptor passed to writeStructBegin by the standard scheme; the tuple scheme never
	 * writes it.
	 */
	private static final TStruct STRUCT_DESC = new TStruct("CheckItem");

	  /**
	   * Each descriptor pairs a field name with wire type STRING and a numeric id. Several places
	   * must agree on that id: the matching _Fields constant, the case in the standard read
	   * switch, and the tuple bit position, which is the id minus one. Renumbering any of them
	   * stops earlier-written data from decoding into the same field.
	   */
	  private static final TField CONCLUSION_FIELD_DESC = new TField("conclusion", TType.STRING, (short)1);
	  private static final TField ADVICE_FIELD_DESC = new TField("advice", TType.STRING, (short)2);
	  private static final TField ITEM_CODE_FIELD_DESC = new TField("itemCode", TType.STRING, (short)3);
	  private static final TField ITEM_NAME_FIELD_DESC = new TField("itemName", TType.STRING, (short)4);
	  private static final TField ITEM_VALUE_FIELD_DESC = new TField("itemValue", TType.STRING, (short)5);
	  private static final TField UNIT_FIELD_DESC = new TField("unit", TType.STRING, (short)6);
	  private static final TField STATE_NAME_FIELD_DESC = new TField("stateName", TType.STRING, (short)7);
	  private static final TField STATE_VALUE_FIELD_DESC = new TField("stateValue", TType.STRING, (short)8);
	  private static final TField SCOPE_FIELD_DESC = new TField("scope", TType.STRING, (short)9);
	  private static final TField SAMPLE_TYPE_FIELD_DESC = new TField("sampleType", TType.STRING, (short)10);
	  private static final TField TEST_METHOD_FIELD_DESC = new TField("testMethod", TType.STRING, (short)11);
	  private static final TField EQUIPMENT_FIELD_DESC = new TField("equipment", TType.STRING, (short)12);
	  private static final TField ADDED_FLAG_FIELD_DESC = new TField("addedFlag", TType.STRING, (short)13);
	  private static final TField ANOMALY_FLAG_FIELD_DESC = new TField("anomalyFlag", TType.STRING, (short)14);
	  private static final TField ITEM_TYPE_FIELD_DESC = new TField("itemType", TType.STRING, (short)15);
	  private static final TField ORDER_FIELD_DESC = new TField("order", TType.STRING, (short)16);

	  /**
	   * Keyed by scheme class; read and write look up the factory with the protocol's getScheme()
	   * result. Only two entries exist, so a protocol reporting any other scheme class gets null
	   * from this map and fails with a NullPointerException.
	   */
	  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
	  static {
	    // The static block fills the map once, during class initialisation, before any instance
	    // can call read or write.
	    schemes.put(StandardScheme.class, new CheckItemStandardSchemeFactory());
	    schemes.put(TupleScheme.class, new CheckItemTupleSchemeFactory());
	  }

	  /**
	   * All sixteen value fields are public and can be assigned directly. There is no separate
	   * presence bitfield, because a null reference is itself the unset marker.
	   */
	  public String conclusion; // 检查结论
	  public String advice; // 检查建议
	  public String itemCode; // 检查项编码
	  public String itemName; // 检查项名称
	  public String itemValue; // 检查项数值
	  public String unit; // 检查项单位
	  public String stateName; // 状态名称
	  public String stateValue; // 状态数值
	  public String scope; // 检查标准，参考值
	  public String sampleType; // 标本类型
	  public String testMethod; // 检查方法
	  public String equipment; // 检查仪器
	  public String addedFlag; // 增加的内容标记
	  public String anomalyFlag; // 异常标志
	  public String itemType; // 检查项分类
	  public String order; // 检查项号

	  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
	  public enum _Fields implements TFieldIdEnum {
	    /**
	     * Each constant carries the Thrift field id and the wire name. Ids run 1 to 16 in
	     * declaration order, matching the descriptors above.
	     */
	    CONCLUSION((short)1, "conclusion"),
	    ADVICE((short)2, "advice"),
	    ITEM_CODE((short)3, "itemCode"),
	    ITEM_NAME((short)4, "itemName"),
	    ITEM_VALUE((short)5, "itemValue"),
	    UNIT((short)6, "unit"),
	    STATE_NAME((short)7, "stateName"),
	    STATE_VALUE((short)8, "stateValue"),
	    SCOPE((short)9, "scope"),
	    SAMPLE_TYPE((short)10, "sampleType"),
	    TEST_METHOD((short)11, "testMethod"),
	    EQUIPMENT((short)12, "equipment"),
	    ADDED_FLAG((short)13, "addedFlag"),
	    ANOMALY_FLAG((short)14, "anomalyFlag"),
	    ITEM_TYPE((short)15, "itemType"),
	    ORDER((short)16, "order");

	    /**
	     * Reverse index from wire name to constant, filled once when the enum class initialises.
	     */
	    private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();

	    static {
	      // Fills the index from getFieldName, so the keys are exactly the strings given to each
	      // constructor, such as "itemCode" for ITEM_CODE.
	      for (_Fields field : EnumSet.allOf(_Fields.class)) {
	        byName.put(field.getFieldName(), field);
	      }
	    }

	    /**
	     * Find the _Fields constant that matches fieldId, or null if its not found.
	     */
	    public static _Fields findByThriftId(int fieldId) {
	      // Hard-coded table of ids 1 to 16; any other id, including 0, negatives and 17, falls to
	      // the default and yields null. The standard read scheme does not use this table and has
	      // its own switch on the same ids.
	      switch(fieldId) {
	        case 1: // CONCLUSION
	          return CONCLUSION;
	        case 2: // ADVICE
	          return ADVICE;
	        case 3: // ITEM_CODE
	          return ITEM_CODE;
	        case 4: // ITEM_NAME
	          return ITEM_NAME;
	        case 5: // ITEM_VALUE
	          return ITEM_VALUE;
	        case 6: // UNIT
	          return UNIT;
	        case 7: // STATE_NAME
	          return STATE_NAME;
	        case 8: // STATE_VALUE
	          return STATE_VALUE;
	        case 9: // SCOPE
	          return SCOPE;
	        case 10: // SAMPLE_TYPE
	          return SAMPLE_TYPE;
	        case 11: // TEST_METHOD
	          return TEST_METHOD;
	        case 12: // EQUIPMENT
	          return EQUIPMENT;
	        case 13: // ADDED_FLAG
	          return ADDED_FLAG;
	        case 14: // ANOMALY_FLAG
	          return ANOMALY_FLAG;
	        case 15: // ITEM_TYPE
	          return ITEM_TYPE;
	        case 16: // ORDER
	          return ORDER;
	        default:
	          return null;
	      }
	    }

	    /**
	     * Find the _Fields constant that matches fieldId, throwing an exception
	     * if it is not found.
	     */
	    public static _Fields findByThriftIdOrThrow(int fieldId) {
	      // Wraps the null-returning lookup. For example, id 17 produces an
	      // IllegalArgumentException with the message "Field 17 doesn't exist!".
	      _Fields fields = findByThriftId(fieldId);
	      if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
	      return fields;
	    }

	    /**
	     * Find the _Fields constant that matches name, or null if its not found.
	     */
	    public static _Fields findByName(String name) {
	      // Exact, case-sensitive HashMap lookup on the camel-case wire name, so "itemCode"
	      // matches but "ITEM_CODE" or "itemcode" gives null.
	      return byName.get(name);
	    }

	    /**
	     * Immutable per constant, so the id and name can never diverge from the descriptors at
	     * runtime.
	     */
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
	   * Public read-only field metadata keyed by _Fields, for generic Thrift tooling that inspects
	   * struct layouts.
	   */
	  public static final Map<_Fields, FieldMetaData> metaDataMap;
	  static {
	    // An EnumMap iterates in declaration order, so consumers see the fields ordered by id.
	    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
	    // Every field is declared with DEFAULT requirement and plain STRING value metadata; none
	    // is marked required, and validate accordingly checks nothing.
	    tmpMap.put(_Fields.CONCLUSION, new FieldMetaData("conclusion", TFieldRequirementType.DEFAULT, 
	        new FieldValueMetaData(TType.STRING)));
	    tmpMap.put(_Fields.ADVICE, new FieldMetaData("advice", TFieldRequirementType.DEFAULT, 
	        new FieldValueMetaData(TType.STRING)));
	    tmpMap.put(_Fields.ITEM_CODE, new FieldMetaData("itemCode", TFieldRequirementType.DEFAULT, 
	        new FieldValueMetaData(TType.STRING)));
	    tmpMap.put(_Fields.ITEM_NAME, new FieldMetaData("itemName", TFieldRequirementType.DEFAULT, 
	        new FieldValueMetaData(TType.STRING)));
	    tmpMap.put(_Fields.ITEM_VALUE, new FieldMetaData("itemValue", TFieldRequirementType.DEFAULT, 
	        new FieldValueMetaData(TType.STRING)));
	    tmpMap.put(_Fields.UNIT, new FieldMetaData("unit", TFieldRequirementType.DEFAULT, 
	        new FieldValueMetaData(TType.STRING)));
	    tmpMap.put(_Fields.STATE_NAME, new FieldMetaData("stateName", TFieldRequirementType.DEFAULT, 
	        new FieldValueMetaData(TType.STRING)));
	    tmpMap.put(_Fields.STATE_VALUE, new FieldMetaData("stateValue", TFieldRequirementType.DEFAULT, 
	        new FieldValueMetaData(TType.STRING)));
	    tmpMap.put(_Fields.SCOPE, new FieldMetaData("scope", TFieldRequirementType.DEFAULT, 
	        new FieldValueMetaData(TType.STRING)));
	    tmpMap.put(_Fields.SAMPLE_TYPE, new FieldMetaData("sampleType", TFieldRequirementType.DEFAULT, 
	        new FieldValueMetaData(TType.STRING)));
	    tmpMap.put(_Fields.TEST_METHOD, new FieldMetaData("testMethod", TFieldRequirementType.DEFAULT, 
	        new FieldValueMetaData(TType.STRING)));
	    tmpMap.put(_Fields.EQUIPMENT, new FieldMetaData("equipment", TFieldRequirementType.DEFAULT, 
	        new FieldValueMetaData(TType.STRING)));
	    tmpMap.put(_Fields.ADDED_FLAG, new FieldMetaData("addedFlag", TFieldRequirementType.DEFAULT, 
	        new FieldValueMetaData(TType.STRING)));
	    tmpMap.put(_Fields.ANOMALY_FLAG, new FieldMetaData("anomalyFlag", TFieldRequirementType.DEFAULT, 
	        new FieldValueMetaData(TType.STRING)));
	    tmpMap.put(_Fields.ITEM_TYPE, new FieldMetaData("itemType", TFieldRequirementType.DEFAULT, 
	        new FieldValueMetaData(TType.STRING)));
	    tmpMap.put(_Fields.ORDER, new FieldMetaData("order", TFieldRequirementType.DEFAULT, 
	        new FieldValueMetaData(TType.STRING)));
	    // Wrapped unmodifiable before publication, so callers cannot add or remove entries after
	    // class initialisation.
	    metaDataMap = Collections.unmodifiableMap(tmpMap);
	    // Registers the map in Thrift's global struct-metadata registry under this class, where
	    // FieldMetaData can later look it up by class.
	    FieldMetaData.addStructMetaDataMap(CheckItem.class, metaDataMap);
	  }

	  /**
	   * Leaves every field null, so a fresh instance has nothing set and writes as an empty
	   * struct.
	   */
	  public CheckItem() {
	  }

	  /**
	   * Assigns all sixteen values positionally in id order; any argument passed as null leaves
	   * that field unset.
	   */
	  public CheckItem(
	    String conclusion,
	    String advice,
	    String itemCode,
	    String itemName,
	    String itemValue,
	    String unit,
	    String stateName,
	    String stateValue,
	    String scope,
	    String sampleType,
	    String testMethod,
	    String equipment,
	    String addedFlag,
	    String anomalyFlag,
	    String itemType,
	    String order)
	  {
	    // The delegated no-arg constructor has an empty body, so this call changes nothing before
	    // the assignments.
	    this();
	    this.conclusion = conclusion;
	    this.advice = advice;
	    this.itemCode = itemCode;
	    this.itemName = itemName;
	    this.itemValue = itemValue;
	    this.unit = unit;
	    this.stateName = stateName;
	    this.stateValue = stateValue;
	    this.scope = scope;
	    this.sampleType = sampleType;
	    this.testMethod = testMethod;
	    this.equipment = equipment;
	    this.addedFlag = addedFlag;
	    this.anomalyFlag = anomalyFlag;
	    this.itemType = itemType;
	    this.order = order;
	  }

	  /**
	   * Performs a deep copy on <i>other</i>.
	   */
	  public CheckItem(CheckItem other) {
	    // Copies only fields that are set on the source; unset ones stay null here as well.
	    // Sharing the String references is enough for a full copy, since Java strings are
	    // immutable. Passing null as other throws a NullPointerException on the first isSet call.
	    if (other.isSetConclusion()) {
	      this.conclusion = other.conclusion;
	    }
	    if (other.isSetAdvice()) {
	      this.advice = other.advice;
	    }
	    if (other.isSetItemCode()) {
	      this.itemCode = other.itemCode;
	    }
	    if (other.isSetItemName()) {
	      this.itemName = other.itemName;
	    }
	    if (other.isSetItemValue()) {
	      this.itemValue = other.itemValue;
	    }
	    if (other.isSetUnit()) {
	      this.unit = other.unit;
	    }
	    if (other.isSetStateName()) {
	      this.stateName = other.stateName;
	    }
	    if (other.isSetStateValue()) {
	      this.stateValue = other.stateValue;
	    }
	    if (other.isSetScope()) {
	      this.scope = other.scope;
	    }
	    if (other.isSetSampleType()) {
	      this.sampleType = other.sampleType;
	    }
	    if (other.isSetTestMethod()) {
	      this.testMethod = other.testMethod;
	    }
	    if (other.isSetEquipment()) {
	      this.equipment = other.equipment;
	    }
	    if (other.isSetAddedFlag()) {
	      this.addedFlag = other.addedFlag;
	    }
	    if (other.isSetAnomalyFlag()) {
	      this.anomalyFlag = other.anomalyFlag;
	    }
	    if (other.isSetItemType()) {
	      this.itemType = other.itemType;
	    }
	    if (other.isSetOrder()) {
	      this.order = other.order;
	    }
	  }

	  /**
	   * Thrift's TBase copy entry point, delegating to the copy constructor.
	   */
	  public CheckItem deepCopy() {
	    return new CheckItem(this);
	  }

	  @Override
	  public void clear() {
	    // Resets every field to null, after which every isSet check returns false and both schemes
	    // write nothing but empty markers.
	    this.conclusion = null;
	    this.advice = null;
	    this.itemCode = null;
	    this.itemName = null;
	    this.itemValue = null;
	    this.unit = null;
	    this.stateName = null;
	    this.stateValue = null;
	    this.scope = null;
	    this.sampleType = null;
	    this.testMethod = null;
	    this.equipment = null;
	    this.addedFlag = null;
	    this.anomalyFlag = null;
	    this.itemType = null;
	    this.order = null;
	  }

	  /**
	   * Accessor pattern repeated for all sixteen fields: get returns the raw reference, which may
	   * be null when unset.
	   */
	  public String getConclusion() {
	    return this.conclusion;
	  }

	  /**
	   * Returns this so calls can be chained, for example new
	   * CheckItem().setItemCode(a).setUnit(b). Passing null here unsets the field.
	   */
	  public CheckItem setConclusion(String conclusion) {
	    this.conclusion = conclusion;
	    return this;
	  }

	  /**
	   * Equivalent to assigning null; afterwards isSetConclusion reports false.
	   */
	  public void unsetConclusion() {
	    this.conclusion = null;
	  }

	  /** Returns true if field conclusion is set (has been assigned a value) and false otherwise */
	  public boolean isSetConclusion() {
	    // Presence is derived purely from non-null, so an empty string still counts as set and is
	    // written to the wire.
	    return this.conclusion != null;
	  }

	  /**
	   * Only false has an effect, clearing the field. true does nothing, because presence cannot
	   * be flagged without a value; the read schemes call it with true after assigning.
	   */
	  public void setConclusionIsSet(boolean value) {
	    if (!value) {
	      this.conclusion = null;
	    }
	  }

	  /**
	   * Same get/set/unset/isSet pattern as conclusion, keyed on a null advice.
	   */
	  public String getAdvice() {
	    return this.advice;
	  }

	  public CheckItem setAdvice(String advice) {
	    this.advice = advice;
	    return this;
	  }

	  public void unsetAdvice() {
	    this.advice = null;
	  }

	  /** Returns true if field advice is set (has been assigned a value) and false otherwise */
	  public boolean isSetAdvice() {
	    return this.advice != null;
	  }

	  public void setAdviceIsSet(boolean value) {
	    if (!value) {
	      this.advice = null;
	    }
	  }

	  public String getItemCode() {
	    return this.itemCode;
	  }

	  /**
	   * Chained setter; a null argument leaves itemCode unset.
	   */
	  public CheckItem setItemCode(String itemCode) {
	    this.itemCode = itemCode;
	    return this;
	  }

	  public void unsetItemCode() {
	    this.itemCode = null;
	  }

	  /** Returns true if field itemCode is set (has been assigned a value) and false otherwise */
	  public boolean isSetItemCode() {
	    return this.itemCode != null;
	  }

	  /**
	   * As with every setXIsSet here, true is a no-op and false nulls the field.
	   */
	  public void setItemCodeIsSet(boolean value) {
	    if (!value) {
	      this.itemCode = null;
	    }
	  }

	  public String getItemName() {
	    return this.itemName;
	  }

	  public CheckItem setItemName(String itemName) {
	    this.itemName = itemName;
	    return this;
	  }

	  public void unsetItemName() {
	    this.itemName = null;
	  }

	  /** Returns true if field itemName is set (has been assigned a value) and false otherwise */
	  public boolean isSetItemName() {
	    return this.itemName != null;
	  }

	  public void setItemNameIsSet(boolean value) {
	    if (!value) {
	      this.itemName = null;
	    }
	  }

	  /**
	   * Same accessor pattern as above; itemValue is held as text, not a number, so any formatting
	   * is kept exactly as assigned or read.
	   */
	  public String getItemValue() {
	    return this.itemValue;
	  }

	  public CheckItem setItemValue(String itemValue) {
	    this.itemValue = itemValue;
	    return this;
	  }

	  public void unsetItemValue() {
	    this.itemValue = null;
	  }

	  /** Returns true if field itemValue is set (has been assigned a value) and false otherwise */
	  public boolean isSetItemValue() {
	    return this.itemValue != null;
	  }

	  public void setItemValueIsSet(boolean value) {
	    if (!value) {
	      this.itemValue = null;
	    }
	  }

	  public String getUnit() {
	    return this.unit;
	  }

	  public CheckItem setUnit(String unit) {
	    this.unit = unit;
	    return this;
	  }

	  public void unsetUnit() {
	    this.unit = null;
	  }

	  /** Returns true if field unit is set (has been assigned a value) and false otherwise */
	  public boolean isSetUnit() {
	    return this.unit != null;
	  }

	  public void setUnitIsSet(boolean value) {
	    if (!value) {
	      this.unit = null;
	    }
	  }

	  /**
	   * Same pattern; stateName and stateValue are independent fields with no code linking their
	   * contents.
	   */
	  public String getStateName() {
	    return this.stateName;
	  }

	  public CheckItem setStateName(String stateName) {
	    this.stateName = stateName;
	    return this;
	  }

	  public void unsetStateName() {
	    this.stateName = null;
	  }

	  /** Returns true if field stateName is set (has been assigned a value) and false otherwise */
	  public boolean isSetStateName() {
	    return this.stateName != null;
	  }

	  public void setStateNameIsSet(boolean value) {
	    if (!value) {
	      this.stateName = null;
	    }
	  }

	  public String getStateValue() {
	    return this.stateValue;
	  }

	  public CheckItem setStateValue(String stateValue) {
	    this.stateValue = stateValue;
	    return this;
	  }

	  public void unsetStateValue() {
	    this.stateValue = null;
	  }

	  /** Returns true if field stateValue is set (has been assigned a value) and false otherwise */
	  public boolean isSetStateValue() {
	    return this.stateValue != null;
	  }

	  public void setStateValueIsSet(boolean value) {
	    if (!value) {
	      this.stateValue = null;
	    }
	  }

	  /**
	   * Same pattern for scope; a null scope is unset and an empty string is set.
	   */
	  public String getScope() {
	    return this.scope;
	  }

	  public CheckItem setScope(String scope) {
	    this.scope = scope;
	    return this;
	  }

	  public void unsetScope() {
	    this.scope = null;
	  }

	  /** Returns true if field scope is set (has been assigned a value) and false otherwise */
	  public boolean isSetScope() {
	    return this.scope != null;
	  }

	  public void setScopeIsSet(boolean value) {
	    if (!value) {
	      this.scope = null;
	    }
	  }

	  public String getSampleType() {
	    return this.sampleType;
	  }

	  public CheckItem setSampleType(String sampleType) {
	    this.sampleType = sampleType;
	    return this;
	  }

	  public void unsetSampleType() {
	    this.sampleType = null;
	  }

	  /** Returns true if field sampleType is set (has been assigned a value) and false otherwise */
	  public boolean isSetSampleType() {
	    return this.sampleType != null;
	  }

	  public void setSampleTypeIsSet(boolean value) {
	    if (!value) {
	      this.sampleType = null;
	    }
	  }

	  public String getTestMethod() {
	    return this.testMethod;
	  }

	  public CheckItem setTestMethod(String testMethod) {
	    this.testMethod = testMethod;
	    return this;
	  }

	  public void unsetTestMethod() {
	    this.testMethod = null;
	  }

	  /** Returns true if field testMethod is set (has been assigned a value) and false otherwise */
	  public boolean isSetTestMethod() {
	    return this.testMethod != null;
	  }

	  public void setTestMethodIsSet(boolean value) {
	    if (!value) {
	      this.testMethod = null;
	    }
	  }

	  /**
	   * Same pattern for equipment.
	   */
	  public String getEquipment() {
	    return this.equipment;
	  }

	  public CheckItem setEquipment(String equipment) {
	    this.equipment = equipment;
	    return this;
	  }

	  public void unsetEquipment() {
	    this.equipment = null;
	  }

	  /** Returns true if field equipment is set (has been assigned a value) and false otherwise */
	  public boolean isSetEquipment() {
	    return this.equipment != null;
	  }

	  public void setEquipmentIsSet(boolean value) {
	    if (!value) {
	      this.equipment = null;
	    }
	  }

	  public String getAddedFlag() {
	    return this.addedFlag;
	  }

	  public CheckItem setAddedFlag(String addedFlag) {
	    this.addedFlag = addedFlag;
	    return this;
	  }

	  public void unsetAddedFlag() {
	    this.addedFlag = null;
	  }

	  /** Returns true if field addedFlag is set (has been assigned a value) and false otherwise */
	  public boolean isSetAddedFlag() {
	    return this.addedFlag != null;
	  }

	  public void setAddedFlagIsSet(boolean value) {
	    if (!value) {
	      this.addedFlag = null;
	    }
	  }

	  /**
	   * Same pattern for anomalyFlag; it is a free-form string with no values enforced here.
	   */
	  public String getAnomalyFlag() {
	    return this.anomalyFlag;
	  }

	  public CheckItem setAnomalyFlag(String anomalyFlag) {
	    this.anomalyFlag = anomalyFlag;
	    return this;
	  }

	  public void unsetAnomalyFlag() {
	    this.anomalyFlag = null;
	  }

	  /** Returns true if field anomalyFlag is set (has been assigned a value) and false otherwise */
	  public boolean isSetAnomalyFlag() {
	    return this.anomalyFlag != null;
	  }

	  public void setAnomalyFlagIsSet(boolean value) {
	    if (!value) {
	      this.anomalyFlag = null;
	    }
	  }

	  public String getItemType() {
	    return this.itemType;
	  }

	  public CheckItem setItemType(String itemType) {
	    this.itemType = itemType;
	    return this;
	  }

	  public void unsetItemType() {
	    this.itemType = null;
	  }

	  /** Returns true if field itemType is set (has been assigned a value) and false otherwise */
	  public boolean isSetItemType() {
	    return this.itemType != null;
	  }

	  public void setItemTypeIsSet(boolean value) {
	    if (!value) {
	      this.itemType = null;
	    }
	  }

	  /**
	   * Same pattern for order, which is stored as a string, so compareTo orders it as text.
	   */
	  public String getOrder() {
	    return this.order;
	  }

	  public CheckItem setOrder(String order) {
	    this.order = order;
	    return this;
	  }

	  public void unsetOrder() {
	    this.order = null;
	  }

	  /** Returns true if field order is set (has been assigned a value) and false otherwise */
	  public boolean isSetOrder() {
	    return this.order != null;
	  }

	  public void setOrderIsSet(boolean value) {
	    if (!value) {
	      this.order = null;
	    }
	  }

	  /**
	   * Generic setter used by reflective Thrift code: a null value unsets the chosen field, and
	   * anything else is cast to String. A non-String value therefore throws ClassCastException,
	   * and a null field argument throws a NullPointerException from the switch.
	   */
	  public void setFieldValue(_Fields field, Object value) {
	    switch (field) {
	    case CONCLUSION:
	      if (value == null) {
	        unsetConclusion();
	      } else {
	        // The cast is the only type check; the field is assigned through the regular setter.
	        setConclusion((String)value);
	      }
	      break;

	    case ADVICE:
	      if (value == null) {
	        unsetAdvice();
	      } else {
	        setAdvice((String)value);
	      }
	      break;

	    case ITEM_CODE:
	      if (value == null) {
	        unsetItemCode();
	      } else {
	        setItemCode((String)value);
	      }
	      break;

	    case ITEM_NAME:
	      if (value == null) {
	        unsetItemName();
	      } else {
	        setItemName((String)value);
	      }
	      break;

	    case ITEM_VALUE:
	      if (value == null) {
	        unsetItemValue();
	      } else {
	        setItemValue((String)value);
	      }
	      break;

	    case UNIT:
	      if (value == null) {
	        unsetUnit();
	      } else {
	        setUnit((String)value);
	      }
	      break;

	    case STATE_NAME:
	      if (value == null) {
	        unsetStateName();
	      } else {
	        setStateName((String)value);
	      }
	      break;

	    case STATE_VALUE:
	      if (value == null) {
	        unsetStateValue();
	      } else {
	        setStateValue((String)value);
	      }
	      break;

	    case SCOPE:
	      if (value == null) {
	        unsetScope();
	      } else {
	        setScope((String)value);
	      }
	      break;

	    case SAMPLE_TYPE:
	      if (value == null) {
	        unsetSampleType();
	      } else {
	        setSampleType((String)value);
	      }
	      break;

	    case TEST_METHOD:
	      if (value == null) {
	        unsetTestMethod();
	      } else {
	        setTestMethod((String)value);
	      }
	      break;

	    case EQUIPMENT:
	      if (value == null) {
	        unsetEquipment();
	      } else {
	        setEquipment((String)value);
	      }
	      break;

	    case ADDED_FLAG:
	      if (value == null) {
	        unsetAddedFlag();
	      } else {
	        setAddedFlag((String)value);
	      }
	      break;

	    case ANOMALY_FLAG:
	      if (value == null) {
	        unsetAnomalyFlag();
	      } else {
	        setAnomalyFlag((String)value);
	      }
	      break;

	    case ITEM_TYPE:
	      if (value == null) {
	        unsetItemType();
	      } else {
	        setItemType((String)value);
	      }
	      break;

	    case ORDER:
	      if (value == null) {
	        unsetOrder();
	      } else {
	        setOrder((String)value);
	      }
	      break;

	    }
	  }

	  /**
	   * Generic getter returning the raw field value, which is null when unset; it does not
	   * distinguish unset from absent.
	   */
	  public Object getFieldValue(_Fields field) {
	    switch (field) {
	    case CONCLUSION:
	      return getConclusion();

	    case ADVICE:
	      return getAdvice();

	    case ITEM_CODE:
	      return getItemCode();

	    case ITEM_NAME:
	      return getItemName();

	    case ITEM_VALUE:
	      return getItemValue();

	    case UNIT:
	      return getUnit();

	    case STATE_NAME:
	      return getStateName();

	    case STATE_VALUE:
	      return getStateValue();

	    case SCOPE:
	      return getScope();

	    case SAMPLE_TYPE:
	      return getSampleType();

	    case TEST_METHOD:
	      return getTestMethod();

	    case EQUIPMENT:
	      return getEquipment();

	    case ADDED_FLAG:
	      return getAddedFlag();

	    case ANOMALY_FLAG:
	      return getAnomalyFlag();

	    case ITEM_TYPE:
	      return getItemType();

	    case ORDER:
	      return getOrder();

	    }
	    // Every constant returns inside the switch, so this line is reached only to satisfy the
	    // compiler's return requirement. A null field throws NullPointerException at the switch
	    // before getting here.
	    throw new IllegalStateException();
	  }

	  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
	  public boolean isSet(_Fields field) {
	    // Unlike getFieldValue and setFieldValue, a null field is rejected explicitly with
	    // IllegalArgumentException.
	    if (field == null) {
	      throw new IllegalArgumentException();
	    }

	    switch (field) {
	    case CONCLUSION:
	      return isSetConclusion();
	    case ADVICE:
	      return isSetAdvice();
	    case ITEM_CODE:
	      return isSetItemCode();
	    case ITEM_NAME:
	      return isSetItemName();
	    case ITEM_VALUE:
	      return isSetItemValue();
	    case UNIT:
	      return isSetUnit();
	    case STATE_NAME:
	      return isSetStateName();
	    case STATE_VALUE:
	      return isSetStateValue();
	    case SCOPE:
	      return isSetScope();
	    case SAMPLE_TYPE:
	      return isSetSampleType();
	    case TEST_METHOD:
	      return isSetTestMethod();
	    case EQUIPMENT:
	      return isSetEquipment();
	    case ADDED_FLAG:
	      return isSetAddedFlag();
	    case ANOMALY_FLAG:
	      return isSetAnomalyFlag();
	    case ITEM_TYPE:
	      return isSetItemType();
	    case ORDER:
	      return isSetOrder();
	    }
	    // Unreachable for any non-null constant, since every case returns; it exists so the method
	    // compiles.
	    throw new IllegalStateException();
	  }

	  @Override
	  public boolean equals(Object that) {
	    // Object-level equals: null and non-CheckItem arguments are unequal, and CheckItem
	    // arguments go to the typed overload.
	    if (that == null)
	      return false;
	    if (that instanceof CheckItem)
	      return this.equals((CheckItem)that);
	    return false;
	  }

	  /**
	   * Compares field by field in id order and returns false at the first mismatch. A field unset
	   * on both sides counts as equal, and set versus unset counts as different. For example, a
	   * conclusion of null against "" is unequal, because "" is set.
	   */
	  public boolean equals(CheckItem that) {
	    if (that == null)
	      return false;

	    // The leading "true &&" has no effect on the result; the value is simply
	    // isSetConclusion().
	    boolean this_present_conclusion = true && this.isSetConclusion();
	    boolean that_present_conclusion = true && that.isSetConclusion();
	    // Content is compared only when at least one side has the field. The inner check then
	    // guarantees both are non-null before calling String.equals.
	    if (this_present_conclusion || that_present_conclusion) {
	      if (!(this_present_conclusion && that_present_conclusion))
	        return false;
	      if (!this.conclusion.equals(that.conclusion))
	        return false;
	    }

	    boolean this_present_advice = true && this.isSetAdvice();
	    boolean that_present_advice = true && that.isSetAdvice();
	    if (this_present_advice || that_present_advice) {
	      if (!(this_present_advice && that_present_advice))
	        return false;
	      if (!this.advice.equals(that.advice))
	        return false;
	    }

	    boolean this_present_itemCode = true && this.isSetItemCode();
	    boolean that_present_itemCode = true && that.isSetItemCode();
	    if (this_present_itemCode || that_present_itemCode) {
	      if (!(this_present_itemCode && that_present_itemCode))
	        return false;
	      if (!this.itemCode.equals(that.itemCode))
	        return false;
	    }

	    boolean this_present_itemName = true && this.isSetItemName();
	    boolean that_present_itemName = true && that.isSetItemName();
	    if (this_present_itemName || that_present_itemName) {
	      if (!(this_present_itemName && that_present_itemName))
	        return false;
	      if (!this.itemName.equals(that.itemName))
	        return false;
	    }

	    boolean this_present_itemValue = true && this.isSetItemValue();
	    boolean that_present_itemValue = true && that.isSetItemValue();
	    if (this_present_itemValue || that_present_itemValue) {
	      if (!(this_present_itemValue && that_present_itemValue))
	        return false;
	      if (!this.itemValue.equals(that.itemValue))
	        return false;
	    }

	    boolean this_present_unit = true && this.isSetUnit();
	    boolean that_present_unit = true && that.isSetUnit();
	    if (this_present_unit || that_present_unit) {
	      if (!(this_present_unit && that_present_unit))
	        return false;
	      if (!this.unit.equals(that.unit))
	        return false;
	    }

	    boolean this_present_stateName = true && this.isSetStateName();
	    boolean that_present_stateName = true && that.isSetStateName();
	    if (this_present_stateName || that_present_stateName) {
	      if (!(this_present_stateName && that_present_stateName))
	        return false;
	      if (!this.stateName.equals(that.stateName))
	        return false;
	    }

	    boolean this_present_stateValue = true && this.isSetStateValue();
	    boolean that_present_stateValue = true && that.isSetStateValue();
	    if (this_present_stateValue || that_present_stateValue) {
	      if (!(this_present_stateValue && that_present_stateValue))
	        return false;
	      if (!this.stateValue.equals(that.stateValue))
	        return false;
	    }

	    boolean this_present_scope = true && this.isSetScope();
	    boolean that_present_scope = true && that.isSetScope();
	    if (this_present_scope || that_present_scope) {
	      if (!(this_present_scope && that_present_scope))
	        return false;
	      if (!this.scope.equals(that.scope))
	        return false;
	    }

	    boolean this_present_sampleType = true && this.isSetSampleType();
	    boolean that_present_sampleType = true && that.isSetSampleType();
	    if (this_present_sampleType || that_present_sampleType) {
	      if (!(this_present_sampleType && that_present_sampleType))
	        return false;
	      if (!this.sampleType.equals(that.sampleType))
	        return false;
	    }

	    boolean this_present_testMethod = true && this.isSetTestMethod();
	    boolean that_present_testMethod = true && that.isSetTestMethod();
	    if (this_present_testMethod || that_present_testMethod) {
	      if (!(this_present_testMethod && that_present_testMethod))
	        return false;
	      if (!this.testMethod.equals(that.testMethod))
	        return false;
	    }

	    boolean this_present_equipment = true && this.isSetEquipment();
	    boolean that_present_equipment = true && that.isSetEquipment();
	    if (this_present_equipment || that_present_equipment) {
	      if (!(this_present_equipment && that_present_equipment))
	        return false;
	      if (!this.equipment.equals(that.equipment))
	        return false;
	    }

	    boolean this_present_addedFlag = true && this.isSetAddedFlag();
	    boolean that_present_addedFlag = true && that.isSetAddedFlag();
	    if (this_present_addedFlag || that_present_addedFlag) {
	      if (!(this_present_addedFlag && that_present_addedFlag))
	        return false;
	      if (!this.addedFlag.equals(that.addedFlag))
	        return false;
	    }

	    boolean this_present_anomalyFlag = true && this.isSetAnomalyFlag();
	    boolean that_present_anomalyFlag = true && that.isSetAnomalyFlag();
	    if (this_present_anomalyFlag || that_present_anomalyFlag) {
	      if (!(this_present_anomalyFlag && that_present_anomalyFlag))
	        return false;
	      if (!this.anomalyFlag.equals(that.anomalyFlag))
	        return false;
	    }

	    boolean this_present_itemType = true && this.isSetItemType();
	    boolean that_present_itemType = true && that.isSetItemType();
	    if (this_present_itemType || that_present_itemType) {
	      if (!(this_present_itemType && that_present_itemType))
	        return false;
	      if (!this.itemType.equals(that.itemType))
	        return false;
	    }

	    boolean this_present_order = true && this.isSetOrder();
	    boolean that_present_order = true && that.isSetOrder();
	    if (this_present_order || that_present_order) {
	      if (!(this_present_order && that_present_order))
	        return false;
	      if (!this.order.equals(that.order))
	        return false;
	    }

	    return true;
	  }

	  @Override
	  public int hashCode() {
	    return 0;
	  }

	  /**
	   * Orders instances for sorting. The class names decide first if the runtime classes differ.
	   * Otherwise each field is checked in id order: presence is compared first, then the string
	   * values if both are set. The first non-zero result wins, and 0 means all sixteen fields
	   * match.
	   */
	  public int compareTo(CheckItem other) {
	    // Guards against subclasses, ordering them by class name before any field is examined. A
	    // null other throws NullPointerException here.
	    if (!getClass().equals(other.getClass())) {
	      return getClass().getName().compareTo(other.getClass().getName());
	    }

	    int lastComparison = 0;

	    // Boolean ordering puts false before true, so an unset field sorts first. For example,
	    // this.conclusion null and other.conclusion "x" gives false.compareTo(true) = -1.
	    lastComparison = Boolean.valueOf(isSetConclusion()).compareTo(other.isSetConclusion());
	    if (lastComparison != 0) {
	      return lastComparison;
	    }
	    // Presence is equal at this point, so checking this side alone decides whether both values
	    // exist to compare.
	    if (isSetConclusion()) {
	      // Values are compared through TBaseHelper's String overload; equal strings give 0 and
	      // fall through to the next field.
	      lastComparison = TBaseHelper.compareTo(this.conclusion, other.conclusion);
	      if (lastComparison != 0) {
	        return lastComparison;
	      }
	    }
	    lastComparison = Boolean.valueOf(isSetAdvice()).compareTo(other.isSetAdvice());
	    if (lastComparison != 0) {
	      return lastComparison;
	    }
	    if (isSetAdvice()) {
	      lastComparison = TBaseHelper.compareTo(this.advice, other.advice);
	      if (lastComparison != 0) {
	        return lastComparison;
	      }
	    }
	    lastComparison = Boolean.valueOf(isSetItemCode()).compareTo(other.isSetItemCode());
	    if (lastComparison != 0) {
	      return lastComparison;
	    }
	    if (isSetItemCode()) {
	      lastComparison = TBaseHelper.compareTo(this.itemCode, other.itemCode);
	      if (lastComparison != 0) {
	        return lastComparison;
	      }
	    }
	    lastComparison = Boolean.valueOf(isSetItemName()).compareTo(other.isSetItemName());
	    if (lastComparison != 0) {
	      return lastComparison;
	    }
	    if (isSetItemName()) {
	      lastComparison = TBaseHelper.compareTo(this.itemName, other.itemName);
	      if (lastComparison != 0) {
	        return lastComparison;
	      }
	    }
	    lastComparison = Boolean.valueOf(isSetItemValue()).compareTo(other.isSetItemValue());
	    if (lastComparison != 0) {
	      return lastComparison;
	    }
	    if (isSetItemValue()) {
	      lastComparison = TBaseHelper.compareTo(this.itemValue, other.itemValue);
	      if (lastComparison != 0) {
	        return lastComparison;
	      }
	    }
	    lastComparison = Boolean.valueOf(isSetUnit()).compareTo(other.isSetUnit());
	    if (lastComparison != 0) {
	      return lastComparison;
	    }
	    if (isSetUnit()) {
	      lastComparison = TBaseHelper.compareTo(this.unit, other.unit);
	      if (lastComparison != 0) {
	        return lastComparison;
	      }
	    }
	    lastComparison = Boolean.valueOf(isSetStateName()).compareTo(other.isSetStateName());
	    if (lastComparison != 0) {
	      return lastComparison;
	    }
	    if (isSetStateName()) {
	      lastComparison = TBaseHelper.compareTo(this.stateName, other.stateName);
	      if (lastComparison != 0) {
	        return lastComparison;
	      }
	    }
	    lastComparison = Boolean.valueOf(isSetStateValue()).compareTo(other.isSetStateValue());
	    if (lastComparison != 0) {
	      return lastComparison;
	    }
	    if (isSetStateValue()) {
	      lastComparison = TBaseHelper.compareTo(this.stateValue, other.stateValue);
	      if (lastComparison != 0) {
	        return lastComparison;
	      }
	    }
	    lastComparison = Boolean.valueOf(isSetScope()).compareTo(other.isSetScope());
	    if (lastComparison != 0) {
	      return lastComparison;
	    }
	    if (isSetScope()) {
	      lastComparison = TBaseHelper.compareTo(this.scope, other.scope);
	      if (lastComparison != 0) {
	        return lastComparison;
	      }
	    }
	    lastComparison = Boolean.valueOf(isSetSampleType()).compareTo(other.isSetSampleType());
	    if (lastComparison != 0) {
	      return lastComparison;
	    }
	    if (isSetSampleType()) {
	      lastComparison = TBaseHelper.compareTo(this.sampleType, other.sampleType);
	      if (lastComparison != 0) {
	        return lastComparison;
	      }
	    }
	    lastComparison = Boolean.valueOf(isSetTestMethod()).compareTo(other.isSetTestMethod());
	    if (lastComparison != 0) {
	      return lastComparison;
	    }
	    if (isSetTestMethod()) {
	      lastComparison = TBaseHelper.compareTo(this.testMethod, other.testMethod);
	      if (lastComparison != 0) {
	        return lastComparison;
	      }
	    }
	    lastComparison = Boolean.valueOf(isSetEquipment()).compareTo(other.isSetEquipment());
	    if (lastComparison != 0) {
	      return lastComparison;
	    }
	    if (isSetEquipment()) {
	      lastComparison = TBaseHelper.compareTo(this.equipment, other.equipment);
	      if (lastComparison != 0) {
	        return lastComparison;
	      }
	    }
	    lastComparison = Boolean.valueOf(isSetAddedFlag()).compareTo(other.isSetAddedFlag());
	    if (lastComparison != 0) {
	      return lastComparison;
	    }
	    if (isSetAddedFlag()) {
	      lastComparison = TBaseHelper.compareTo(this.addedFlag, other.addedFlag);
	      if (lastComparison != 0) {
	        return lastComparison;
	      }
	    }
	    lastComparison = Boolean.valueOf(isSetAnomalyFlag()).compareTo(other.isSetAnomalyFlag());
	    if (lastComparison != 0) {
	      return lastComparison;
	    }
	    if (isSetAnomalyFlag()) {
	      lastComparison = TBaseHelper.compareTo(this.anomalyFlag, other.anomalyFlag);
	      if (lastComparison != 0) {
	        return lastComparison;
	      }
	    }
	    lastComparison = Boolean.valueOf(isSetItemType()).compareTo(other.isSetItemType());
	    if (lastComparison != 0) {
	      return lastComparison;
	    }
	    if (isSetItemType()) {
	      lastComparison = TBaseHelper.compareTo(this.itemType, other.itemType);
	      if (lastComparison != 0) {
	        return lastComparison;
	      }
	    }
	    lastComparison = Boolean.valueOf(isSetOrder()).compareTo(other.isSetOrder());
	    if (lastComparison != 0) {
	      return lastComparison;
	    }
	    if (isSetOrder()) {
	      lastComparison = TBaseHelper.compareTo(this.order, other.order);
	      if (lastComparison != 0) {
	        return lastComparison;
	      }
	    }
	    // Reached only when every field has equal presence and, where set, equal content.
	    return 0;
	  }

	  /**
	   * TBase hook mapping a numeric id to its constant, with null for ids outside 1 to 16.
	   */
	  public _Fields fieldForId(int fieldId) {
	    return _Fields.findByThriftId(fieldId);
	  }

	  /**
	   * Dispatches to the scheme registered for this protocol's scheme class. Each call creates a
	   * fresh scheme object from its factory.
	   */
	  public void read(TProtocol iprot) throws TException {
	    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
	  }

	  /**
	   * Write counterpart of read, using the same map and the same null-lookup failure for unknown
	   * scheme classes.
	   */
	  public void write(TProtocol oprot) throws TException {
	    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
	  }

	  /**
	   * Builds a form such as "CheckItem(conclusion:null, advice:x, ...)" listing all sixteen
	   * fields in id order. Unset fields print as the word null, and set strings are appended
	   * unquoted and unescaped.
	   */
	  @Override
	  public String toString() {
	    StringBuilder sb = new StringBuilder("CheckItem(");

	    sb.append("conclusion:");
	    if (this.conclusion == null) {
	      sb.append("null");
	    } else {
	      sb.append(this.conclusion);
	    }
	    sb.append(", ");
	    sb.append("advice:");
	    if (this.advice == null) {
	      sb.append("null");
	    } else {
	      sb.append(this.advice);
	    }
	    sb.append(", ");
	    sb.append("itemCode:");
	    if (this.itemCode == null) {
	      sb.append("null");
	    } else {
	      sb.append(this.itemCode);
	    }
	    sb.append(", ");
	    sb.append("itemName:");
	    if (this.itemName == null) {
	      sb.append("null");
	    } else {
	      sb.append(this.itemName);
	    }
	    sb.append(", ");
	    sb.append("itemValue:");
	    if (this.itemValue == null) {
	      sb.append("null");
	    } else {
	      sb.append(this.itemValue);
	    }
	    sb.append(", ");
	    sb.append("unit:");
	    if (this.unit == null) {
	      sb.append("null");
	    } else {
	      sb.append(this.unit);
	    }
	    sb.append(", ");
	    sb.append("stateName:");
	    if (this.stateName == null) {
	      sb.append("null");
	    } else {
	      sb.append(this.stateName);
	    }
	    sb.append(", ");
	    sb.append("stateValue:");
	    if (this.stateValue == null) {
	      sb.append("null");
	    } else {
	      sb.append(this.stateValue);
	    }
	    sb.append(", ");
	    sb.append("scope:");
	    if (this.scope == null) {
	      sb.append("null");
	    } else {
	      sb.append(this.scope);
	    }
	    sb.append(", ");
	    sb.append("sampleType:");
	    if (this.sampleType == null) {
	      sb.append("null");
	    } else {
	      sb.append(this.sampleType);
	    }
	    sb.append(", ");
	    sb.append("testMethod:");
	    if (this.testMethod == null) {
	      sb.append("null");
	    } else {
	      sb.append(this.testMethod);
	    }
	    sb.append(", ");
	    sb.append("equipment:");
	    if (this.equipment == null) {
	      sb.append("null");
	    } else {
	      sb.append(this.equipment);
	    }
	    sb.append(", ");
	    sb.append("addedFlag:");
	    if (this.addedFlag == null) {
	      sb.append("null");
	    } else {
	      sb.append(this.addedFlag);
	    }
	    sb.append(", ");
	    sb.append("anomalyFlag:");
	    if (this.anomalyFlag == null) {
	      sb.append("null");
	    } else {
	      sb.append(this.anomalyFlag);
	    }
	    sb.append(", ");
	    sb.append("itemType:");
	    if (this.itemType == null) {
	      sb.append("null");
	    } else {
	      sb.append(this.itemType);
	    }
	    sb.append(", ");
	    sb.append("order:");
	    if (this.order == null) {
	      sb.append("null");
	    } else {
	      sb.append(this.order);
	    }
	    sb.append(")");
	    return sb.toString();
	  }

	  /**
	   * Performs no checks, so read and write accept any combination of set and unset fields,
	   * including none.
	   */
	  public void validate() throws TException {
	  }

	  /**
	   * Java serialization hook. Without a defaultWriteObject call, the stream holds only the
	   * compact Thrift encoding of this object, not Java's field-by-field form.
	   */
	  private void writeObject(ObjectOutputStream out) throws IOException {
	    try {
	      // The standard scheme runs here, because the compact protocol reports the standard
	      // scheme class.
	      write(new TCompactProtocol(new TIOStreamTransport(out)));
	    } catch (TException te) {
	      // Thrift failures are wrapped so they surface as the IOException the serialization
	      // contract expects.
	      throw new IOException(te);
	    }
	  }

	  /**
	   * Deserialization hook; it must decode exactly what writeObject produced, so both sides use
	   * the compact protocol over the object stream.
	   */
	  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
	    try {
	      // Decodes into this fresh instance, whose fields start null, so absent fields stay
	      // unset.
	      read(new TCompactProtocol(new TIOStreamTransport(in)));
	    } catch (TException te) {
	      throw new IOException(te);
	    }
	  }

	  /**
	   * Stateless factory that returns a new standard scheme on each call.
	   */
	  private static class CheckItemStandardSchemeFactory implements SchemeFactory {
	    public CheckItemStandardScheme getScheme() {
	      return new CheckItemStandardScheme();
	    }
	  }

	  /**
	   * Field-tagged encoding. Each set field is written with its id and type, and a stop marker
	   * ends the struct, so readers can skip ids they do not know.
	   */
	  private static class CheckItemStandardScheme extends StandardScheme<CheckItem> {

	    /**
	     * Reads field headers until the stop marker, assigning known string fields and skipping
	     * everything else. It does not clear the target first, so when reading into a reused
	     * instance, fields missing from the input keep their old values.
	     */
	    public void read(TProtocol iprot, CheckItem struct) throws TException {
	      TField schemeField;
	      // Begin and end calls must pair with the ones the writer emitted, or the protocol's
	      // position in the stream drifts.
	      iprot.readStructBegin();
	      while (true)
	      {
	        // Each header gives the field's wire type and id; for this loop's purpose the name in
	        // the header is not consulted.
	        schemeField = iprot.readFieldBegin();
	        // The stop type ends the loop, and it is the only way out besides an exception.
	        if (schemeField.type == TType.STOP) { 
	          break;
	        }
	        // Dispatch is by numeric id, which must match the descriptors used when writing.
	        switch (schemeField.id) {
	          case 1: // CONCLUSION
	            // The type is checked as well as the id. A known id arriving with a non-string
	            // type is skipped rather than misread, leaving the field unchanged.
	            if (schemeField.type == TType.STRING) {
	              struct.conclusion = iprot.readString();
	              struct.setConclusionIsSet(true);
	            } else { 
	              // Skipping consumes the whole value of the given type, nested contents included,
	              // so the next readFieldBegin lands on a field boundary.
	              TProtocolUtil.skip(iprot, schemeField.type);
	            }
	            break;
	          case 2: // ADVICE
	            if (schemeField.type == TType.STRING) {
	              struct.advice = iprot.readString();
	              struct.setAdviceIsSet(true);
	            } else { 
	              TProtocolUtil.skip(iprot, schemeField.type);
	            }
	            break;
	          case 3: // ITEM_CODE
	            if (schemeField.type == TType.STRING) {
	              struct.itemCode = iprot.readString();
	              struct.setItemCodeIsSet(true);
	            } else { 
	              TProtocolUtil.skip(iprot, schemeField.type);
	            }
	            break;
	          case 4: // ITEM_NAME
	            if (schemeField.type == TType.STRING) {
	              struct.itemName = iprot.readString();
	              struct.setItemNameIsSet(true);
	            } else { 
	              TProtocolUtil.skip(iprot, schemeField.type);
	            }
	            break;
	          case 5: // ITEM_VALUE
	            if (schemeField.type == TType.STRING) {
	              struct.itemValue = iprot.readString();
	              struct.setItemValueIsSet(true);
	            } else { 
	              TProtocolUtil.skip(iprot, schemeField.type);
	            }
	            break;
	          case 6: // UNIT
	            if (schemeField.type == TType.STRING) {
	              struct.unit = iprot.readString();
	              struct.setUnitIsSet(true);
	            } else { 
	              TProtocolUtil.skip(iprot, schemeField.type);
	            }
	            break;
	          case 7: // STATE_NAME
	            if (schemeField.type == TType.STRING) {
	              struct.stateName = iprot.readString();
	              struct.setStateNameIsSet(true);
	            } else { 
	              TProtocolUtil.skip(iprot, schemeField.type);
	            }
	            break;
	          case 8: // STATE_VALUE
	            if (schemeField.type == TType.STRING) {
	              struct.stateValue = iprot.readString();
	              struct.setStateValueIsSet(true);
	            } else { 
	              TProtocolUtil.skip(iprot, schemeField.type);
	            }
	            break;
	          case 9: // SCOPE
	            if (schemeField.type == TType.STRING) {
	              struct.scope = iprot.readString();
	              struct.setScopeIsSet(true);
	            } else { 
	              TProtocolUtil.skip(iprot, schemeField.type);
	            }
	            break;
	          case 10: // SAMPLE_TYPE
	            if (schemeField.type == TType.STRING) {
	              struct.sampleType = iprot.readString();
	              struct.setSampleTypeIsSet(true);
	            } else { 
	              TProtocolUtil.skip(iprot, schemeField.type);
	            }
	            break;
	          case 11: // TEST_METHOD
	            if (schemeField.type == TType.STRING) {
	              struct.testMethod = iprot.readString();
	              struct.setTestMethodIsSet(true);
	            } else { 
	              TProtocolUtil.skip(iprot, schemeField.type);
	            }
	            break;
	          case 12: // EQUIPMENT
	            if (schemeField.type == TType.STRING) {
	              struct.equipment = iprot.readString();
	              struct.setEquipmentIsSet(true);
	            } else { 
	              TProtocolUtil.skip(iprot, schemeField.type);
	            }
	            break;
	          case 13: // ADDED_FLAG
	            if (schemeField.type == TType.STRING) {
	              struct.addedFlag = iprot.readString();
	              struct.setAddedFlagIsSet(true);
	            } else { 
	              TProtocolUtil.skip(iprot, schemeField.type);
	            }
	            break;
	          case 14: // ANOMALY_FLAG
	            if (schemeField.type == TType.STRING) {
	              struct.anomalyFlag = iprot.readString();
	              struct.setAnomalyFlagIsSet(true);
	            } else { 
	              TProtocolUtil.skip(iprot, schemeField.type);
	            }
	            break;
	          case 15: // ITEM_TYPE
	            if (schemeField.type == TType.STRING) {
	              struct.itemType = iprot.readString();
	              struct.setItemTypeIsSet(true);
	            } else { 
	              TProtocolUtil.skip(iprot, schemeField.type);
	            }
	            break;
	          case 16: // ORDER
	            if (schemeField.type == TType.STRING) {
	              struct.order = iprot.readString();
	              struct.setOrderIsSet(true);
	            } else { 
	              TProtocolUtil.skip(iprot, schemeField.type);
	            }
	            break;
	          // Ids outside 1 to 16 are consumed and discarded, so input carrying extra fields
	          // still decodes.
	          default:
	            TProtocolUtil.skip(iprot, schemeField.type);
	        }
	        // Closes each field whatever branch was taken, keeping begin/end calls balanced.
	        iprot.readFieldEnd();
	      }
	      iprot.readStructEnd();
	      // Runs after the struct end; since validate is empty, it never rejects input.
	      struct.validate();
	    }

	    /**
	     * Emits only non-null fields, in ascending id order, then a stop marker. An instance with
	     * nothing set writes just the struct begin, the stop and the struct end.
	     */
	    public void write(TProtocol oprot, CheckItem struct) throws TException {
	      // Validation runs before anything reaches the protocol, so a failure would leave the
	      // output untouched; as written it never fails.
	      struct.validate();

	      oprot.writeStructBegin(STRUCT_DESC);
	      // Tests null directly rather than calling isSetConclusion; the two are equivalent here.
	      if (struct.conclusion != null) {
	        oprot.writeFieldBegin(CONCLUSION_FIELD_DESC);
	        oprot.writeString(struct.conclusion);
	        oprot.writeFieldEnd();
	      }
	      if (struct.advice != null) {
	        oprot.writeFieldBegin(ADVICE_FIELD_DESC);
	        oprot.writeString(struct.advice);
	        oprot.writeFieldEnd();
	      }
	      if (struct.itemCode != null) {
	        oprot.writeFieldBegin(ITEM_CODE_FIELD_DESC);
	        oprot.writeString(struct.itemCode);
	        oprot.writeFieldEnd();
	      }
	      if (struct.itemName != null) {
	        oprot.writeFieldBegin(ITEM_NAME_FIELD_DESC);
	        oprot.writeString(struct.itemName);
	        oprot.writeFieldEnd();
	      }
	      if (struct.itemValue != null) {
	        oprot.writeFieldBegin(ITEM_VALUE_FIELD_DESC);
	        oprot.writeString(struct.itemValue);
	        oprot.writeFieldEnd();
	      }
	      if (struct.unit != null) {
	        oprot.writeFieldBegin(UNIT_FIELD_DESC);
	        oprot.writeString(struct.unit);
	        oprot.writeFieldEnd();
	      }
	      if (struct.stateName != null) {
	        oprot.writeFieldBegin(STATE_NAME_FIELD_DESC);
	        oprot.writeString(struct.stateName);
	        oprot.writeFieldEnd();
	      }
	      if (struct.stateValue != null) {
	        oprot.writeFieldBegin(STATE_VALUE_FIELD_DESC);
	        oprot.writeString(struct.stateValue);
	        oprot.writeFieldEnd();
	      }
	      if (struct.scope != null) {
	        oprot.writeFieldBegin(SCOPE_FIELD_DESC);
	        oprot.writeString(struct.scope);
	        oprot.writeFieldEnd();
	      }
	      if (struct.sampleType != null) {
	        oprot.writeFieldBegin(SAMPLE_TYPE_FIELD_DESC);
	        oprot.writeString(struct.sampleType);
	        oprot.writeFieldEnd();
	      }
	      if (struct.testMethod != null) {
	        oprot.writeFieldBegin(TEST_METHOD_FIELD_DESC);
	        oprot.writeString(struct.testMethod);
	        oprot.writeFieldEnd();
	      }
	      if (struct.equipment != null) {
	        oprot.writeFieldBegin(EQUIPMENT_FIELD_DESC);
	        oprot.writeString(struct.equipment);
	        oprot.writeFieldEnd();
	      }
	      if (struct.addedFlag != null) {
	        oprot.writeFieldBegin(ADDED_FLAG_FIELD_DESC);
	        oprot.writeString(struct.addedFlag);
	        oprot.writeFieldEnd();
	      }
	      if (struct.anomalyFlag != null) {
	        oprot.writeFieldBegin(ANOMALY_FLAG_FIELD_DESC);
	        oprot.writeString(struct.anomalyFlag);
	        oprot.writeFieldEnd();
	      }
	      if (struct.itemType != null) {
	        oprot.writeFieldBegin(ITEM_TYPE_FIELD_DESC);
	        oprot.writeString(struct.itemType);
	        oprot.writeFieldEnd();
	      }
	      if (struct.order != null) {
	        oprot.writeFieldBegin(ORDER_FIELD_DESC);
	        oprot.writeString(struct.order);
	        oprot.writeFieldEnd();
	      }
	      // The stop marker is what the reader's loop waits for; without it the reader would keep
	      // reading headers past this struct.
	      oprot.writeFieldStop();
	      oprot.writeStructEnd();
	    }

	  }

	  /**
	   * Stateless factory that returns a new tuple scheme on each call.
	   */
	  private static class CheckItemTupleSchemeFactory implements SchemeFactory {
	    public CheckItemTupleScheme getScheme() {
	      return new CheckItemTupleScheme();
	    }
	  }

	  /**
	   * Compact positional encoding with no field ids or types on the wire. Both ends must agree
	   * on the exact field order and count, so adding, removing or reordering fields breaks
	   * compatibility between peers.
	   */
	  private static class CheckItemTupleScheme extends TupleScheme<CheckItem> {

	    @Override
	    public void write(TProtocol prot, CheckItem struct) throws TException {
	      // The cast assumes the caller is a tuple protocol. Another protocol type reaching this
	      // scheme throws ClassCastException.
	      TTupleProtocol oprot = (TTupleProtocol) prot;
	      // Bit i marks field id i+1 as present. For example, with only itemCode and unit set,
	      // bits 2 and 5 are set.
	      BitSet optionals = new BitSet();
	      if (struct.isSetConclusion()) {
	        optionals.set(0);
	      }
	      if (struct.isSetAdvice()) {
	        optionals.set(1);
	      }
	      if (struct.isSetItemCode()) {
	        optionals.set(2);
	      }
	      if (struct.isSetItemName()) {
	        optionals.set(3);
	      }
	      if (struct.isSetItemValue()) {
	        optionals.set(4);
	      }
	      if (struct.isSetUnit()) {
	        optionals.set(5);
	      }
	      if (struct.isSetStateName()) {
	        optionals.set(6);
	      }
	      if (struct.isSetStateValue()) {
	        optionals.set(7);
	      }
	      if (struct.isSetScope()) {
	        optionals.set(8);
	      }
	      if (struct.isSetSampleType()) {
	        optionals.set(9);
	      }
	      if (struct.isSetTestMethod()) {
	        optionals.set(10);
	      }
	      if (struct.isSetEquipment()) {
	        optionals.set(11);
	      }
	      if (struct.isSetAddedFlag()) {
	        optionals.set(12);
	      }
	      if (struct.isSetAnomalyFlag()) {
	        optionals.set(13);
	      }
	      if (struct.isSetItemType()) {
	        optionals.set(14);
	      }
	      if (struct.isSetOrder()) {
	        optionals.set(15);
	      }
	      // Writes the mask as 16 bits, one per field, before any values; the reader must ask for
	      // the same width.
	      oprot.writeBitSet(optionals, 16);
	      // Values follow in the same order as the bits. In the itemCode-and-unit example, exactly
	      // two strings are written, itemCode then unit, and nothing marks where one field ends
	      // and the next begins apart from the mask.
	      if (struct.isSetConclusion()) {
	        oprot.writeString(struct.conclusion);
	      }
	      if (struct.isSetAdvice()) {
	        oprot.writeString(struct.advice);
	      }
	      if (struct.isSetItemCode()) {
	        oprot.writeString(struct.itemCode);
	      }
	      if (struct.isSetItemName()) {
	        oprot.writeString(struct.itemName);
	      }
	      if (struct.isSetItemValue()) {
	        oprot.writeString(struct.itemValue);
	      }
	      if (struct.isSetUnit()) {
	        oprot.writeString(struct.unit);
	      }
	      if (struct.isSetStateName()) {
	        oprot.writeString(struct.stateName);
	      }
	      if (struct.isSetStateValue()) {
	        oprot.writeString(struct.stateValue);
	      }
	      if (struct.isSetScope()) {
	        oprot.writeString(struct.scope);
	      }
	      if (struct.isSetSampleType()) {
	        oprot.writeString(struct.sampleType);
	      }
	      if (struct.isSetTestMethod()) {
	        oprot.writeString(struct.testMethod);
	      }
	      if (struct.isSetEquipment()) {
	        oprot.writeString(struct.equipment);
	      }
	      if (struct.isSetAddedFlag()) {
	        oprot.writeString(struct.addedFlag);
	      }
	      if (struct.isSetAnomalyFlag()) {
	        oprot.writeString(struct.anomalyFlag);
	      }
	      if (struct.isSetItemType()) {
	        oprot.writeString(struct.itemType);
	      }
	      if (struct.isSetOrder()) {
	        oprot.writeString(struct.order);
	      }
	    }

	    /**
	     * Mirrors write: reads the mask, then one string for each set bit in bit order. Fields
	     * whose bit is clear are left untouched, not cleared.
	     */
	    @Override
	    public void read(TProtocol prot, CheckItem struct) throws TException {
	      // Same cast assumption as in write; a non-tuple protocol throws ClassCastException.
	      TTupleProtocol iprot = (TTupleProtocol) prot;
	      // The width 16 must match the writer's; a different width would misread the mask and
	      // shift every following value.
	      BitSet incoming = iprot.readBitSet(16);
	      // Checked in the same order as the writer emitted values, because the strings carry no
	      // ids. Reading out of order would assign values to the wrong fields.
	      if (incoming.get(0)) {
	        struct.conclusion = iprot.readString();
	        struct.setConclusionIsSet(true);
	      }
	      if (incoming.get(1)) {
	        struct.advice = iprot.readString();
	        struct.setAdviceIsSet(true);
	      }
	      if (incoming.get(2)) {
	        struct.itemCode = iprot.readString();
	        struct.setItemCodeIsSet(true);
	      }
	      if (incoming.get(3)) {
	        struct.itemName = iprot.readString();
	        struct.setItemNameIsSet(true);
	      }
	      if (incoming.get(4)) {
	        struct.itemValue = iprot.readString();
	        struct.setItemValueIsSet(true);
	      }
	      if (incoming.get(5)) {
	        struct.unit = iprot.readString();
	        struct.setUnitIsSet(true);
	      }
	      if (incoming.get(6)) {
	        struct.stateName = iprot.readString();
	        struct.setStateNameIsSet(true);
	      }
	      if (incoming.get(7)) {
	        struct.stateValue = iprot.readString();
	        struct.setStateValueIsSet(true);
	      }
	      if (incoming.get(8)) {
	        struct.scope = iprot.readString();
	        struct.setScopeIsSet(true);
	      }
	      if (incoming.get(9)) {
	        struct.sampleType = iprot.readString();
	        struct.setSampleTypeIsSet(true);
	      }
	      if (incoming.get(10)) {
	        struct.testMethod = iprot.readString();
	        struct.setTestMethodIsSet(true);
	      }
	      if (incoming.get(11)) {
	        struct.equipment = iprot.readString();
	        struct.setEquipmentIsSet(true);
	      }
	      if (incoming.get(12)) {
	        struct.addedFlag = iprot.readString();
	        struct.setAddedFlagIsSet(true);
	      }
	      if (incoming.get(13)) {
	        struct.anomalyFlag = iprot.readString();
	        struct.setAnomalyFlagIsSet(true);
	      }
	      if (incoming.get(14)) {
	        struct.itemType = iprot.readString();
	        struct.setItemTypeIsSet(true);
	      }
	      // The last bit maps to order; after it nothing more is consumed for this struct, and no
	      // validate call is made on this path.
	      if (incoming.get(15)) {
	        struct.order = iprot.readString();
	        struct.setOrderIsSet(true);
	      }
	    }
	  }

	}
