/*
 * Holds one Thrift struct of six optional string fields and an optional list of
 * ReportResultAnomaly structs, and converts it to and from a Thrift protocol. A field counts as
 * set exactly when it is non-null, so null is the single "unset" marker that the accessors,
 * equals, compareTo and both serializers share. read and write look up the protocol's scheme class
 * in a static map and hand the object to one of two nested schemes. The standard scheme tags each
 * field with id and type, while the tuple scheme writes a presence bitmask followed by the bare
 * values. Java serialization is routed through the same write and read using the compact protocol.
 */
package cyvofen.com.im.thrift.checkupreport;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;

public class ReportResult implements org.apache.thrift.TBase<ReportResult, ReportResult._Fields>, java.io.Serializable, Cloneable {
  /**
   * Struct name passed to writeStructBegin by the standard scheme.
   */
  private static final org.apache.thrift.protocol.TStruct STRUCT_DESC = new org.apache.thrift.protocol.TStruct("ReportResult");

  /**
   * Each descriptor pairs a wire name with a Thrift type and field id; ids 1 to 7 must stay in
   * step with the _Fields constants and with the id switch in the standard reader.
   */
  private static final org.apache.thrift.protocol.TField DOC_CONCLUSION_FIELD_DESC = new org.apache.thrift.protocol.TField("docConclusion", org.apache.thrift.protocol.TType.STRING, (short)1);
  private static final org.apache.thrift.protocol.TField DOC_ADVICE_FIELD_DESC = new org.apache.thrift.protocol.TField("docAdvice", org.apache.thrift.protocol.TType.STRING, (short)2);
  private static final org.apache.thrift.protocol.TField DEP_CONCLUSION_FIELD_DESC = new org.apache.thrift.protocol.TField("depConclusion", org.apache.thrift.protocol.TType.STRING, (short)3);
  private static final org.apache.thrift.protocol.TField DEP_ADVICE_FIELD_DESC = new org.apache.thrift.protocol.TField("depAdvice", org.apache.thrift.protocol.TType.STRING, (short)4);
  private static final org.apache.thrift.protocol.TField FINAL_DOC_FIELD_DESC = new org.apache.thrift.protocol.TField("finalDoc", org.apache.thrift.protocol.TType.STRING, (short)5);
  private static final org.apache.thrift.protocol.TField FINAL_DATE_FIELD_DESC = new org.apache.thrift.protocol.TField("finalDate", org.apache.thrift.protocol.TType.STRING, (short)6);
  /**
   * Only the outer type LIST is declared here; the element type STRUCT is written in the list
   * header when the field is serialized.
   */
  private static final org.apache.thrift.protocol.TField REPORT_RESULT_ANOMALY_LIST_FIELD_DESC = new org.apache.thrift.protocol.TField("reportResultAnomalyList", org.apache.thrift.protocol.TType.LIST, (short)7);

  /**
   * Keyed by the scheme class a protocol reports from getScheme(); read and write fetch the
   * factory here, so a protocol reporting any class other than these two gets null back and fails
   * with a NullPointerException.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    schemes.put(StandardScheme.class, new ReportResultStandardSchemeFactory());
    schemes.put(TupleScheme.class, new ReportResultTupleSchemeFactory());
  }

  /**
   * There are no separate isset flags: assigning null to any of these public fields is the same as
   * calling its unset method.
   */
  public String docConclusion;
  public String docAdvice;
  public String depConclusion;
  public String depAdvice;
  public String finalDoc;
  public String finalDate;
  /**
   * Held by reference: the setter and the all-argument constructor store the caller's list, so
   * later changes to that list show through here; only the copy constructor builds a new list.
   */
  public List<ReportResultAnomaly> reportResultAnomalyList;

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements org.apache.thrift.TFieldIdEnum {
    /**
     * Each constant carries the wire id and field name; the tuple scheme uses bit index id minus
     * one, so DOC_CONCLUSION is bit 0 and REPORT_RESULT_ANOMALY_LIST is bit 6.
     */
    DOC_CONCLUSION((short)1, "docConclusion"),
    DOC_ADVICE((short)2, "docAdvice"),
    DEP_CONCLUSION((short)3, "depConclusion"),
    DEP_ADVICE((short)4, "depAdvice"),
    FINAL_DOC((short)5, "finalDoc"),
    FINAL_DATE((short)6, "finalDate"),
    REPORT_RESULT_ANOMALY_LIST((short)7, "reportResultAnomalyList");

    /**
     * Filled once during enum initialization from every constant's field name, and read only by
     * findByName.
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
      // Ids 1 through 7 map to constants; any other value, including 0 and negatives, returns
      // null, which callers treat as an unknown field.
      switch(fieldId) {
        case 1: // DOC_CONCLUSION
          return DOC_CONCLUSION;
        case 2: // DOC_ADVICE
          return DOC_ADVICE;
        case 3: // DEP_CONCLUSION
          return DEP_CONCLUSION;
        case 4: // DEP_ADVICE
          return DEP_ADVICE;
        case 5: // FINAL_DOC
          return FINAL_DOC;
        case 6: // FINAL_DATE
          return FINAL_DATE;
        case 7: // REPORT_RESULT_ANOMALY_LIST
          return REPORT_RESULT_ANOMALY_LIST;
        default:
          return null;
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, throwing an exception
     * if it is not found.
     */
    public static _Fields findByThriftIdOrThrow(int fieldId) {
      // For example, findByThriftIdOrThrow(8) throws IllegalArgumentException with the message
      // "Field 8 doesn't exist!".
      _Fields fields = findByThriftId(fieldId);
      if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
      return fields;
    }

    /**
     * Find the _Fields constant that matches name, or null if its not found.
     */
    public static _Fields findByName(String name) {
      // Matching is exact and case-sensitive on the camel-case wire names: "finalDate" gives
      // FINAL_DATE, but "FINAL_DATE" gives null.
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
   * Unmodifiable view of the per-field metadata. All seven fields use the DEFAULT requirement,
   * which is why validate has nothing to check.
   */
  public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;
  static {
    // An EnumMap iterates in declaration order, so consumers of metaDataMap see the fields in id
    // order 1 to 7.
    Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> tmpMap = new EnumMap<_Fields, org.apache.thrift.meta_data.FieldMetaData>(_Fields.class);
    tmpMap.put(_Fields.DOC_CONCLUSION, new org.apache.thrift.meta_data.FieldMetaData("docConclusion", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.DOC_ADVICE, new org.apache.thrift.meta_data.FieldMetaData("docAdvice", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.DEP_CONCLUSION, new org.apache.thrift.meta_data.FieldMetaData("depConclusion", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.DEP_ADVICE, new org.apache.thrift.meta_data.FieldMetaData("depAdvice", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.FINAL_DOC, new org.apache.thrift.meta_data.FieldMetaData("finalDoc", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.FINAL_DATE, new org.apache.thrift.meta_data.FieldMetaData("finalDate", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    // The list field's metadata nests a StructMetaData naming ReportResultAnomaly as the element
    // type.
    tmpMap.put(_Fields.REPORT_RESULT_ANOMALY_LIST, new org.apache.thrift.meta_data.FieldMetaData("reportResultAnomalyList", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.ListMetaData(org.apache.thrift.protocol.TType.LIST, 
            new org.apache.thrift.meta_data.StructMetaData(org.apache.thrift.protocol.TType.STRUCT, ReportResultAnomaly.class))));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    // Registers the map under this class in FieldMetaData's global registry when the class is
    // initialized, so generic code can look up the field metadata by class.
    org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(ReportResult.class, metaDataMap);
  }

  /**
   * Every field starts null, which means unset.
   */
  public ReportResult() {
  }

  /**
   * Stores each argument as given: a null argument leaves that field unset, and the list is kept
   * by reference rather than copied.
   */
  public ReportResult(
    String docConclusion,
    String docAdvice,
    String depConclusion,
    String depAdvice,
    String finalDoc,
    String finalDate,
    List<ReportResultAnomaly> reportResultAnomalyList)
  {
    this();
    this.docConclusion = docConclusion;
    this.docAdvice = docAdvice;
    this.depConclusion = depConclusion;
    this.depAdvice = depAdvice;
    this.finalDoc = finalDoc;
    this.finalDate = finalDate;
    this.reportResultAnomalyList = reportResultAnomalyList;
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public ReportResult(ReportResult other) {
    // Strings are shared because they are immutable. Unset fields in other stay null here.
    if (other.isSetDocConclusion()) {
      this.docConclusion = other.docConclusion;
    }
    if (other.isSetDocAdvice()) {
      this.docAdvice = other.docAdvice;
    }
    if (other.isSetDepConclusion()) {
      this.depConclusion = other.depConclusion;
    }
    if (other.isSetDepAdvice()) {
      this.depAdvice = other.depAdvice;
    }
    if (other.isSetFinalDoc()) {
      this.finalDoc = other.finalDoc;
    }
    if (other.isSetFinalDate()) {
      this.finalDate = other.finalDate;
    }
    if (other.isSetReportResultAnomalyList()) {
      // The list gets its own ArrayList, and each element is replaced by new
      // ReportResultAnomaly(element), so adding to or removing from the copy's list leaves other's
      // list untouched.
      List<ReportResultAnomaly> __this__reportResultAnomalyList = new ArrayList<ReportResultAnomaly>();
      for (ReportResultAnomaly other_element : other.reportResultAnomalyList) {
        __this__reportResultAnomalyList.add(new ReportResultAnomaly(other_element));
      }
      this.reportResultAnomalyList = __this__reportResultAnomalyList;
    }
  }

  /**
   * Delegates to the copy constructor above, so it follows the same rules for strings and list
   * elements.
   */
  public ReportResult deepCopy() {
    return new ReportResult(this);
  }

  @Override
  public void clear() {
    // Resets all seven fields to null, so isSet reports false for each of them afterwards.
    this.docConclusion = null;
    this.docAdvice = null;
    this.depConclusion = null;
    this.depAdvice = null;
    this.finalDoc = null;
    this.finalDate = null;
    this.reportResultAnomalyList = null;
  }

  public String getDocConclusion() {
    return this.docConclusion;
  }

  /**
   * Returns this so calls can be chained, as in new
   * ReportResult().setDocConclusion("a").setFinalDate("b"). Passing null is the same as
   * unsetDocConclusion.
   */
  public ReportResult setDocConclusion(String docConclusion) {
    this.docConclusion = docConclusion;
    return this;
  }

  public void unsetDocConclusion() {
    this.docConclusion = null;
  }

  /** Returns true if field docConclusion is set (has been assigned a value) and false otherwise */
  public boolean isSetDocConclusion() {
    return this.docConclusion != null;
  }

  /**
   * Only false has an effect: it clears the field. true changes nothing because set-ness is
   * derived from non-null, and the readers call it with true only after they have already assigned
   * a value.
   */
  public void setDocConclusionIsSet(boolean value) {
    if (!value) {
      this.docConclusion = null;
    }
  }

  public String getDocAdvice() {
    return this.docAdvice;
  }

  public ReportResult setDocAdvice(String docAdvice) {
    this.docAdvice = docAdvice;
    return this;
  }

  public void unsetDocAdvice() {
    this.docAdvice = null;
  }

  /** Returns true if field docAdvice is set (has been assigned a value) and false otherwise */
  public boolean isSetDocAdvice() {
    return this.docAdvice != null;
  }

  /**
   * Same pattern as setDocConclusionIsSet; every other string field below repeats this getter,
   * setter, unset and isSet group unchanged.
   */
  public void setDocAdviceIsSet(boolean value) {
    if (!value) {
      this.docAdvice = null;
    }
  }

  public String getDepConclusion() {
    return this.depConclusion;
  }

  public ReportResult setDepConclusion(String depConclusion) {
    this.depConclusion = depConclusion;
    return this;
  }

  public void unsetDepConclusion() {
    this.depConclusion = null;
  }

  /** Returns true if field depConclusion is set (has been assigned a value) and false otherwise */
  public boolean isSetDepConclusion() {
    return this.depConclusion != null;
  }

  public void setDepConclusionIsSet(boolean value) {
    if (!value) {
      this.depConclusion = null;
    }
  }

  public String getDepAdvice() {
    return this.depAdvice;
  }

  public ReportResult setDepAdvice(String depAdvice) {
    this.depAdvice = depAdvice;
    return this;
  }

  public void unsetDepAdvice() {
    this.depAdvice = null;
  }

  /** Returns true if field depAdvice is set (has been assigned a value) and false otherwise */
  public boolean isSetDepAdvice() {
    return this.depAdvice != null;
  }

  public void setDepAdviceIsSet(boolean value) {
    if (!value) {
      this.depAdvice = null;
    }
  }

  public String getFinalDoc() {
    return this.finalDoc;
  }

  public ReportResult setFinalDoc(String finalDoc) {
    this.finalDoc = finalDoc;
    return this;
  }

  public void unsetFinalDoc() {
    this.finalDoc = null;
  }

  /** Returns true if field finalDoc is set (has been assigned a value) and false otherwise */
  public boolean isSetFinalDoc() {
    return this.finalDoc != null;
  }

  public void setFinalDocIsSet(boolean value) {
    if (!value) {
      this.finalDoc = null;
    }
  }

  public String getFinalDate() {
    return this.finalDate;
  }

  public ReportResult setFinalDate(String finalDate) {
    this.finalDate = finalDate;
    return this;
  }

  public void unsetFinalDate() {
    this.finalDate = null;
  }

  /** Returns true if field finalDate is set (has been assigned a value) and false otherwise */
  public boolean isSetFinalDate() {
    return this.finalDate != null;
  }

  public void setFinalDateIsSet(boolean value) {
    if (!value) {
      this.finalDate = null;
    }
  }

  /**
   * Returns 0 both when the list is unset and when it is empty, so use
   * isSetReportResultAnomalyList to tell those cases apart.
   */
  public int getReportResultAnomalyListSize() {
    return (this.reportResultAnomalyList == null) ? 0 : this.reportResultAnomalyList.size();
  }

  public java.util.Iterator<ReportResultAnomaly> getReportResultAnomalyListIterator() {
    // Unlike the size method, this returns null rather than an empty iterator when the list is
    // unset.
    return (this.reportResultAnomalyList == null) ? null : this.reportResultAnomalyList.iterator();
  }

  /**
   * Creates an ArrayList on the first add when the field is unset. Otherwise it appends to
   * whatever list is held, including one passed in by the caller, so it fails if that list does
   * not support add.
   */
  public void addToReportResultAnomalyList(ReportResultAnomaly elem) {
    if (this.reportResultAnomalyList == null) {
      this.reportResultAnomalyList = new ArrayList<ReportResultAnomaly>();
    }
    this.reportResultAnomalyList.add(elem);
  }

  public List<ReportResultAnomaly> getReportResultAnomalyList() {
    // Returns the live list, not a copy; changes made through it change this object.
    return this.reportResultAnomalyList;
  }

  public ReportResult setReportResultAnomalyList(List<ReportResultAnomaly> reportResultAnomalyList) {
    this.reportResultAnomalyList = reportResultAnomalyList;
    return this;
  }

  public void unsetReportResultAnomalyList() {
    this.reportResultAnomalyList = null;
  }

  /** Returns true if field reportResultAnomalyList is set (has been assigned a value) and false otherwise */
  public boolean isSetReportResultAnomalyList() {
    return this.reportResultAnomalyList != null;
  }

  public void setReportResultAnomalyListIsSet(boolean value) {
    if (!value) {
      this.reportResultAnomalyList = null;
    }
  }

  /**
   * A null value routes to the matching unset method; anything else is cast, so a value of the
   * wrong type throws ClassCastException. The list cast is unchecked, so the element types are not
   * verified here. A null field throws NullPointerException from the switch.
   */
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case DOC_CONCLUSION:
      if (value == null) {
        unsetDocConclusion();
      } else {
        setDocConclusion((String)value);
      }
      break;

    case DOC_ADVICE:
      if (value == null) {
        unsetDocAdvice();
      } else {
        setDocAdvice((String)value);
      }
      break;

    case DEP_CONCLUSION:
      if (value == null) {
        unsetDepConclusion();
      } else {
        setDepConclusion((String)value);
      }
      break;

    case DEP_ADVICE:
      if (value == null) {
        unsetDepAdvice();
      } else {
        setDepAdvice((String)value);
      }
      break;

    case FINAL_DOC:
      if (value == null) {
        unsetFinalDoc();
      } else {
        setFinalDoc((String)value);
      }
      break;

    case FINAL_DATE:
      if (value == null) {
        unsetFinalDate();
      } else {
        setFinalDate((String)value);
      }
      break;

    case REPORT_RESULT_ANOMALY_LIST:
      if (value == null) {
        unsetReportResultAnomalyList();
      } else {
        setReportResultAnomalyList((List<ReportResultAnomaly>)value);
      }
      break;

    }
  }

  /**
   * Unset fields come back as null. Each of the seven constants returns inside the switch, so the
   * final throw is reached only if a constant has no case; a null field throws
   * NullPointerException from the switch.
   */
  public Object getFieldValue(_Fields field) {
    switch (field) {
    case DOC_CONCLUSION:
      return getDocConclusion();

    case DOC_ADVICE:
      return getDocAdvice();

    case DEP_CONCLUSION:
      return getDepConclusion();

    case DEP_ADVICE:
      return getDepAdvice();

    case FINAL_DOC:
      return getFinalDoc();

    case FINAL_DATE:
      return getFinalDate();

    case REPORT_RESULT_ANOMALY_LIST:
      return getReportResultAnomalyList();

    }
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    // A null field is rejected explicitly with IllegalArgumentException instead of failing inside
    // the switch.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case DOC_CONCLUSION:
      return isSetDocConclusion();
    case DOC_ADVICE:
      return isSetDocAdvice();
    case DEP_CONCLUSION:
      return isSetDepConclusion();
    case DEP_ADVICE:
      return isSetDepAdvice();
    case FINAL_DOC:
      return isSetFinalDoc();
    case FINAL_DATE:
      return isSetFinalDate();
    case REPORT_RESULT_ANOMALY_LIST:
      return isSetReportResultAnomalyList();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    // Accepts any Object, and delegates to the typed overload only when the argument is a
    // ReportResult.
    if (that == null)
      return false;
    if (that instanceof ReportResult)
      return this.equals((ReportResult)that);
    return false;
  }

  public boolean equals(ReportResult that) {
    if (that == null)
      return false;

    // The leading true has no effect. For each field, two unset values are equal, exactly one set
    // value makes the objects unequal, and two set values are compared with equals. For example,
    // docAdvice "x" on one side and null on the other returns false.
    boolean this_present_docConclusion = true && this.isSetDocConclusion();
    boolean that_present_docConclusion = true && that.isSetDocConclusion();
    if (this_present_docConclusion || that_present_docConclusion) {
      if (!(this_present_docConclusion && that_present_docConclusion))
        return false;
      if (!this.docConclusion.equals(that.docConclusion))
        return false;
    }

    boolean this_present_docAdvice = true && this.isSetDocAdvice();
    boolean that_present_docAdvice = true && that.isSetDocAdvice();
    if (this_present_docAdvice || that_present_docAdvice) {
      if (!(this_present_docAdvice && that_present_docAdvice))
        return false;
      if (!this.docAdvice.equals(that.docAdvice))
        return false;
    }

    boolean this_present_depConclusion = true && this.isSetDepConclusion();
    boolean that_present_depConclusion = true && that.isSetDepConclusion();
    if (this_present_depConclusion || that_present_depConclusion) {
      if (!(this_present_depConclusion && that_present_depConclusion))
        return false;
      if (!this.depConclusion.equals(that.depConclusion))
        return false;
    }

    boolean this_present_depAdvice = true && this.isSetDepAdvice();
    boolean that_present_depAdvice = true && that.isSetDepAdvice();
    if (this_present_depAdvice || that_present_depAdvice) {
      if (!(this_present_depAdvice && that_present_depAdvice))
        return false;
      if (!this.depAdvice.equals(that.depAdvice))
        return false;
    }

    boolean this_present_finalDoc = true && this.isSetFinalDoc();
    boolean that_present_finalDoc = true && that.isSetFinalDoc();
    if (this_present_finalDoc || that_present_finalDoc) {
      if (!(this_present_finalDoc && that_present_finalDoc))
        return false;
      if (!this.finalDoc.equals(that.finalDoc))
        return false;
    }

    boolean this_present_finalDate = true && this.isSetFinalDate();
    boolean that_present_finalDate = true && that.isSetFinalDate();
    if (this_present_finalDate || that_present_finalDate) {
      if (!(this_present_finalDate && that_present_finalDate))
        return false;
      if (!this.finalDate.equals(that.finalDate))
        return false;
    }

    boolean this_present_reportResultAnomalyList = true && this.isSetReportResultAnomalyList();
    boolean that_present_reportResultAnomalyList = true && that.isSetReportResultAnomalyList();
    if (this_present_reportResultAnomalyList || that_present_reportResultAnomalyList) {
      if (!(this_present_reportResultAnomalyList && that_present_reportResultAnomalyList))
        return false;
      // List.equals compares the elements in order and relies on ReportResultAnomaly.equals, so
      // the same anomalies in a different order are not equal.
      if (!this.reportResultAnomalyList.equals(that.reportResultAnomalyList))
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    return 0;
  }

  /**
   * When the classes differ, the result orders by class name. Otherwise fields are compared in id
   * order and the first difference decides. Within a field an unset value sorts before a set one,
   * because Boolean false is less than true: this with docConclusion null against other with "x"
   * returns -1. A null other throws NullPointerException.
   */
  public int compareTo(ReportResult other) {
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    lastComparison = Boolean.valueOf(isSetDocConclusion()).compareTo(other.isSetDocConclusion());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDocConclusion()) {
      // Only reached when both sides are set, because the presence check above has already
      // returned if only one side was set.
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.docConclusion, other.docConclusion);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetDocAdvice()).compareTo(other.isSetDocAdvice());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDocAdvice()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.docAdvice, other.docAdvice);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetDepConclusion()).compareTo(other.isSetDepConclusion());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDepConclusion()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.depConclusion, other.depConclusion);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetDepAdvice()).compareTo(other.isSetDepAdvice());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDepAdvice()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.depAdvice, other.depAdvice);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetFinalDoc()).compareTo(other.isSetFinalDoc());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetFinalDoc()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.finalDoc, other.finalDoc);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetFinalDate()).compareTo(other.isSetFinalDate());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetFinalDate()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.finalDate, other.finalDate);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetReportResultAnomalyList()).compareTo(other.isSetReportResultAnomalyList());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetReportResultAnomalyList()) {
      // TBaseHelper compares the two lists by size first and then element by element, so a shorter
      // list sorts first whatever its contents.
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.reportResultAnomalyList, other.reportResultAnomalyList);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  public _Fields fieldForId(int fieldId) {
    // Returns null for an unknown id, as findByThriftId does.
    return _Fields.findByThriftId(fieldId);
  }

  public void read(org.apache.thrift.protocol.TProtocol iprot) throws org.apache.thrift.TException {
    // Neither scheme clears the object before reading, so fields absent from the input keep their
    // current values; call clear first when reusing an instance.
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  public void write(org.apache.thrift.protocol.TProtocol oprot) throws org.apache.thrift.TException {
    // Writes through whichever scheme matches the protocol; the standard scheme omits null fields,
    // and the tuple scheme records them as clear bits.
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    // Produces text such as ReportResult(docConclusion:a, docAdvice:null, ...), listing all seven
    // fields in id order. The list is printed with List.toString, so each element uses
    // ReportResultAnomaly.toString.
    StringBuilder sb = new StringBuilder("ReportResult(");

    sb.append("docConclusion:");
    if (this.docConclusion == null) {
      sb.append("null");
    } else {
      sb.append(this.docConclusion);
    }
    sb.append(", ");
    sb.append("docAdvice:");
    if (this.docAdvice == null) {
      sb.append("null");
    } else {
      sb.append(this.docAdvice);
    }
    sb.append(", ");
    sb.append("depConclusion:");
    if (this.depConclusion == null) {
      sb.append("null");
    } else {
      sb.append(this.depConclusion);
    }
    sb.append(", ");
    sb.append("depAdvice:");
    if (this.depAdvice == null) {
      sb.append("null");
    } else {
      sb.append(this.depAdvice);
    }
    sb.append(", ");
    sb.append("finalDoc:");
    if (this.finalDoc == null) {
      sb.append("null");
    } else {
      sb.append(this.finalDoc);
    }
    sb.append(", ");
    sb.append("finalDate:");
    if (this.finalDate == null) {
      sb.append("null");
    } else {
      sb.append(this.finalDate);
    }
    sb.append(", ");
    sb.append("reportResultAnomalyList:");
    if (this.reportResultAnomalyList == null) {
      sb.append("null");
    } else {
      sb.append(this.reportResultAnomalyList);
    }
    sb.append(")");
    return sb.toString();
  }

  /**
   * No field is required, so every combination of set and unset fields passes; the standard scheme
   * calls this after reading and before writing.
   */
  public void validate() throws org.apache.thrift.TException {
  }

  private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
    try {
      // Java serialization writes compact-protocol bytes to the stream in place of the default
      // field-by-field serialization; a TException is wrapped in an IOException so it fits the
      // serialization contract.
      write(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(out)));
    } catch (org.apache.thrift.TException te) {
      throw new java.io.IOException(te);
    }
  }

  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
    try {
      // The fields are null when this runs, so only fields present in the stream end up set, and
      // protocol errors surface as IOException.
      read(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(in)));
    } catch (org.apache.thrift.TException te) {
      throw new java.io.IOException(te);
    }
  }

  private static class ReportResultStandardSchemeFactory implements SchemeFactory {
    /**
     * Returns a new scheme on every call, and read and write ask for one on every use.
     */
    public ReportResultStandardScheme getScheme() {
      return new ReportResultStandardScheme();
    }
  }

  /**
   * Each field is written with its id and type, so a reader can skip ids it does not know and
   * values whose type does not match the expected one.
   */
  private static class ReportResultStandardScheme extends StandardScheme<ReportResult> {

    public void read(org.apache.thrift.protocol.TProtocol iprot, ReportResult struct) throws org.apache.thrift.TException {
      org.apache.thrift.protocol.TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        // Reads field headers until the STOP marker that the writer emits after the last field.
        schemeField = iprot.readFieldBegin();
        if (schemeField.type == org.apache.thrift.protocol.TType.STOP) { 
          break;
        }
        switch (schemeField.id) {
          case 1: // DOC_CONCLUSION
            // A known id that arrives with an unexpected type is skipped, leaving that field as it
            // was before the read.
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.docConclusion = iprot.readString();
              struct.setDocConclusionIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // DOC_ADVICE
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.docAdvice = iprot.readString();
              struct.setDocAdviceIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 3: // DEP_CONCLUSION
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.depConclusion = iprot.readString();
              struct.setDepConclusionIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 4: // DEP_ADVICE
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.depAdvice = iprot.readString();
              struct.setDepAdviceIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 5: // FINAL_DOC
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.finalDoc = iprot.readString();
              struct.setFinalDocIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 6: // FINAL_DATE
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.finalDate = iprot.readString();
              struct.setFinalDateIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 7: // REPORT_RESULT_ANOMALY_LIST
            if (schemeField.type == org.apache.thrift.protocol.TType.LIST) {
              {
                // The list is presized from the declared count, and each element is read from the
                // same protocol by a fresh ReportResultAnomaly. The element type in the list
                // header is not checked.
                org.apache.thrift.protocol.TList list = iprot.readListBegin();
                struct.reportResultAnomalyList = new ArrayList<ReportResultAnomaly>(list.size);
                for (int i = 0; i < list.size; ++i)
                {
                  ReportResultAnomaly anomaly;
                  anomaly = new ReportResultAnomaly();
                  anomaly.read(iprot);
                  struct.reportResultAnomalyList.add(anomaly);
                }
                iprot.readListEnd();
              }
              struct.setReportResultAnomalyListIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          default:
            // Unknown ids, such as a field 8 sent by another writer, are skipped with their value,
            // so reading continues with the next field.
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();

      // Runs after the whole struct has been consumed, so a validation failure would still leave
      // the protocol positioned past this struct.
      struct.validate();
    }

    public void write(org.apache.thrift.protocol.TProtocol oprot, ReportResult struct) throws org.apache.thrift.TException {
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      // Null fields are left out entirely, so a reader leaves those fields unset; the set fields
      // are written in id order 1 to 7.
      if (struct.docConclusion != null) {
        oprot.writeFieldBegin(DOC_CONCLUSION_FIELD_DESC);
        oprot.writeString(struct.docConclusion);
        oprot.writeFieldEnd();
      }
      if (struct.docAdvice != null) {
        oprot.writeFieldBegin(DOC_ADVICE_FIELD_DESC);
        oprot.writeString(struct.docAdvice);
        oprot.writeFieldEnd();
      }
      if (struct.depConclusion != null) {
        oprot.writeFieldBegin(DEP_CONCLUSION_FIELD_DESC);
        oprot.writeString(struct.depConclusion);
        oprot.writeFieldEnd();
      }
      if (struct.depAdvice != null) {
        oprot.writeFieldBegin(DEP_ADVICE_FIELD_DESC);
        oprot.writeString(struct.depAdvice);
        oprot.writeFieldEnd();
      }
      if (struct.finalDoc != null) {
        oprot.writeFieldBegin(FINAL_DOC_FIELD_DESC);
        oprot.writeString(struct.finalDoc);
        oprot.writeFieldEnd();
      }
      if (struct.finalDate != null) {
        oprot.writeFieldBegin(FINAL_DATE_FIELD_DESC);
        oprot.writeString(struct.finalDate);
        oprot.writeFieldEnd();
      }
      if (struct.reportResultAnomalyList != null) {
        oprot.writeFieldBegin(REPORT_RESULT_ANOMALY_LIST_FIELD_DESC);
        {
          // The list header records STRUCT as the element type and the current size, and each
          // element then writes itself.
          oprot.writeListBegin(new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRUCT, struct.reportResultAnomalyList.size()));
          for (ReportResultAnomaly anomaly : struct.reportResultAnomalyList)
          {
            anomaly.write(oprot);
          }
          oprot.writeListEnd();
        }
        oprot.writeFieldEnd();
      }
      // The STOP marker ends the field sequence that the reader's loop consumes.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class ReportResultTupleSchemeFactory implements SchemeFactory {
    public ReportResultTupleScheme getScheme() {
      return new ReportResultTupleScheme();
    }
  }

  /**
   * Writes no field ids or types, only a presence mask and then the values in a fixed order, so
   * writer and reader must agree on the field count and order. An unknown field cannot be skipped
   * in this format.
   */
  private static class ReportResultTupleScheme extends TupleScheme<ReportResult> {

    @Override
    public void write(org.apache.thrift.protocol.TProtocol prot, ReportResult struct) throws org.apache.thrift.TException {
      TTupleProtocol oprot = (TTupleProtocol) prot;
      // Bit index is field id minus one. For example, if only docAdvice and the list are set, bits
      // 1 and 6 are set and the values follow in that order.
      BitSet optionals = new BitSet();
      if (struct.isSetDocConclusion()) {
        optionals.set(0);
      }
      if (struct.isSetDocAdvice()) {
        optionals.set(1);
      }
      if (struct.isSetDepConclusion()) {
        optionals.set(2);
      }
      if (struct.isSetDepAdvice()) {
        optionals.set(3);
      }
      if (struct.isSetFinalDoc()) {
        optionals.set(4);
      }
      if (struct.isSetFinalDate()) {
        optionals.set(5);
      }
      if (struct.isSetReportResultAnomalyList()) {
        optionals.set(6);
      }
      // The width of 7 must equal the width passed to readBitSet in read, or the values after the
      // mask are misaligned.
      oprot.writeBitSet(optionals, 7);
      if (struct.isSetDocConclusion()) {
        oprot.writeString(struct.docConclusion);
      }
      if (struct.isSetDocAdvice()) {
        oprot.writeString(struct.docAdvice);
      }
      if (struct.isSetDepConclusion()) {
        oprot.writeString(struct.depConclusion);
      }
      if (struct.isSetDepAdvice()) {
        oprot.writeString(struct.depAdvice);
      }
      if (struct.isSetFinalDoc()) {
        oprot.writeString(struct.finalDoc);
      }
      if (struct.isSetFinalDate()) {
        oprot.writeString(struct.finalDate);
      }
      if (struct.isSetReportResultAnomalyList()) {
        {
          // The list is written as an i32 count followed by the elements, with no element type;
          // read relies on that layout.
          oprot.writeI32(struct.reportResultAnomalyList.size());
          for (ReportResultAnomaly anomaly : struct.reportResultAnomalyList)
          {
            anomaly.write(oprot);
          }
        }
      }
    }

    @Override
    public void read(org.apache.thrift.protocol.TProtocol prot, ReportResult struct) throws org.apache.thrift.TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      // The presence bits are consumed in the same field order the writer used, and each set bit
      // consumes one value.
      BitSet incoming = iprot.readBitSet(7);
      if (incoming.get(0)) {
        struct.docConclusion = iprot.readString();
        struct.setDocConclusionIsSet(true);
      }
      if (incoming.get(1)) {
        struct.docAdvice = iprot.readString();
        struct.setDocAdviceIsSet(true);
      }
      if (incoming.get(2)) {
        struct.depConclusion = iprot.readString();
        struct.setDepConclusionIsSet(true);
      }
      if (incoming.get(3)) {
        struct.depAdvice = iprot.readString();
        struct.setDepAdviceIsSet(true);
      }
      if (incoming.get(4)) {
        struct.finalDoc = iprot.readString();
        struct.setFinalDocIsSet(true);
      }
      if (incoming.get(5)) {
        struct.finalDate = iprot.readString();
        struct.setFinalDateIsSet(true);
      }
      if (incoming.get(6)) {
        {
          // The TList only carries the count read from the stream; the STRUCT element type is
          // supplied locally because it is not on the wire.
          org.apache.thrift.protocol.TList list = new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRUCT, iprot.readI32());
          struct.reportResultAnomalyList = new ArrayList<ReportResultAnomaly>(list.size);
          for (int i = 0; i < list.size; ++i)
          {
            ReportResultAnomaly anomaly;
            anomaly = new ReportResultAnomaly();
            anomaly.read(iprot);
            struct.reportResultAnomalyList.add(anomaly);
          }
        }
        struct.setReportResultAnomalyListIsSet(true);
      }
    }
  }

}
