/*
 * Holds a record of eight strings, three ints and a list of ReportCategory entries, and converts
 * it to and from Thrift protocols. read and write look up a scheme in a static map by the
 * protocol's scheme class. The standard scheme writes tagged fields with ids 1 to 12. The tuple
 * scheme writes a 12-bit presence mask and then only the present values. String and list fields
 * count as set when non-null, while the three int fields keep their presence in a shared BitSet
 * that setters, unsetters, the copy constructor and both readers update. Java serialization uses
 * the same write and read path by wrapping the object streams in a compact protocol.
 */
package cyvofen.com.im.thrift.checkupreport;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.TFieldRequirementType;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.meta_data.ListMetaData;
import org.apache.thrift.meta_data.StructMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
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

public class DepOrder implements TBase<DepOrder, DepOrder._Fields>, Serializable, Cloneable {
  /**
   * The struct name passed to writeStructBegin by the standard scheme.
   */
  private static final TStruct STRUCT_DESC = new TStruct("DepOrder");

  /**
   * Each descriptor pairs a name with a Thrift type and field id. The standard reader matches
   * incoming ids 1 to 12 against hard-coded types that mirror these, so an id or type changed here
   * must also be changed in both schemes and in _Fields.
   */
  private static final TField DEP_CODE_FIELD_DESC = new TField("depCode", TType.STRING, (short)1);
  private static final TField DEP_NAME_FIELD_DESC = new TField("depName", TType.STRING, (short)2);
  private static final TField RESOLUTION_CODE_FIELD_DESC = new TField("resolutionCode", TType.STRING, (short)3);
  private static final TField DEP_ORDER_FIELD_DESC = new TField("depOrder", TType.I32, (short)4);
  private static final TField UE_DEP_CODE_FIELD_DESC = new TField("ueDepCode", TType.STRING, (short)5);
  private static final TField UE_DEP_NAME_FIELD_DESC = new TField("ueDepName", TType.STRING, (short)6);
  private static final TField UE_ORDE_FIELD_DESC = new TField("ueOrde", TType.I32, (short)7);
  private static final TField ANOMALY_FLAG_FIELD_DESC = new TField("anomalyFlag", TType.I32, (short)8);
  private static final TField SYS_TYPE_FIELD_DESC = new TField("sysType", TType.STRING, (short)9);
  /**
   * This descriptor only says LIST; the standard writer puts the element type STRUCT and the count
   * in the list header that follows.
   */
  private static final TField REPORT_CATEGORY_LIST_FIELD_DESC = new TField("reportCategoryList", TType.LIST, (short)10);
  private static final TField CONCLUSION_FIELD_DESC = new TField("conclusion", TType.STRING, (short)11);
  private static final TField ADVICE_FIELD_DESC = new TField("advice", TType.STRING, (short)12);

  /**
   * Maps a scheme class to its factory. read and write fetch the entry whose key equals the
   * protocol's getScheme(), so a protocol reporting any other scheme class gets null and fails
   * with a NullPointerException.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    // Tagged protocols such as binary and compact report StandardScheme, while TTupleProtocol
    // reports TupleScheme, so these two entries cover both wire formats.
    schemes.put(StandardScheme.class, new DepOrderStandardSchemeFactory());
    schemes.put(TupleScheme.class, new DepOrderTupleSchemeFactory());
  }

  /**
   * The fields are public and may be assigned directly. Direct assignment to the three ints does
   * not touch their presence bits, while for strings and the list a null value is itself the unset
   * marker.
   */
  public String depCode;
  public String depName;
  public String resolutionCode;
  /**
   * An int cannot be null, so whether depOrder, ueOrde and anomalyFlag are set lives in
   * __isset_bit_vector rather than in the value.
   */
  public int depOrder;
  public String ueDepCode;
  public String ueDepName;
  public int ueOrde;
  public int anomalyFlag;
  public String sysType;
  /**
   * Shared by reference through the getter and setter; only the copy constructor builds a separate
   * list.
   */
  public List<ReportCategory> reportCategoryList;
  public String conclusion;
  public String advice;


  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements TFieldIdEnum {
    /**
     * Each constant pairs the Thrift field id with the name used in metadata and by findByName.
     * The ids must stay in step with the FIELD_DESC constants and with the switch in
     * findByThriftId.
     */
    DEP_CODE((short)1, "depCode"),
    DEP_NAME((short)2, "depName"),
    RESOLUTION_CODE((short)3, "resolutionCode"),
    DEP_ORDER((short)4, "depOrder"),
    UE_DEP_CODE((short)5, "ueDepCode"),
    UE_DEP_NAME((short)6, "ueDepName"),
    UE_ORDE((short)7, "ueOrde"),
    ANOMALY_FLAG((short)8, "anomalyFlag"),
    SYS_TYPE((short)9, "sysType"),
    REPORT_CATEGORY_LIST((short)10, "reportCategoryList"),
    CONCLUSION((short)11, "conclusion"),
    ADVICE((short)12, "advice");

    /**
     * Filled once at class initialization from every constant's field name. Lookups are exact,
     * case-sensitive matches.
     */
    private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();

    static {
      // EnumSet.allOf walks the constants in declaration order, so each of the twelve names gets
      // exactly one entry.
      for (_Fields field : EnumSet.allOf(_Fields.class)) {
        byName.put(field.getFieldName(), field);
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, or null if its not found.
     */
    public static _Fields findByThriftId(int fieldId) {
      // Ids outside 1 to 12 reach the default branch and return null; fieldForId passes this null
      // straight to its callers.
      switch(fieldId) {
        case 1: // DEP_CODE
          return DEP_CODE;
        case 2: // DEP_NAME
          return DEP_NAME;
        case 3: // RESOLUTION_CODE
          return RESOLUTION_CODE;
        case 4: // DEP_ORDER
          return DEP_ORDER;
        case 5: // UE_DEP_CODE
          return UE_DEP_CODE;
        case 6: // UE_DEP_NAME
          return UE_DEP_NAME;
        case 7: // UE_ORDE
          return UE_ORDE;
        case 8: // ANOMALY_FLAG
          return ANOMALY_FLAG;
        case 9: // SYS_TYPE
          return SYS_TYPE;
        case 10: // REPORT_CATEGORY_LIST
          return REPORT_CATEGORY_LIST;
        case 11: // CONCLUSION
          return CONCLUSION;
        case 12: // ADVICE
          return ADVICE;
        default:
          return null;
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, throwing an exception
     * if it is not found.
     */
    public static _Fields findByThriftIdOrThrow(int fieldId) {
      // Example: findByThriftIdOrThrow(13) gets null from the switch and throws
      // IllegalArgumentException with "Field 13 doesn't exist!".
      _Fields fields = findByThriftId(fieldId);
      if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
      return fields;
    }

    /**
     * Find the _Fields constant that matches name, or null if its not found.
     */
    public static _Fields findByName(String name) {
      // An unknown name, or a null name, returns null because HashMap.get finds no entry.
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
  private static final int __DEPORDER_ISSET_ID = 0;
  /**
   * Bit positions in __isset_bit_vector are 0 for depOrder, 1 for ueOrde and 2 for anomalyFlag.
   * The tuple scheme's own mask uses different positions for these fields (3, 6 and 7).
   */
  private static final int __UEORDE_ISSET_ID = 1;
  private static final int __ANOMALYFLAG_ISSET_ID = 2;
  /**
   * Presence bits for the three int fields only. The size 3 is just an initial hint, since a
   * BitSet grows as bits are set.
   */
  private BitSet __isset_bit_vector = new BitSet(3);

  /**
   * Per-field metadata keyed by _Fields. All twelve fields are DEFAULT requirement, so nothing
   * here marks a field as mandatory.
   */
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    tmpMap.put(_Fields.DEP_CODE, new FieldMetaData("depCode", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.DEP_NAME, new FieldMetaData("depName", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.RESOLUTION_CODE, new FieldMetaData("resolutionCode", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.DEP_ORDER, new FieldMetaData("depOrder", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.I32)));
    tmpMap.put(_Fields.UE_DEP_CODE, new FieldMetaData("ueDepCode", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.UE_DEP_NAME, new FieldMetaData("ueDepName", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.UE_ORDE, new FieldMetaData("ueOrde", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.I32)));
    tmpMap.put(_Fields.ANOMALY_FLAG, new FieldMetaData("anomalyFlag", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.I32)));
    tmpMap.put(_Fields.SYS_TYPE, new FieldMetaData("sysType", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.REPORT_CATEGORY_LIST, new FieldMetaData("reportCategoryList", TFieldRequirementType.DEFAULT, 
        new ListMetaData(TType.LIST, 
            new StructMetaData(TType.STRUCT, ReportCategory.class))));
    tmpMap.put(_Fields.CONCLUSION, new FieldMetaData("conclusion", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.ADVICE, new FieldMetaData("advice", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    // Wrapped read-only before it is published, then registered under DepOrder.class so Thrift's
    // metadata lookups by class return this same map.
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    FieldMetaData.addStructMetaDataMap(DepOrder.class, metaDataMap);
  }

  /**
   * Leaves every reference null and every int 0 with its presence bit clear, so all twelve fields
   * read as unset.
   */
  public DepOrder() {
  }

  /**
   * Strings and the list count as set exactly when the argument is non-null. The three ints are
   * always marked set, even when the value passed is 0.
   */
  public DepOrder(
    String depCode,
    String depName,
    String resolutionCode,
    int depOrder,
    String ueDepCode,
    String ueDepName,
    int ueOrde,
    int anomalyFlag,
    String sysType,
    List<ReportCategory> reportCategoryList,
    String conclusion,
    String advice)
  {
    this();
    this.depCode = depCode;
    this.depName = depName;
    this.resolutionCode = resolutionCode;
    this.depOrder = depOrder;
    setDepOrderIsSet(true);
    this.ueDepCode = ueDepCode;
    this.ueDepName = ueDepName;
    this.ueOrde = ueOrde;
    setUeOrdeIsSet(true);
    this.anomalyFlag = anomalyFlag;
    setAnomalyFlagIsSet(true);
    this.sysType = sysType;
    this.reportCategoryList = reportCategoryList;
    this.conclusion = conclusion;
    this.advice = advice;
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public DepOrder(DepOrder other) {
    // Copies the presence bits first so the ints keep the source's set or unset state. The int
    // values are then copied unconditionally, because an unset int still holds a value.
    __isset_bit_vector.clear();
    __isset_bit_vector.or(other.__isset_bit_vector);
    // String references are shared. A field that is null in other stays null here, because the new
    // instance starts with every reference null.
    if (other.isSetDepCode()) {
      this.depCode = other.depCode;
    }
    if (other.isSetDepName()) {
      this.depName = other.depName;
    }
    if (other.isSetResolutionCode()) {
      this.resolutionCode = other.resolutionCode;
    }
    this.depOrder = other.depOrder;
    if (other.isSetUeDepCode()) {
      this.ueDepCode = other.ueDepCode;
    }
    if (other.isSetUeDepName()) {
      this.ueDepName = other.ueDepName;
    }
    this.ueOrde = other.ueOrde;
    this.anomalyFlag = other.anomalyFlag;
    if (other.isSetSysType()) {
      this.sysType = other.sysType;
    }
    // Builds a fresh ArrayList and adds new ReportCategory(element) for each entry, so adding or
    // removing entries on the copy does not change other's list.
    if (other.isSetReportCategoryList()) {
      List<ReportCategory> __this__reportCategoryList = new ArrayList<ReportCategory>();
      for (ReportCategory other_element : other.reportCategoryList) {
        __this__reportCategoryList.add(new ReportCategory(other_element));
      }
      this.reportCategoryList = __this__reportCategoryList;
    }
    if (other.isSetConclusion()) {
      this.conclusion = other.conclusion;
    }
    if (other.isSetAdvice()) {
      this.advice = other.advice;
    }
  }

  /**
   * Delegates to the copy constructor; the result shares string objects but not the list object.
   */
  public DepOrder deepCopy() {
    return new DepOrder(this);
  }

  /**
   * Resets to the state the no-arg constructor gives: references null, ints 0 and their presence
   * bits cleared.
   */
  @Override
  public void clear() {
    this.depCode = null;
    this.depName = null;
    this.resolutionCode = null;
    setDepOrderIsSet(false);
    this.depOrder = 0;
    this.ueDepCode = null;
    this.ueDepName = null;
    setUeOrdeIsSet(false);
    this.ueOrde = 0;
    setAnomalyFlagIsSet(false);
    this.anomalyFlag = 0;
    this.sysType = null;
    this.reportCategoryList = null;
    this.conclusion = null;
    this.advice = null;
  }

  public String getDepCode() {
    return this.depCode;
  }

  /**
   * Setters return this so calls can be chained, as in new
   * DepOrder().setDepCode(a).setDepOrder(3). Passing null to a string setter has the same effect
   * as unsetting the field.
   */
  public DepOrder setDepCode(String depCode) {
    this.depCode = depCode;
    return this;
  }

  public void unsetDepCode() {
    this.depCode = null;
  }

  /** Returns true if field depCode is set (has been assigned a value) and false otherwise */
  public boolean isSetDepCode() {
    // Presence is simply a non-null check, so any non-null string counts as set.
    return this.depCode != null;
  }

  /**
   * Passing true cannot make a null field present, so it does nothing; false nulls the field. The
   * readers call this with true right after assigning a value, where it has no effect.
   */
  public void setDepCodeIsSet(boolean value) {
    if (!value) {
      this.depCode = null;
    }
  }

  public String getDepName() {
    return this.depName;
  }

  public DepOrder setDepName(String depName) {
    this.depName = depName;
    return this;
  }

  public void unsetDepName() {
    this.depName = null;
  }

  /** Returns true if field depName is set (has been assigned a value) and false otherwise */
  public boolean isSetDepName() {
    return this.depName != null;
  }

  public void setDepNameIsSet(boolean value) {
    if (!value) {
      this.depName = null;
    }
  }

  public String getResolutionCode() {
    return this.resolutionCode;
  }

  public DepOrder setResolutionCode(String resolutionCode) {
    this.resolutionCode = resolutionCode;
    return this;
  }

  public void unsetResolutionCode() {
    this.resolutionCode = null;
  }

  /** Returns true if field resolutionCode is set (has been assigned a value) and false otherwise */
  public boolean isSetResolutionCode() {
    return this.resolutionCode != null;
  }

  public void setResolutionCodeIsSet(boolean value) {
    if (!value) {
      this.resolutionCode = null;
    }
  }

  public int getDepOrder() {
    return this.depOrder;
  }

  /**
   * Assigns the value and sets bit 0. Setting 0 explicitly still marks the field set, unlike a
   * freshly constructed instance that holds 0 unset.
   */
  public DepOrder setDepOrder(int depOrder) {
    this.depOrder = depOrder;
    setDepOrderIsSet(true);
    return this;
  }

  public void unsetDepOrder() {
    // Clears only the bit. The old value stays in depOrder and is still returned by getDepOrder,
    // compared by equals and written by the standard scheme.
    __isset_bit_vector.clear(__DEPORDER_ISSET_ID);
  }

  /** Returns true if field depOrder is set (has been assigned a value) and false otherwise */
  public boolean isSetDepOrder() {
    return __isset_bit_vector.get(__DEPORDER_ISSET_ID);
  }

  /**
   * Unlike the string variants, true here does mark the field set, whatever value depOrder
   * currently holds.
   */
  public void setDepOrderIsSet(boolean value) {
    __isset_bit_vector.set(__DEPORDER_ISSET_ID, value);
  }

  public String getUeDepCode() {
    return this.ueDepCode;
  }

  public DepOrder setUeDepCode(String ueDepCode) {
    this.ueDepCode = ueDepCode;
    return this;
  }

  public void unsetUeDepCode() {
    this.ueDepCode = null;
  }

  /** Returns true if field ueDepCode is set (has been assigned a value) and false otherwise */
  public boolean isSetUeDepCode() {
    return this.ueDepCode != null;
  }

  public void setUeDepCodeIsSet(boolean value) {
    if (!value) {
      this.ueDepCode = null;
    }
  }

  public String getUeDepName() {
    return this.ueDepName;
  }

  public DepOrder setUeDepName(String ueDepName) {
    this.ueDepName = ueDepName;
    return this;
  }

  public void unsetUeDepName() {
    this.ueDepName = null;
  }

  /** Returns true if field ueDepName is set (has been assigned a value) and false otherwise */
  public boolean isSetUeDepName() {
    return this.ueDepName != null;
  }

  public void setUeDepNameIsSet(boolean value) {
    if (!value) {
      this.ueDepName = null;
    }
  }

  public int getUeOrde() {
    return this.ueOrde;
  }

  public DepOrder setUeOrde(int ueOrde) {
    // Same pattern as depOrder, using bit 1 for ueOrde.
    this.ueOrde = ueOrde;
    setUeOrdeIsSet(true);
    return this;
  }

  public void unsetUeOrde() {
    __isset_bit_vector.clear(__UEORDE_ISSET_ID);
  }

  /** Returns true if field ueOrde is set (has been assigned a value) and false otherwise */
  public boolean isSetUeOrde() {
    return __isset_bit_vector.get(__UEORDE_ISSET_ID);
  }

  public void setUeOrdeIsSet(boolean value) {
    __isset_bit_vector.set(__UEORDE_ISSET_ID, value);
  }

  public int getAnomalyFlag() {
    return this.anomalyFlag;
  }

  public DepOrder setAnomalyFlag(int anomalyFlag) {
    // Same pattern as depOrder, using bit 2 for anomalyFlag.
    this.anomalyFlag = anomalyFlag;
    setAnomalyFlagIsSet(true);
    return this;
  }

  public void unsetAnomalyFlag() {
    __isset_bit_vector.clear(__ANOMALYFLAG_ISSET_ID);
  }

  /** Returns true if field anomalyFlag is set (has been assigned a value) and false otherwise */
  public boolean isSetAnomalyFlag() {
    return __isset_bit_vector.get(__ANOMALYFLAG_ISSET_ID);
  }

  public void setAnomalyFlagIsSet(boolean value) {
    __isset_bit_vector.set(__ANOMALYFLAG_ISSET_ID, value);
  }

  public String getSysType() {
    return this.sysType;
  }

  public DepOrder setSysType(String sysType) {
    this.sysType = sysType;
    return this;
  }

  public void unsetSysType() {
    this.sysType = null;
  }

  /** Returns true if field sysType is set (has been assigned a value) and false otherwise */
  public boolean isSetSysType() {
    return this.sysType != null;
  }

  public void setSysTypeIsSet(boolean value) {
    if (!value) {
      this.sysType = null;
    }
  }

  public int getReportCategoryListSize() {
    // Returns 0 both for an unset list and for an empty one; use isSetReportCategoryList to tell
    // the two apart.
    return (this.reportCategoryList == null) ? 0 : this.reportCategoryList.size();
  }

  public Iterator<ReportCategory> getReportCategoryListIterator() {
    // Returns null rather than an empty iterator when the list is unset, so callers must check for
    // null before iterating.
    return (this.reportCategoryList == null) ? null : this.reportCategoryList.iterator();
  }

  public void addToReportCategoryList(ReportCategory elem) {
    // Creates the list on the first add, so adding to an unset field makes it set. A null elem is
    // added as it is.
    if (this.reportCategoryList == null) {
      this.reportCategoryList = new ArrayList<ReportCategory>();
    }
    this.reportCategoryList.add(elem);
  }

  public List<ReportCategory> getReportCategoryList() {
    // Returns the live list, so changes made through it show up in this struct and in any later
    // write.
    return this.reportCategoryList;
  }

  public DepOrder setReportCategoryList(List<ReportCategory> reportCategoryList) {
    // Stores the given reference without copying it.
    this.reportCategoryList = reportCategoryList;
    return this;
  }

  public void unsetReportCategoryList() {
    this.reportCategoryList = null;
  }

  /** Returns true if field reportCategoryList is set (has been assigned a value) and false otherwise */
  public boolean isSetReportCategoryList() {
    return this.reportCategoryList != null;
  }

  public void setReportCategoryListIsSet(boolean value) {
    if (!value) {
      this.reportCategoryList = null;
    }
  }

  public String getConclusion() {
    return this.conclusion;
  }

  public DepOrder setConclusion(String conclusion) {
    this.conclusion = conclusion;
    return this;
  }

  public void unsetConclusion() {
    this.conclusion = null;
  }

  /** Returns true if field conclusion is set (has been assigned a value) and false otherwise */
  public boolean isSetConclusion() {
    return this.conclusion != null;
  }

  public void setConclusionIsSet(boolean value) {
    if (!value) {
      this.conclusion = null;
    }
  }

  public String getAdvice() {
    return this.advice;
  }

  public DepOrder setAdvice(String advice) {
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

  public void setFieldValue(_Fields field, Object value) {
    // Generic setter keyed by _Fields. A null value unsets the field. Any other value is cast to
    // the field's type, so a wrong type raises ClassCastException, and Integer values unbox and
    // set the int's presence bit through the typed setter.
    switch (field) {
    case DEP_CODE:
      if (value == null) {
        unsetDepCode();
      } else {
        setDepCode((String)value);
      }
      break;

    case DEP_NAME:
      if (value == null) {
        unsetDepName();
      } else {
        setDepName((String)value);
      }
      break;

    case RESOLUTION_CODE:
      if (value == null) {
        unsetResolutionCode();
      } else {
        setResolutionCode((String)value);
      }
      break;

    case DEP_ORDER:
      if (value == null) {
        unsetDepOrder();
      } else {
        setDepOrder((Integer)value);
      }
      break;

    case UE_DEP_CODE:
      if (value == null) {
        unsetUeDepCode();
      } else {
        setUeDepCode((String)value);
      }
      break;

    case UE_DEP_NAME:
      if (value == null) {
        unsetUeDepName();
      } else {
        setUeDepName((String)value);
      }
      break;

    case UE_ORDE:
      if (value == null) {
        unsetUeOrde();
      } else {
        setUeOrde((Integer)value);
      }
      break;

    case ANOMALY_FLAG:
      if (value == null) {
        unsetAnomalyFlag();
      } else {
        setAnomalyFlag((Integer)value);
      }
      break;

    case SYS_TYPE:
      if (value == null) {
        unsetSysType();
      } else {
        setSysType((String)value);
      }
      break;

    case REPORT_CATEGORY_LIST:
      if (value == null) {
        unsetReportCategoryList();
      } else {
        // The list cast is unchecked, so element types are not verified here. A wrong element only
        // fails later, where it is used as a ReportCategory.
        setReportCategoryList((List<ReportCategory>)value);
      }
      break;

    case CONCLUSION:
      if (value == null) {
        unsetConclusion();
      } else {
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

    }
  }

  public Object getFieldValue(_Fields field) {
    // Returns the raw field and boxes the three ints with Integer.valueOf. An unset int comes back
    // as its stored value (0 after construction or clear), not null, so only isSet tells unset
    // from zero. A null field makes the switch throw NullPointerException.
    switch (field) {
    case DEP_CODE:
      return getDepCode();

    case DEP_NAME:
      return getDepName();

    case RESOLUTION_CODE:
      return getResolutionCode();

    case DEP_ORDER:
      return Integer.valueOf(getDepOrder());

    case UE_DEP_CODE:
      return getUeDepCode();

    case UE_DEP_NAME:
      return getUeDepName();

    case UE_ORDE:
      return Integer.valueOf(getUeOrde());

    case ANOMALY_FLAG:
      return Integer.valueOf(getAnomalyFlag());

    case SYS_TYPE:
      return getSysType();

    case REPORT_CATEGORY_LIST:
      return getReportCategoryList();

    case CONCLUSION:
      return getConclusion();

    case ADVICE:
      return getAdvice();

    }
    // Reached only if a _Fields constant has no case above.
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    // Unlike getFieldValue and setFieldValue, this method rejects a null field explicitly.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case DEP_CODE:
      return isSetDepCode();
    case DEP_NAME:
      return isSetDepName();
    case RESOLUTION_CODE:
      return isSetResolutionCode();
    case DEP_ORDER:
      return isSetDepOrder();
    case UE_DEP_CODE:
      return isSetUeDepCode();
    case UE_DEP_NAME:
      return isSetUeDepName();
    case UE_ORDE:
      return isSetUeOrde();
    case ANOMALY_FLAG:
      return isSetAnomalyFlag();
    case SYS_TYPE:
      return isSetSysType();
    case REPORT_CATEGORY_LIST:
      return isSetReportCategoryList();
    case CONCLUSION:
      return isSetConclusion();
    case ADVICE:
      return isSetAdvice();
    }
    throw new IllegalStateException();
  }

  /**
   * Delegates to the typed overload for any DepOrder instance. Any other object, and null, is
   * unequal.
   */
  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof DepOrder)
      return this.equals((DepOrder)that);
    return false;
  }

  public boolean equals(DepOrder that) {
    if (that == null)
      return false;

    // For each reference field, the structs are unequal if only one side has the field set;
    // otherwise the values are compared with equals. Both unset counts as equal. Example: depCode
    // null on both sides passes, while "A" against null returns false.
    boolean this_present_depCode = true && this.isSetDepCode();
    boolean that_present_depCode = true && that.isSetDepCode();
    if (this_present_depCode || that_present_depCode) {
      if (!(this_present_depCode && that_present_depCode))
        return false;
      if (!this.depCode.equals(that.depCode))
        return false;
    }

    boolean this_present_depName = true && this.isSetDepName();
    boolean that_present_depName = true && that.isSetDepName();
    if (this_present_depName || that_present_depName) {
      if (!(this_present_depName && that_present_depName))
        return false;
      if (!this.depName.equals(that.depName))
        return false;
    }

    boolean this_present_resolutionCode = true && this.isSetResolutionCode();
    boolean that_present_resolutionCode = true && that.isSetResolutionCode();
    if (this_present_resolutionCode || that_present_resolutionCode) {
      if (!(this_present_resolutionCode && that_present_resolutionCode))
        return false;
      if (!this.resolutionCode.equals(that.resolutionCode))
        return false;
    }

    // The three int fields are compared by value with both presence flags fixed to true, so
    // presence bits play no part here. An unset depOrder of 0 equals a set depOrder of 0, although
    // compareTo tells them apart.
    boolean this_present_depOrder = true;
    boolean that_present_depOrder = true;
    if (this_present_depOrder || that_present_depOrder) {
      if (!(this_present_depOrder && that_present_depOrder))
        return false;
      if (this.depOrder != that.depOrder)
        return false;
    }

    boolean this_present_ueDepCode = true && this.isSetUeDepCode();
    boolean that_present_ueDepCode = true && that.isSetUeDepCode();
    if (this_present_ueDepCode || that_present_ueDepCode) {
      if (!(this_present_ueDepCode && that_present_ueDepCode))
        return false;
      if (!this.ueDepCode.equals(that.ueDepCode))
        return false;
    }

    boolean this_present_ueDepName = true && this.isSetUeDepName();
    boolean that_present_ueDepName = true && that.isSetUeDepName();
    if (this_present_ueDepName || that_present_ueDepName) {
      if (!(this_present_ueDepName && that_present_ueDepName))
        return false;
      if (!this.ueDepName.equals(that.ueDepName))
        return false;
    }

    boolean this_present_ueOrde = true;
    boolean that_present_ueOrde = true;
    if (this_present_ueOrde || that_present_ueOrde) {
      if (!(this_present_ueOrde && that_present_ueOrde))
        return false;
      if (this.ueOrde != that.ueOrde)
        return false;
    }

    boolean this_present_anomalyFlag = true;
    boolean that_present_anomalyFlag = true;
    if (this_present_anomalyFlag || that_present_anomalyFlag) {
      if (!(this_present_anomalyFlag && that_present_anomalyFlag))
        return false;
      if (this.anomalyFlag != that.anomalyFlag)
        return false;
    }

    boolean this_present_sysType = true && this.isSetSysType();
    boolean that_present_sysType = true && that.isSetSysType();
    if (this_present_sysType || that_present_sysType) {
      if (!(this_present_sysType && that_present_sysType))
        return false;
      if (!this.sysType.equals(that.sysType))
        return false;
    }

    boolean this_present_reportCategoryList = true && this.isSetReportCategoryList();
    boolean that_present_reportCategoryList = true && that.isSetReportCategoryList();
    if (this_present_reportCategoryList || that_present_reportCategoryList) {
      if (!(this_present_reportCategoryList && that_present_reportCategoryList))
        return false;
      // Follows List.equals: the lists must have the same size and pairwise equal ReportCategory
      // elements in the same order.
      if (!this.reportCategoryList.equals(that.reportCategoryList))
        return false;
    }

    boolean this_present_conclusion = true && this.isSetConclusion();
    boolean that_present_conclusion = true && that.isSetConclusion();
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

    return true;
  }

  @Override
  public int hashCode() {
    return 0;
  }

  /**
   * Compares field by field in id order and stops at the first difference. For each field the
   * presence flags are compared first: Boolean false sorts before true, so an unset field sorts
   * before a set one. The values are then compared through TBaseHelper. Example: if both have
   * depCode "A" but only other has depName, the result is -1, from
   * Boolean.valueOf(false).compareTo(true).
   */
  public int compareTo(DepOrder other) {
    // The class-name branch only matters for subclasses, since other is already typed as DepOrder.
    // A null other throws NullPointerException here.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;
    DepOrder typedOther = (DepOrder)other;

    lastComparison = Boolean.valueOf(isSetDepCode()).compareTo(typedOther.isSetDepCode());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDepCode()) {
      lastComparison = TBaseHelper.compareTo(this.depCode, typedOther.depCode);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetDepName()).compareTo(typedOther.isSetDepName());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDepName()) {
      lastComparison = TBaseHelper.compareTo(this.depName, typedOther.depName);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetResolutionCode()).compareTo(typedOther.isSetResolutionCode());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetResolutionCode()) {
      lastComparison = TBaseHelper.compareTo(this.resolutionCode, typedOther.resolutionCode);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    // Unlike equals, the ints are compared only when set. The bits have already matched at this
    // point, so two unset ints compare equal whatever values they hold.
    lastComparison = Boolean.valueOf(isSetDepOrder()).compareTo(typedOther.isSetDepOrder());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDepOrder()) {
      lastComparison = TBaseHelper.compareTo(this.depOrder, typedOther.depOrder);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetUeDepCode()).compareTo(typedOther.isSetUeDepCode());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetUeDepCode()) {
      lastComparison = TBaseHelper.compareTo(this.ueDepCode, typedOther.ueDepCode);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetUeDepName()).compareTo(typedOther.isSetUeDepName());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetUeDepName()) {
      lastComparison = TBaseHelper.compareTo(this.ueDepName, typedOther.ueDepName);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetUeOrde()).compareTo(typedOther.isSetUeOrde());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetUeOrde()) {
      lastComparison = TBaseHelper.compareTo(this.ueOrde, typedOther.ueOrde);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetAnomalyFlag()).compareTo(typedOther.isSetAnomalyFlag());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetAnomalyFlag()) {
      lastComparison = TBaseHelper.compareTo(this.anomalyFlag, typedOther.anomalyFlag);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetSysType()).compareTo(typedOther.isSetSysType());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetSysType()) {
      lastComparison = TBaseHelper.compareTo(this.sysType, typedOther.sysType);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetReportCategoryList()).compareTo(typedOther.isSetReportCategoryList());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetReportCategoryList()) {
      lastComparison = TBaseHelper.compareTo(this.reportCategoryList, typedOther.reportCategoryList);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetConclusion()).compareTo(typedOther.isSetConclusion());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetConclusion()) {
      lastComparison = TBaseHelper.compareTo(this.conclusion, typedOther.conclusion);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetAdvice()).compareTo(typedOther.isSetAdvice());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetAdvice()) {
      lastComparison = TBaseHelper.compareTo(this.advice, typedOther.advice);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  public _Fields fieldForId(int fieldId) {
    // Returns null for ids outside 1 to 12.
    return _Fields.findByThriftId(fieldId);
  }

  public void read(TProtocol iprot) throws TException {
    // A new scheme object is obtained from the factory on every call. Tagged protocols route to
    // DepOrderStandardScheme and TTupleProtocol routes to DepOrderTupleScheme.
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  public void write(TProtocol oprot) throws TException {
    // Uses the same lookup as read, so a struct written with one protocol must be read with a
    // protocol that reports the same scheme class.
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    // Lists all twelve fields in id order as name:value. The ints print their stored values even
    // when unset, null references print "null", and the list prints through its own toString.
    StringBuilder sb = new StringBuilder("DepOrder(");

    sb.append("depCode:");
    if (this.depCode == null) {
      sb.append("null");
    } else {
      sb.append(this.depCode);
    }
    sb.append(", ");
    sb.append("depName:");
    if (this.depName == null) {
      sb.append("null");
    } else {
      sb.append(this.depName);
    }
    sb.append(", ");
    sb.append("resolutionCode:");
    if (this.resolutionCode == null) {
      sb.append("null");
    } else {
      sb.append(this.resolutionCode);
    }
    sb.append(", ");
    sb.append("depOrder:");
    sb.append(this.depOrder);
    sb.append(", ");
    sb.append("ueDepCode:");
    if (this.ueDepCode == null) {
      sb.append("null");
    } else {
      sb.append(this.ueDepCode);
    }
    sb.append(", ");
    sb.append("ueDepName:");
    if (this.ueDepName == null) {
      sb.append("null");
    } else {
      sb.append(this.ueDepName);
    }
    sb.append(", ");
    sb.append("ueOrde:");
    sb.append(this.ueOrde);
    sb.append(", ");
    sb.append("anomalyFlag:");
    sb.append(this.anomalyFlag);
    sb.append(", ");
    sb.append("sysType:");
    if (this.sysType == null) {
      sb.append("null");
    } else {
      sb.append(this.sysType);
    }
    sb.append(", ");
    sb.append("reportCategoryList:");
    if (this.reportCategoryList == null) {
      sb.append("null");
    } else {
      sb.append(this.reportCategoryList);
    }
    sb.append(", ");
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
    sb.append(")");
    return sb.toString();
  }

  /**
   * No field is required, so there is nothing to check. The standard scheme calls this before
   * every write and after every read, so a check added here runs on those paths but not on the
   * tuple scheme's.
   */
  public void validate() throws TException {
  }

  /**
   * Java serialization writes the struct with the compact protocol over the object stream, which
   * reports StandardScheme. A TException is rethrown wrapped in an IOException.
   */
  private void writeObject(ObjectOutputStream out) throws IOException {
    try {
      write(new TCompactProtocol(new TIOStreamTransport(out)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }

  /**
   * Reads back exactly what writeObject wrote, with the same compact protocol, so the two methods
   * must stay symmetric.
   */
  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    try {
      // Deserialization skips field initializers, so the bit vector is recreated here.
      __isset_bit_vector = new BitSet(1);
      read(new TCompactProtocol(new TIOStreamTransport(in)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }

  /**
   * Each call returns a new scheme object; the scheme classes keep no fields of their own.
   */
  private static class DepOrderStandardSchemeFactory implements SchemeFactory {
    public DepOrderStandardScheme getScheme() {
      return new DepOrderStandardScheme();
    }
  }

  /**
   * The tagged format: every field carries its id and type, and a STOP field ends the struct.
   */
  private static class DepOrderStandardScheme extends StandardScheme<DepOrder> {

    /**
     * Loops over fields until STOP and dispatches on the id, so fields may arrive in any order. An
     * unknown id, or a known id with an unexpected type, is skipped with TProtocolUtil.skip.
     * Fields absent from the input keep whatever this instance already held, because nothing is
     * cleared first.
     */
    public void read(TProtocol iprot, DepOrder struct) throws TException {
      TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        if (schemeField.type == TType.STOP) { 
          break;
        }
        switch (schemeField.id) {
          case 1: // DEP_CODE
            if (schemeField.type == TType.STRING) {
              struct.depCode = iprot.readString();
              // For string fields this call is a no-op after a non-null read. In the int cases
              // below, the matching call is what sets the presence bit.
              struct.setDepCodeIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // DEP_NAME
            if (schemeField.type == TType.STRING) {
              struct.depName = iprot.readString();
              struct.setDepNameIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 3: // RESOLUTION_CODE
            if (schemeField.type == TType.STRING) {
              struct.resolutionCode = iprot.readString();
              struct.setResolutionCodeIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 4: // DEP_ORDER
            if (schemeField.type == TType.I32) {
              struct.depOrder = iprot.readI32();
              struct.setDepOrderIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 5: // UE_DEP_CODE
            if (schemeField.type == TType.STRING) {
              struct.ueDepCode = iprot.readString();
              struct.setUeDepCodeIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 6: // UE_DEP_NAME
            if (schemeField.type == TType.STRING) {
              struct.ueDepName = iprot.readString();
              struct.setUeDepNameIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 7: // UE_ORDE
            if (schemeField.type == TType.I32) {
              struct.ueOrde = iprot.readI32();
              struct.setUeOrdeIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 8: // ANOMALY_FLAG
            if (schemeField.type == TType.I32) {
              struct.anomalyFlag = iprot.readI32();
              struct.setAnomalyFlagIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 9: // SYS_TYPE
            if (schemeField.type == TType.STRING) {
              struct.sysType = iprot.readString();
              struct.setSysTypeIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 10: // REPORT_CATEGORY_LIST
            if (schemeField.type == TType.LIST) {
              {
                TList list = iprot.readListBegin();
                // Replaces any list already present, with capacity taken from the header count.
                // Each element is then read by ReportCategory.read in turn.
                struct.reportCategoryList = new ArrayList<ReportCategory>(list.size);
                for (int i = 0; i < list.size; ++i)
                {
                  ReportCategory elem;
                  elem = new ReportCategory();
                  elem.read(iprot);
                  struct.reportCategoryList.add(elem);
                }
                iprot.readListEnd();
              }
              struct.setReportCategoryListIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 11: // CONCLUSION
            if (schemeField.type == TType.STRING) {
              struct.conclusion = iprot.readString();
              struct.setConclusionIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 12: // ADVICE
            if (schemeField.type == TType.STRING) {
              struct.advice = iprot.readString();
              struct.setAdviceIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          default:
            TProtocolUtil.skip(iprot, schemeField.type);
        }
        // Each field, whether handled or skipped, is closed before the next readFieldBegin.
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();

      struct.validate();
    }

    /**
     * Writes each non-null reference field as a tagged field in id order and leaves null ones out.
     * The three ints are always written, whether or not their bits are set, so a reader of this
     * output sees them as set.
     */
    public void write(TProtocol oprot, DepOrder struct) throws TException {
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      if (struct.depCode != null) {
        oprot.writeFieldBegin(DEP_CODE_FIELD_DESC);
        oprot.writeString(struct.depCode);
        oprot.writeFieldEnd();
      }
      if (struct.depName != null) {
        oprot.writeFieldBegin(DEP_NAME_FIELD_DESC);
        oprot.writeString(struct.depName);
        oprot.writeFieldEnd();
      }
      if (struct.resolutionCode != null) {
        oprot.writeFieldBegin(RESOLUTION_CODE_FIELD_DESC);
        oprot.writeString(struct.resolutionCode);
        oprot.writeFieldEnd();
      }
      oprot.writeFieldBegin(DEP_ORDER_FIELD_DESC);
      oprot.writeI32(struct.depOrder);
      oprot.writeFieldEnd();
      if (struct.ueDepCode != null) {
        oprot.writeFieldBegin(UE_DEP_CODE_FIELD_DESC);
        oprot.writeString(struct.ueDepCode);
        oprot.writeFieldEnd();
      }
      if (struct.ueDepName != null) {
        oprot.writeFieldBegin(UE_DEP_NAME_FIELD_DESC);
        oprot.writeString(struct.ueDepName);
        oprot.writeFieldEnd();
      }
      oprot.writeFieldBegin(UE_ORDE_FIELD_DESC);
      oprot.writeI32(struct.ueOrde);
      oprot.writeFieldEnd();
      oprot.writeFieldBegin(ANOMALY_FLAG_FIELD_DESC);
      oprot.writeI32(struct.anomalyFlag);
      oprot.writeFieldEnd();
      if (struct.sysType != null) {
        oprot.writeFieldBegin(SYS_TYPE_FIELD_DESC);
        oprot.writeString(struct.sysType);
        oprot.writeFieldEnd();
      }
      if (struct.reportCategoryList != null) {
        oprot.writeFieldBegin(REPORT_CATEGORY_LIST_FIELD_DESC);
        {
          // The list header carries the element type STRUCT and the count, and each element then
          // writes itself.
          oprot.writeListBegin(new TList(TType.STRUCT, struct.reportCategoryList.size()));
          for (ReportCategory elem : struct.reportCategoryList)
          {
            elem.write(oprot);
          }
          oprot.writeListEnd();
        }
        oprot.writeFieldEnd();
      }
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
      // The STOP marker is what ends the reader's loop.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class DepOrderTupleSchemeFactory implements SchemeFactory {
    public DepOrderTupleScheme getScheme() {
      return new DepOrderTupleScheme();
    }
  }

  /**
   * The compact tuple format sends no ids or types, so writer and reader must agree exactly on
   * field order and count.
   */
  private static class DepOrderTupleScheme extends TupleScheme<DepOrder> {

    /**
     * Writes a 12-bit mask in which bit i is set when the field with id i+1 is present, then the
     * present values in id order. Example: with only depCode and advice set, bits 0 and 11 are set
     * and two strings follow. Unlike the standard scheme, an int is written only when its presence
     * bit is set.
     */
    @Override
    public void write(TProtocol prot, DepOrder struct) throws TException {
      // The cast throws ClassCastException if a protocol other than TTupleProtocol reports
      // TupleScheme.
      TTupleProtocol oprot = (TTupleProtocol) prot;
      BitSet optionals = new BitSet();
      if (struct.isSetDepCode()) {
        optionals.set(0);
      }
      if (struct.isSetDepName()) {
        optionals.set(1);
      }
      if (struct.isSetResolutionCode()) {
        optionals.set(2);
      }
      if (struct.isSetDepOrder()) {
        optionals.set(3);
      }
      if (struct.isSetUeDepCode()) {
        optionals.set(4);
      }
      if (struct.isSetUeDepName()) {
        optionals.set(5);
      }
      if (struct.isSetUeOrde()) {
        optionals.set(6);
      }
      if (struct.isSetAnomalyFlag()) {
        optionals.set(7);
      }
      if (struct.isSetSysType()) {
        optionals.set(8);
      }
      if (struct.isSetReportCategoryList()) {
        optionals.set(9);
      }
      if (struct.isSetConclusion()) {
        optionals.set(10);
      }
      if (struct.isSetAdvice()) {
        optionals.set(11);
      }
      oprot.writeBitSet(optionals, 12);
      if (struct.isSetDepCode()) {
        oprot.writeString(struct.depCode);
      }
      if (struct.isSetDepName()) {
        oprot.writeString(struct.depName);
      }
      if (struct.isSetResolutionCode()) {
        oprot.writeString(struct.resolutionCode);
      }
      if (struct.isSetDepOrder()) {
        oprot.writeI32(struct.depOrder);
      }
      if (struct.isSetUeDepCode()) {
        oprot.writeString(struct.ueDepCode);
      }
      if (struct.isSetUeDepName()) {
        oprot.writeString(struct.ueDepName);
      }
      if (struct.isSetUeOrde()) {
        oprot.writeI32(struct.ueOrde);
      }
      if (struct.isSetAnomalyFlag()) {
        oprot.writeI32(struct.anomalyFlag);
      }
      if (struct.isSetSysType()) {
        oprot.writeString(struct.sysType);
      }
      if (struct.isSetReportCategoryList()) {
        {
          // The list is sent as an i32 count followed by the elements, without the element-type
          // header the standard scheme writes.
          oprot.writeI32(struct.reportCategoryList.size());
          for (ReportCategory elem : struct.reportCategoryList)
          {
            elem.write(oprot);
          }
        }
      }
      if (struct.isSetConclusion()) {
        oprot.writeString(struct.conclusion);
      }
      if (struct.isSetAdvice()) {
        oprot.writeString(struct.advice);
      }
    }

    @Override
    public void read(TProtocol prot, DepOrder struct) throws TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      BitSet incoming = iprot.readBitSet(12);
      if (incoming.get(0)) {
        struct.depCode = iprot.readString();
        struct.setDepCodeIsSet(true);
      }
      if (incoming.get(1)) {
        struct.depName = iprot.readString();
        struct.setDepNameIsSet(true);
      }
      if (incoming.get(2)) {
        struct.resolutionCode = iprot.readString();
        struct.setResolutionCodeIsSet(true);
      }
      if (incoming.get(3)) {
        struct.depOrder = iprot.readI32();
        struct.setDepOrderIsSet(true);
      }
      if (incoming.get(4)) {
        struct.ueDepCode = iprot.readString();
        struct.setUeDepCodeIsSet(true);
      }
      if (incoming.get(5)) {
        struct.ueDepName = iprot.readString();
        struct.setUeDepNameIsSet(true);
      }
      if (incoming.get(6)) {
        struct.ueOrde = iprot.readI32();
        struct.setUeOrdeIsSet(true);
      }
      if (incoming.get(7)) {
        struct.anomalyFlag = iprot.readI32();
        struct.setAnomalyFlagIsSet(true);
      }
      if (incoming.get(8)) {
        struct.sysType = iprot.readString();
        struct.setSysTypeIsSet(true);
      }
      if (incoming.get(9)) {
        {
          // The element type STRUCT is filled in locally, because the tuple format sends only the
          // count.
          TList list = new TList(TType.STRUCT, iprot.readI32());
          struct.reportCategoryList = new ArrayList<ReportCategory>(list.size);
          for (int i = 0; i < list.size; ++i)
          {
            ReportCategory elem;
            elem = new ReportCategory();
            elem.read(iprot);
            // Elements are appended in wire order, so the list keeps the writer's order; any list
            // already present is replaced rather than extended.
            struct.reportCategoryList.add(elem);
          }
        }
        struct.setReportCategoryListIsSet(true);
      }
      if (incoming.get(10)) {
        struct.conclusion = iprot.readString();
        struct.setConclusionIsSet(true);
      }
      if (incoming.get(11)) {
        struct.advice = iprot.readString();
        struct.setAdviceIsSet(true);
      }
    }
  }

}
