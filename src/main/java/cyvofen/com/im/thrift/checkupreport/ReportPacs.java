/*
 * Holds one imaging report as twenty public string fields plus a list of image keys, and converts
 * it to and from Thrift protocols. A field counts as set exactly when it is non-null, and the
 * accessors, equals, compareTo, copying and both wire formats all rely on that one rule. read and
 * write look up the protocol's scheme class in a static map and pass the object to one of two
 * schemes. The standard scheme writes only non-null fields, each tagged with its id, and skips
 * unknown ids on read; the tuple scheme writes a 21-bit presence mask followed by the present
 * values in fixed id order. The _Fields enum and the static metadata map link each field's id and
 * name for lookup and for reflective access, and Java serialization reuses the same path through a
 * compact protocol.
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

import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.meta_data.ListMetaData;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;

/**
 * A mutable Thrift struct with no required fields and no per-field presence bits. Every piece of
 * state is the reference held in a public field, so code that assigns a field directly and code
 * that calls a setter have the same effect. Instances are not synchronized, and the list field is
 * shared with callers rather than copied, except in the copy constructor.
 */
public class ReportPacs implements org.apache.thrift.TBase<ReportPacs, ReportPacs._Fields>, java.io.Serializable, Cloneable {
  /**
   * Struct header passed to writeStructBegin by the standard scheme; the tuple scheme writes no
   * header at all.
   */
  private static final org.apache.thrift.protocol.TStruct STRUCT_DESC = new org.apache.thrift.protocol.TStruct("ReportPacs");

  /**
   * Each descriptor pairs a wire name, a wire type and a field id. The ids 1 to 21 must stay in
   * step with the _Fields constants, the case labels in the standard read switch, and the tuple
   * bit index, which is always the id minus one.
   */
  private static final org.apache.thrift.protocol.TField IMAGE_KEY_FIELD_DESC = new org.apache.thrift.protocol.TField("imageKey", org.apache.thrift.protocol.TType.STRING, (short)1);
  private static final org.apache.thrift.protocol.TField INSTRUCTION_FIELD_DESC = new org.apache.thrift.protocol.TField("instruction", org.apache.thrift.protocol.TType.STRING, (short)2);
  private static final org.apache.thrift.protocol.TField DIAGNOSIS_FIELD_DESC = new org.apache.thrift.protocol.TField("diagnosis", org.apache.thrift.protocol.TType.STRING, (short)3);
  private static final org.apache.thrift.protocol.TField ADVICE_FIELD_DESC = new org.apache.thrift.protocol.TField("advice", org.apache.thrift.protocol.TType.STRING, (short)4);
  private static final org.apache.thrift.protocol.TField DEP_CODE_FIELD_DESC = new org.apache.thrift.protocol.TField("depCode", org.apache.thrift.protocol.TType.STRING, (short)5);
  private static final org.apache.thrift.protocol.TField DEP_NAME_FIELD_DESC = new org.apache.thrift.protocol.TField("depName", org.apache.thrift.protocol.TType.STRING, (short)6);
  private static final org.apache.thrift.protocol.TField PERSON_NAME_FIELD_DESC = new org.apache.thrift.protocol.TField("personName", org.apache.thrift.protocol.TType.STRING, (short)7);
  private static final org.apache.thrift.protocol.TField GENDER_CODE_FIELD_DESC = new org.apache.thrift.protocol.TField("genderCode", org.apache.thrift.protocol.TType.STRING, (short)8);
  private static final org.apache.thrift.protocol.TField GENDER_NAME_FIELD_DESC = new org.apache.thrift.protocol.TField("genderName", org.apache.thrift.protocol.TType.STRING, (short)9);
  private static final org.apache.thrift.protocol.TField PERSON_BIRTHDAY_FIELD_DESC = new org.apache.thrift.protocol.TField("personBirthday", org.apache.thrift.protocol.TType.STRING, (short)10);
  private static final org.apache.thrift.protocol.TField EQUIPMENT_TYPE_FIELD_DESC = new org.apache.thrift.protocol.TField("equipmentType", org.apache.thrift.protocol.TType.STRING, (short)11);
  private static final org.apache.thrift.protocol.TField CHECK_POINT_FIELD_DESC = new org.apache.thrift.protocol.TField("checkPoint", org.apache.thrift.protocol.TType.STRING, (short)12);
  private static final org.apache.thrift.protocol.TField CHECK_DATE_FIELD_DESC = new org.apache.thrift.protocol.TField("checkDate", org.apache.thrift.protocol.TType.STRING, (short)13);
  private static final org.apache.thrift.protocol.TField ITEM_CODE_FIELD_DESC = new org.apache.thrift.protocol.TField("itemCode", org.apache.thrift.protocol.TType.STRING, (short)14);
  private static final org.apache.thrift.protocol.TField ITEM_NAME_FIELD_DESC = new org.apache.thrift.protocol.TField("itemName", org.apache.thrift.protocol.TType.STRING, (short)15);
  private static final org.apache.thrift.protocol.TField TECHNICIAN_FIELD_DESC = new org.apache.thrift.protocol.TField("technician", org.apache.thrift.protocol.TType.STRING, (short)16);
  private static final org.apache.thrift.protocol.TField REPORT_DOC_FIELD_DESC = new org.apache.thrift.protocol.TField("reportDoc", org.apache.thrift.protocol.TType.STRING, (short)17);
  private static final org.apache.thrift.protocol.TField REPORT_DATE_FIELD_DESC = new org.apache.thrift.protocol.TField("reportDate", org.apache.thrift.protocol.TType.STRING, (short)18);
  private static final org.apache.thrift.protocol.TField ANOMALY_FLAG_FIELD_DESC = new org.apache.thrift.protocol.TField("anomalyFlag", org.apache.thrift.protocol.TType.STRING, (short)19);
  private static final org.apache.thrift.protocol.TField ORDER_FIELD_DESC = new org.apache.thrift.protocol.TField("order", org.apache.thrift.protocol.TType.STRING, (short)20);
  /**
   * Declared as LIST only; the element type STRING is supplied separately when the list header is
   * written.
   */
  private static final org.apache.thrift.protocol.TField IMAGE_KEYLIST_FIELD_DESC = new org.apache.thrift.protocol.TField("imageKeylist", org.apache.thrift.protocol.TType.LIST, (short)21);

  /**
   * Maps the scheme class a protocol reports to the factory that builds the matching reader and
   * writer. It holds exactly two keys, so read and write work only with protocols whose getScheme
   * returns StandardScheme or TupleScheme.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    // Registered before any instance can be read or written, because this static block runs when
    // the class is initialised.
    schemes.put(StandardScheme.class, new ReportPacsStandardSchemeFactory());
    // Protocols that report TupleScheme, such as TTupleProtocol, are sent to the compact
    // positional encoding defined near the end of this class.
    schemes.put(TupleScheme.class, new ReportPacsTupleSchemeFactory());
  }

  /**
   * 影像号
   */
  public String imageKey;
  /**
   * 指因
   */
  public String instruction;
  /**
   * 诊断
   */
  public String diagnosis;
  /**
   * 建议
   */
  public String advice;
  /**
   * 就诊科室代码
   */
  public String depCode;
  /**
   * 就诊科室名称
   */
  public String depName;
  /**
   * 就诊人姓名
   */
  public String personName;
  /**
   * 性别代码
   */
  public String genderCode;
  /**
   * 性别名称
   */
  public String genderName;
  /**
   * 出生日期
   */
  public String personBirthday;
  /**
   * 设备类别名称
   */
  public String equipmentType;
  /**
   * 检查部位
   */
  public String checkPoint;
  /**
   * 就诊日期时间
   */
  public String checkDate;
  /**
   * 检查项目代码
   */
  public String itemCode;
  /**
   * 检查项目名称
   */
  public String itemName;
  /**
   * 技术人员
   */
  public String technician;
  /**
   * 报告医生
   */
  public String reportDoc;
  /**
   * 报告日期时间
   */
  public String reportDate;
  /**
   * 是否存在异常标识
   */
  public String anomalyFlag;
  /**
   * 申请单号
   */
  public String order;
  /**
   * 影像列表
   */
  public List<String> imageKeylist;

  /**
   * An unmodifiable enum-keyed map from each field to its name, requirement level and value type.
   * It is filled once in the static block after the enum and is shared by every instance.
   */
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  /**
   * Accepts any object; ReportPacs instances, including subclasses, go to the typed overload,
   * while null and any other type give false.
   */
  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof ReportPacs)
      return this.equals((ReportPacs)that);
    return false;
  }

  /**
   * Returns 0 for every instance. This keeps it consistent with equals, because any two instances
   * that equals matches share the same hash code whatever their field values.
   */
  @Override
  public int hashCode() {
    return 0;
  }

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements org.apache.thrift.TFieldIdEnum {
    /**
     * 影像号
     */
    IMAGE_KEY((short)1, "imageKey"),
    /**
     * 指因
     */
    INSTRUCTION((short)2, "instruction"),
    /**
     * 诊断
     */
    DIAGNOSIS((short)3, "diagnosis"),
    /**
     * 建议
     */
    ADVICE((short)4, "advice"),
    /**
     * 就诊科室代码
     */
    DEP_CODE((short)5, "depCode"),
    /**
     * 就诊科室名称
     */
    DEP_NAME((short)6, "depName"),
    /**
     * 就诊人姓名
     */
    PERSON_NAME((short)7, "personName"),
    /**
     * 性别代码
     */
    GENDER_CODE((short)8, "genderCode"),
    /**
     * 性别名称
     */
    GENDER_NAME((short)9, "genderName"),
    /**
     * 出生日期
     */
    PERSON_BIRTHDAY((short)10, "personBirthday"),
    /**
     * 设备类别名称
     */
    EQUIPMENT_TYPE((short)11, "equipmentType"),
    /**
     * 检查部位
     */
    CHECK_POINT((short)12, "checkPoint"),
    /**
     * 就诊日期时间
     */
    CHECK_DATE((short)13, "checkDate"),
    /**
     * 检查项目代码
     */
    ITEM_CODE((short)14, "itemCode"),
    /**
     * 检查项目名称
     */
    ITEM_NAME((short)15, "itemName"),
    /**
     * 技术人员
     */
    TECHNICIAN((short)16, "technician"),
    /**
     * 报告医生
     */
    REPORT_DOC((short)17, "reportDoc"),
    /**
     * 报告日期时间
     */
    REPORT_DATE((short)18, "reportDate"),
    /**
     * 是否存在异常标识
     */
    ANOMALY_FLAG((short)19, "anomalyFlag"),
    /**
     * 申请单号
     */
    ORDER((short)20, "order"),
    /**
     * 影像列表
     */
    IMAGE_KEYLIST((short)21, "imageKeylist");

    /**
     * Built once when the enum class is initialised and only read afterwards. The keys are the
     * camel-case wire names, such as "imageKey", not the constant names.
     */
    private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();

    static {
      // Walks every constant in declaration order. Because all names are distinct, each put adds a
      // new key rather than replacing an earlier entry.
      for (_Fields field : EnumSet.allOf(_Fields.class)) {
        byName.put(field.getFieldName(), field);
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, or null if its not found.
     */
    public static _Fields findByThriftId(int fieldId) {
      // A direct switch over the numeric ids, kept in step with the constructor arguments below.
      // For example, 13 gives CHECK_DATE and 21 gives IMAGE_KEYLIST.
      switch(fieldId) {
        case 1: // IMAGE_KEY
          return IMAGE_KEY;
        case 2: // INSTRUCTION
          return INSTRUCTION;
        case 3: // DIAGNOSIS
          return DIAGNOSIS;
        case 4: // ADVICE
          return ADVICE;
        case 5: // DEP_CODE
          return DEP_CODE;
        case 6: // DEP_NAME
          return DEP_NAME;
        case 7: // PERSON_NAME
          return PERSON_NAME;
        case 8: // GENDER_CODE
          return GENDER_CODE;
        case 9: // GENDER_NAME
          return GENDER_NAME;
        case 10: // PERSON_BIRTHDAY
          return PERSON_BIRTHDAY;
        case 11: // EQUIPMENT_TYPE
          return EQUIPMENT_TYPE;
        case 12: // CHECK_POINT
          return CHECK_POINT;
        case 13: // CHECK_DATE
          return CHECK_DATE;
        case 14: // ITEM_CODE
          return ITEM_CODE;
        case 15: // ITEM_NAME
          return ITEM_NAME;
        case 16: // TECHNICIAN
          return TECHNICIAN;
        case 17: // REPORT_DOC
          return REPORT_DOC;
        case 18: // REPORT_DATE
          return REPORT_DATE;
        case 19: // ANOMALY_FLAG
          return ANOMALY_FLAG;
        case 20: // ORDER
          return ORDER;
        case 21: // IMAGE_KEYLIST
          return IMAGE_KEYLIST;
        // Any id outside 1 to 21, such as 0, 22 or a negative number, falls through to null rather
        // than throwing.
        default:
          return null;
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, throwing an exception
     * if it is not found.
     */
    public static _Fields findByThriftIdOrThrow(int fieldId) {
      // Same lookup as findByThriftId, but it turns the null result for an unknown id into an
      // exception.
      _Fields fields = findByThriftId(fieldId);
      // For example, 30 produces an IllegalArgumentException with the message "Field 30 doesn't
      // exist!".
      if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
      return fields;
    }

    /**
     * Find the _Fields constant that matches name, or null if its not found.
     */
    public static _Fields findByName(String name) {
      // Case-sensitive lookup by wire name. "order" returns ORDER, while "ORDER" or "Order"
      // returns null because only the camel-case names were stored.
      return byName.get(name);
    }

    /**
     * Stored as a short because Thrift field ids travel as 16-bit values, but the lookup methods
     * above accept an int.
     */
    private final short _thriftId;
    private final String _fieldName;

    /**
     * Each constant receives its id and wire name here. They must match the TField descriptors at
     * the top of the class, or the metadata and the wire names would disagree.
     */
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

  static {
    // EnumMap keeps entries in declaration order, so iterating metaDataMap visits the fields by
    // ascending id.
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    // DEFAULT requirement for every field means neither scheme rejects a missing value, which is
    // why validate has nothing to check.
    tmpMap.put(_Fields.IMAGE_KEY, new FieldMetaData("imageKey", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.INSTRUCTION, new FieldMetaData("instruction", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.DIAGNOSIS, new FieldMetaData("diagnosis", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.ADVICE, new FieldMetaData("advice", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.DEP_CODE, new FieldMetaData("depCode", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.DEP_NAME, new FieldMetaData("depName", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.PERSON_NAME, new FieldMetaData("personName", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.GENDER_CODE, new FieldMetaData("genderCode", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.GENDER_NAME, new FieldMetaData("genderName", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.PERSON_BIRTHDAY, new FieldMetaData("personBirthday", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.EQUIPMENT_TYPE, new FieldMetaData("equipmentType", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.CHECK_POINT, new FieldMetaData("checkPoint", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.CHECK_DATE, new FieldMetaData("checkDate", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.ITEM_CODE, new FieldMetaData("itemCode", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.ITEM_NAME, new FieldMetaData("itemName", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.TECHNICIAN, new FieldMetaData("technician", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.REPORT_DOC, new FieldMetaData("reportDoc", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.REPORT_DATE, new FieldMetaData("reportDate", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.ANOMALY_FLAG, new FieldMetaData("anomalyFlag", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.ORDER, new FieldMetaData("order", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    // Describes the list field as a list whose elements are strings. The outer type LIST is
    // repeated inside ListMetaData, which needs it to build the value description.
    tmpMap.put(_Fields.IMAGE_KEYLIST, new FieldMetaData("imageKeylist", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new ListMetaData(org.apache.thrift.protocol.TType.LIST, 
            new FieldValueMetaData(org.apache.thrift.protocol.TType.STRING))));
    // Wrapped as unmodifiable so callers that read the public map cannot add or remove entries.
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    // Registers the map globally under this class, so library code can find the field descriptions
    // from ReportPacs.class alone.
    FieldMetaData.addStructMetaDataMap(ReportPacs.class, metaDataMap);
  }

  /**
   * Leaves every field null, so a new instance reports every field as unset and writes an empty
   * struct.
   */
  public ReportPacs() {
  }

  /**
   * Takes all twenty-one values in field id order. Any argument may be null, which simply leaves
   * that field unset.
   */
  public ReportPacs(
    String imageKey,
    String instruction,
    String diagnosis,
    String advice,
    String depCode,
    String depName,
    String personName,
    String genderCode,
    String genderName,
    String personBirthday,
    String equipmentType,
    String checkPoint,
    String checkDate,
    String itemCode,
    String itemName,
    String technician,
    String reportDoc,
    String reportDate,
    String anomalyFlag,
    String order,
    List<String> imageKeylist)
  {
    // Calls the empty constructor first; it sets nothing, so the assignments below fully decide
    // the state.
    this();
    this.imageKey = imageKey;
    this.instruction = instruction;
    this.diagnosis = diagnosis;
    this.advice = advice;
    this.depCode = depCode;
    this.depName = depName;
    this.personName = personName;
    this.genderCode = genderCode;
    this.genderName = genderName;
    this.personBirthday = personBirthday;
    this.equipmentType = equipmentType;
    this.checkPoint = checkPoint;
    this.checkDate = checkDate;
    this.itemCode = itemCode;
    this.itemName = itemName;
    this.technician = technician;
    this.reportDoc = reportDoc;
    this.reportDate = reportDate;
    this.anomalyFlag = anomalyFlag;
    this.order = order;
    // The list is stored by reference, not copied, so later changes to the caller's list show up
    // in this object and the reverse.
    this.imageKeylist = imageKeylist;
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public ReportPacs(ReportPacs other) {
    // Copies only set fields, so null fields in other stay null here. Strings are immutable and
    // can be shared safely between the two objects. other must not be null, because the first
    // isSet call dereferences it.
    if (other.isSetImageKey()) {
      this.imageKey = other.imageKey;
    }
    if (other.isSetInstruction()) {
      this.instruction = other.instruction;
    }
    if (other.isSetDiagnosis()) {
      this.diagnosis = other.diagnosis;
    }
    if (other.isSetAdvice()) {
      this.advice = other.advice;
    }
    if (other.isSetDepCode()) {
      this.depCode = other.depCode;
    }
    if (other.isSetDepName()) {
      this.depName = other.depName;
    }
    if (other.isSetPersonName()) {
      this.personName = other.personName;
    }
    if (other.isSetGenderCode()) {
      this.genderCode = other.genderCode;
    }
    if (other.isSetGenderName()) {
      this.genderName = other.genderName;
    }
    if (other.isSetPersonBirthday()) {
      this.personBirthday = other.personBirthday;
    }
    if (other.isSetEquipmentType()) {
      this.equipmentType = other.equipmentType;
    }
    if (other.isSetCheckPoint()) {
      this.checkPoint = other.checkPoint;
    }
    if (other.isSetCheckDate()) {
      this.checkDate = other.checkDate;
    }
    if (other.isSetItemCode()) {
      this.itemCode = other.itemCode;
    }
    if (other.isSetItemName()) {
      this.itemName = other.itemName;
    }
    if (other.isSetTechnician()) {
      this.technician = other.technician;
    }
    if (other.isSetReportDoc()) {
      this.reportDoc = other.reportDoc;
    }
    if (other.isSetReportDate()) {
      this.reportDate = other.reportDate;
    }
    if (other.isSetAnomalyFlag()) {
      this.anomalyFlag = other.anomalyFlag;
    }
    if (other.isSetOrder()) {
      this.order = other.order;
    }
    if (other.isSetImageKeylist()) {
      // A fresh list is built so that adding to or removing from the copy never affects other, and
      // the reverse.
      List<String> __this__imageKeylist = new ArrayList<String>();
      // The elements themselves are the same String objects, and null elements inside the list are
      // carried over unchanged.
      for (String other_element : other.imageKeylist) {
        __this__imageKeylist.add(other_element);
      }
      this.imageKeylist = __this__imageKeylist;
    }
  }

  /**
   * Equivalent to calling the copy constructor; the result shares strings with this object but
   * owns its own list.
   */
  public ReportPacs deepCopy() {
    return new ReportPacs(this);
  }

  /**
   * Nulls every field, which makes every isSet method return false. A reused instance should be
   * cleared before a standard read, because that read leaves absent fields untouched.
   */
  @Override
  public void clear() {
    this.imageKey = null;
    this.instruction = null;
    this.diagnosis = null;
    this.advice = null;
    this.depCode = null;
    this.depName = null;
    this.personName = null;
    this.genderCode = null;
    this.genderName = null;
    this.personBirthday = null;
    this.equipmentType = null;
    this.checkPoint = null;
    this.checkDate = null;
    this.itemCode = null;
    this.itemName = null;
    this.technician = null;
    this.reportDoc = null;
    this.reportDate = null;
    this.anomalyFlag = null;
    this.order = null;
    this.imageKeylist = null;
  }

  /**
   * 影像号
   */
  public String getImageKey() {
    return this.imageKey;
  }

  /**
   * 影像号
   */
  public ReportPacs setImageKey(String imageKey) {
    // Returns this so that setters can be chained. Passing null is the same as unsetImageKey.
    this.imageKey = imageKey;
    return this;
  }

  /**
   * Same as assigning null directly; the field then disappears from both wire formats.
   */
  public void unsetImageKey() {
    this.imageKey = null;
  }

  /** Returns true if field imageKey is set (has been assigned a value) and false otherwise */
  public boolean isSetImageKey() {
    // Presence is just a non-null test, so an empty string counts as set and is written to the
    // wire.
    return this.imageKey != null;
  }

  /**
   * Only false has an effect, clearing the value. Passing true does nothing, because presence
   * comes from the value itself; the read code still calls it after each assignment.
   */
  public void setImageKeyIsSet(boolean value) {
    if (!value) {
      this.imageKey = null;
    }
  }

  /**
   * 指因
   */
  public String getInstruction() {
    return this.instruction;
  }

  /**
   * 指因
   */
  public ReportPacs setInstruction(String instruction) {
    // Like every string setter here, it stores the reference as given and returns this for
    // chaining.
    this.instruction = instruction;
    return this;
  }

  public void unsetInstruction() {
    this.instruction = null;
  }

  /** Returns true if field instruction is set (has been assigned a value) and false otherwise */
  public boolean isSetInstruction() {
    return this.instruction != null;
  }

  public void setInstructionIsSet(boolean value) {
    if (!value) {
      this.instruction = null;
    }
  }

  /**
   * 诊断
   */
  public String getDiagnosis() {
    return this.diagnosis;
  }

  /**
   * 诊断
   */
  public ReportPacs setDiagnosis(String diagnosis) {
    this.diagnosis = diagnosis;
    return this;
  }

  public void unsetDiagnosis() {
    this.diagnosis = null;
  }

  /** Returns true if field diagnosis is set (has been assigned a value) and false otherwise */
  public boolean isSetDiagnosis() {
    return this.diagnosis != null;
  }

  public void setDiagnosisIsSet(boolean value) {
    if (!value) {
      this.diagnosis = null;
    }
  }

  /**
   * 建议
   */
  public String getAdvice() {
    return this.advice;
  }

  /**
   * 建议
   */
  public ReportPacs setAdvice(String advice) {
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

  /**
   * 就诊科室代码
   */
  public String getDepCode() {
    return this.depCode;
  }

  /**
   * 就诊科室代码
   */
  public ReportPacs setDepCode(String depCode) {
    this.depCode = depCode;
    return this;
  }

  public void unsetDepCode() {
    this.depCode = null;
  }

  /** Returns true if field depCode is set (has been assigned a value) and false otherwise */
  public boolean isSetDepCode() {
    return this.depCode != null;
  }

  public void setDepCodeIsSet(boolean value) {
    if (!value) {
      this.depCode = null;
    }
  }

  /**
   * 就诊科室名称
   */
  public String getDepName() {
    return this.depName;
  }

  /**
   * 就诊科室名称
   */
  public ReportPacs setDepName(String depName) {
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

  /**
   * 就诊人姓名
   */
  public String getPersonName() {
    return this.personName;
  }

  /**
   * 就诊人姓名
   */
  public ReportPacs setPersonName(String personName) {
    this.personName = personName;
    return this;
  }

  public void unsetPersonName() {
    this.personName = null;
  }

  /** Returns true if field personName is set (has been assigned a value) and false otherwise */
  public boolean isSetPersonName() {
    return this.personName != null;
  }

  public void setPersonNameIsSet(boolean value) {
    if (!value) {
      this.personName = null;
    }
  }

  /**
   * 性别代码
   */
  public String getGenderCode() {
    return this.genderCode;
  }

  /**
   * 性别代码
   */
  public ReportPacs setGenderCode(String genderCode) {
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

  /**
   * 性别名称
   */
  public String getGenderName() {
    return this.genderName;
  }

  /**
   * 性别名称
   */
  public ReportPacs setGenderName(String genderName) {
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

  /**
   * 出生日期
   */
  public String getPersonBirthday() {
    return this.personBirthday;
  }

  /**
   * 出生日期
   */
  public ReportPacs setPersonBirthday(String personBirthday) {
    this.personBirthday = personBirthday;
    return this;
  }

  public void unsetPersonBirthday() {
    this.personBirthday = null;
  }

  /** Returns true if field personBirthday is set (has been assigned a value) and false otherwise */
  public boolean isSetPersonBirthday() {
    return this.personBirthday != null;
  }

  public void setPersonBirthdayIsSet(boolean value) {
    if (!value) {
      this.personBirthday = null;
    }
  }

  /**
   * 设备类别名称
   */
  public String getEquipmentType() {
    return this.equipmentType;
  }

  /**
   * 设备类别名称
   */
  public ReportPacs setEquipmentType(String equipmentType) {
    this.equipmentType = equipmentType;
    return this;
  }

  public void unsetEquipmentType() {
    this.equipmentType = null;
  }

  /** Returns true if field equipmentType is set (has been assigned a value) and false otherwise */
  public boolean isSetEquipmentType() {
    return this.equipmentType != null;
  }

  public void setEquipmentTypeIsSet(boolean value) {
    if (!value) {
      this.equipmentType = null;
    }
  }

  /**
   * 检查部位
   */
  public String getCheckPoint() {
    return this.checkPoint;
  }

  /**
   * 检查部位
   */
  public ReportPacs setCheckPoint(String checkPoint) {
    this.checkPoint = checkPoint;
    return this;
  }

  public void unsetCheckPoint() {
    this.checkPoint = null;
  }

  /** Returns true if field checkPoint is set (has been assigned a value) and false otherwise */
  public boolean isSetCheckPoint() {
    return this.checkPoint != null;
  }

  public void setCheckPointIsSet(boolean value) {
    if (!value) {
      this.checkPoint = null;
    }
  }

  /**
   * 就诊日期时间
   */
  public String getCheckDate() {
    return this.checkDate;
  }

  /**
   * 就诊日期时间
   */
  public ReportPacs setCheckDate(String checkDate) {
    this.checkDate = checkDate;
    return this;
  }

  public void unsetCheckDate() {
    this.checkDate = null;
  }

  /** Returns true if field checkDate is set (has been assigned a value) and false otherwise */
  public boolean isSetCheckDate() {
    return this.checkDate != null;
  }

  public void setCheckDateIsSet(boolean value) {
    if (!value) {
      this.checkDate = null;
    }
  }

  /**
   * 检查项目代码
   */
  public String getItemCode() {
    return this.itemCode;
  }

  /**
   * 检查项目代码
   */
  public ReportPacs setItemCode(String itemCode) {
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

  public void setItemCodeIsSet(boolean value) {
    if (!value) {
      this.itemCode = null;
    }
  }

  /**
   * 检查项目名称
   */
  public String getItemName() {
    return this.itemName;
  }

  /**
   * 检查项目名称
   */
  public ReportPacs setItemName(String itemName) {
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
   * 技术人员
   */
  public String getTechnician() {
    return this.technician;
  }

  /**
   * 技术人员
   */
  public ReportPacs setTechnician(String technician) {
    this.technician = technician;
    return this;
  }

  public void unsetTechnician() {
    this.technician = null;
  }

  /** Returns true if field technician is set (has been assigned a value) and false otherwise */
  public boolean isSetTechnician() {
    return this.technician != null;
  }

  public void setTechnicianIsSet(boolean value) {
    if (!value) {
      this.technician = null;
    }
  }

  /**
   * 报告医生
   */
  public String getReportDoc() {
    return this.reportDoc;
  }

  /**
   * 报告医生
   */
  public ReportPacs setReportDoc(String reportDoc) {
    this.reportDoc = reportDoc;
    return this;
  }

  public void unsetReportDoc() {
    this.reportDoc = null;
  }

  /** Returns true if field reportDoc is set (has been assigned a value) and false otherwise */
  public boolean isSetReportDoc() {
    return this.reportDoc != null;
  }

  public void setReportDocIsSet(boolean value) {
    if (!value) {
      this.reportDoc = null;
    }
  }

  /**
   * 报告日期时间
   */
  public String getReportDate() {
    return this.reportDate;
  }

  /**
   * 报告日期时间
   */
  public ReportPacs setReportDate(String reportDate) {
    this.reportDate = reportDate;
    return this;
  }

  public void unsetReportDate() {
    this.reportDate = null;
  }

  /** Returns true if field reportDate is set (has been assigned a value) and false otherwise */
  public boolean isSetReportDate() {
    return this.reportDate != null;
  }

  public void setReportDateIsSet(boolean value) {
    if (!value) {
      this.reportDate = null;
    }
  }

  /**
   * 是否存在异常标识
   */
  public String getAnomalyFlag() {
    return this.anomalyFlag;
  }

  /**
   * 是否存在异常标识
   */
  public ReportPacs setAnomalyFlag(String anomalyFlag) {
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

  /**
   * 申请单号
   */
  public String getOrder() {
    return this.order;
  }

  /**
   * 申请单号
   */
  public ReportPacs setOrder(String order) {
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
   * Returns 0 both when the list is unset and when it is set but empty, so the result cannot tell
   * those two states apart.
   */
  public int getImageKeylistSize() {
    return (this.imageKeylist == null) ? 0 : this.imageKeylist.size();
  }

  public java.util.Iterator<String> getImageKeylistIterator() {
    // Unlike the size method, this returns null when the list is unset, so callers must check for
    // null before iterating.
    return (this.imageKeylist == null) ? null : this.imageKeylist.iterator();
  }

  /**
   * Appends one element, creating the list the first time it is needed. A null element is appended
   * as well; the standard writer later passes it to writeString.
   */
  public void addToImageKeylist(String elem) {
    if (this.imageKeylist == null) {
      // Lazy creation means an unset list becomes set the moment the first element is added.
      this.imageKeylist = new ArrayList<String>();
    }
    this.imageKeylist.add(elem);
  }

  /**
   * 影像列表
   */
  public List<String> getImageKeylist() {
    // Returns the stored list itself, so changes made through the returned reference change this
    // struct.
    return this.imageKeylist;
  }

  /**
   * 影像列表
   */
  public ReportPacs setImageKeylist(List<String> imageKeylist) {
    // Stores the caller's list without copying it. An empty list counts as set and is written with
    // size 0, while null leaves it unset and omitted.
    this.imageKeylist = imageKeylist;
    return this;
  }

  public void unsetImageKeylist() {
    this.imageKeylist = null;
  }

  /** Returns true if field imageKeylist is set (has been assigned a value) and false otherwise */
  public boolean isSetImageKeylist() {
    // True for an empty list as well, since only a null reference is treated as unset.
    return this.imageKeylist != null;
  }

  public void setImageKeylistIsSet(boolean value) {
    if (!value) {
      this.imageKeylist = null;
    }
  }

  /**
   * Reflective setter used by generic Thrift code. A null value unsets the field; any other value
   * is cast to the field's type, so a value of the wrong type raises ClassCastException.
   */
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case IMAGE_KEY:
      // Every case follows this pattern, sending null to the matching unset method so reflective
      // and direct access behave the same way.
      if (value == null) {
        unsetImageKey();
      } else {
        setImageKey((String)value);
      }
      break;

    case INSTRUCTION:
      if (value == null) {
        unsetInstruction();
      } else {
        setInstruction((String)value);
      }
      break;

    case DIAGNOSIS:
      if (value == null) {
        unsetDiagnosis();
      } else {
        setDiagnosis((String)value);
      }
      break;

    case ADVICE:
      if (value == null) {
        unsetAdvice();
      } else {
        setAdvice((String)value);
      }
      break;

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

    case PERSON_NAME:
      if (value == null) {
        unsetPersonName();
      } else {
        setPersonName((String)value);
      }
      break;

    case GENDER_CODE:
      if (value == null) {
        unsetGenderCode();
      } else {
        setGenderCode((String)value);
      }
      break;

    case GENDER_NAME:
      if (value == null) {
        unsetGenderName();
      } else {
        setGenderName((String)value);
      }
      break;

    case PERSON_BIRTHDAY:
      if (value == null) {
        unsetPersonBirthday();
      } else {
        setPersonBirthday((String)value);
      }
      break;

    case EQUIPMENT_TYPE:
      if (value == null) {
        unsetEquipmentType();
      } else {
        setEquipmentType((String)value);
      }
      break;

    case CHECK_POINT:
      if (value == null) {
        unsetCheckPoint();
      } else {
        setCheckPoint((String)value);
      }
      break;

    case CHECK_DATE:
      if (value == null) {
        unsetCheckDate();
      } else {
        setCheckDate((String)value);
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

    case TECHNICIAN:
      if (value == null) {
        unsetTechnician();
      } else {
        setTechnician((String)value);
      }
      break;

    case REPORT_DOC:
      if (value == null) {
        unsetReportDoc();
      } else {
        setReportDoc((String)value);
      }
      break;

    case REPORT_DATE:
      if (value == null) {
        unsetReportDate();
      } else {
        setReportDate((String)value);
      }
      break;

    case ANOMALY_FLAG:
      if (value == null) {
        unsetAnomalyFlag();
      } else {
        setAnomalyFlag((String)value);
      }
      break;

    case ORDER:
      if (value == null) {
        unsetOrder();
      } else {
        setOrder((String)value);
      }
      break;

    case IMAGE_KEYLIST:
      if (value == null) {
        unsetImageKeylist();
      } else {
        // The cast cannot check the element type, so a list holding non-strings is accepted here
        // and only fails later, when the writer treats its elements as strings.
        setImageKeylist((List<String>)value);
      }
      break;

    }
  }

  /**
   * Reflective getter that returns the raw field value, or null when the field is unset. A null
   * field argument throws NullPointerException from the switch.
   */
  public Object getFieldValue(_Fields field) {
    switch (field) {
    case IMAGE_KEY:
      return getImageKey();

    case INSTRUCTION:
      return getInstruction();

    case DIAGNOSIS:
      return getDiagnosis();

    case ADVICE:
      return getAdvice();

    case DEP_CODE:
      return getDepCode();

    case DEP_NAME:
      return getDepName();

    case PERSON_NAME:
      return getPersonName();

    case GENDER_CODE:
      return getGenderCode();

    case GENDER_NAME:
      return getGenderName();

    case PERSON_BIRTHDAY:
      return getPersonBirthday();

    case EQUIPMENT_TYPE:
      return getEquipmentType();

    case CHECK_POINT:
      return getCheckPoint();

    case CHECK_DATE:
      return getCheckDate();

    case ITEM_CODE:
      return getItemCode();

    case ITEM_NAME:
      return getItemName();

    case TECHNICIAN:
      return getTechnician();

    case REPORT_DOC:
      return getReportDoc();

    case REPORT_DATE:
      return getReportDate();

    case ANOMALY_FLAG:
      return getAnomalyFlag();

    case ORDER:
      return getOrder();

    case IMAGE_KEYLIST:
      return getImageKeylist();

    }
    // Reached only if a new enum constant is added without a case here, because every current
    // constant returns above.
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    // Checks for null explicitly so callers get an IllegalArgumentException instead of the
    // NullPointerException that switching on null would throw.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    // Each case just forwards to the matching non-null test, so isSet(field) and
    // getFieldValue(field) != null always agree.
    switch (field) {
    case IMAGE_KEY:
      return isSetImageKey();
    case INSTRUCTION:
      return isSetInstruction();
    case DIAGNOSIS:
      return isSetDiagnosis();
    case ADVICE:
      return isSetAdvice();
    case DEP_CODE:
      return isSetDepCode();
    case DEP_NAME:
      return isSetDepName();
    case PERSON_NAME:
      return isSetPersonName();
    case GENDER_CODE:
      return isSetGenderCode();
    case GENDER_NAME:
      return isSetGenderName();
    case PERSON_BIRTHDAY:
      return isSetPersonBirthday();
    case EQUIPMENT_TYPE:
      return isSetEquipmentType();
    case CHECK_POINT:
      return isSetCheckPoint();
    case CHECK_DATE:
      return isSetCheckDate();
    case ITEM_CODE:
      return isSetItemCode();
    case ITEM_NAME:
      return isSetItemName();
    case TECHNICIAN:
      return isSetTechnician();
    case REPORT_DOC:
      return isSetReportDoc();
    case REPORT_DATE:
      return isSetReportDate();
    case ANOMALY_FLAG:
      return isSetAnomalyFlag();
    case ORDER:
      return isSetOrder();
    case IMAGE_KEYLIST:
      return isSetImageKeylist();
    }
    // As in getFieldValue, this point is reached only if an enum constant has no matching case.
    throw new IllegalStateException();
  }

  /**
   * Compares fields in id order and returns at the first difference. Two unset fields match, a set
   * field never matches an unset one, and set values are compared with equals, so empty and null
   * strings differ.
   */
  public boolean equals(ReportPacs that) {
    if (that == null)
      return false;

    // The leading true contributes nothing; the flag is simply whether this object's field is
    // non-null.
    boolean this_present_imageKey = true && this.isSetImageKey();
    boolean that_present_imageKey = true && that.isSetImageKey();
    // The block runs only if at least one side is set, so two null fields skip the comparison and
    // count as equal.
    if (this_present_imageKey || that_present_imageKey) {
      // If exactly one side is set the structs differ. For example, imageKey "A" against null
      // returns false here.
      if (!(this_present_imageKey && that_present_imageKey))
        return false;
      // Both sides are non-null at this point, so calling equals on this object's value cannot
      // throw.
      if (!this.imageKey.equals(that.imageKey))
        return false;
    }

    boolean this_present_instruction = true && this.isSetInstruction();
    boolean that_present_instruction = true && that.isSetInstruction();
    if (this_present_instruction || that_present_instruction) {
      if (!(this_present_instruction && that_present_instruction))
        return false;
      if (!this.instruction.equals(that.instruction))
        return false;
    }

    boolean this_present_diagnosis = true && this.isSetDiagnosis();
    boolean that_present_diagnosis = true && that.isSetDiagnosis();
    if (this_present_diagnosis || that_present_diagnosis) {
      if (!(this_present_diagnosis && that_present_diagnosis))
        return false;
      if (!this.diagnosis.equals(that.diagnosis))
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

    boolean this_present_personName = true && this.isSetPersonName();
    boolean that_present_personName = true && that.isSetPersonName();
    if (this_present_personName || that_present_personName) {
      if (!(this_present_personName && that_present_personName))
        return false;
      if (!this.personName.equals(that.personName))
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

    boolean this_present_personBirthday = true && this.isSetPersonBirthday();
    boolean that_present_personBirthday = true && that.isSetPersonBirthday();
    if (this_present_personBirthday || that_present_personBirthday) {
      if (!(this_present_personBirthday && that_present_personBirthday))
        return false;
      if (!this.personBirthday.equals(that.personBirthday))
        return false;
    }

    boolean this_present_equipmentType = true && this.isSetEquipmentType();
    boolean that_present_equipmentType = true && that.isSetEquipmentType();
    if (this_present_equipmentType || that_present_equipmentType) {
      if (!(this_present_equipmentType && that_present_equipmentType))
        return false;
      if (!this.equipmentType.equals(that.equipmentType))
        return false;
    }

    boolean this_present_checkPoint = true && this.isSetCheckPoint();
    boolean that_present_checkPoint = true && that.isSetCheckPoint();
    if (this_present_checkPoint || that_present_checkPoint) {
      if (!(this_present_checkPoint && that_present_checkPoint))
        return false;
      if (!this.checkPoint.equals(that.checkPoint))
        return false;
    }

    boolean this_present_checkDate = true && this.isSetCheckDate();
    boolean that_present_checkDate = true && that.isSetCheckDate();
    if (this_present_checkDate || that_present_checkDate) {
      if (!(this_present_checkDate && that_present_checkDate))
        return false;
      if (!this.checkDate.equals(that.checkDate))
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

    boolean this_present_technician = true && this.isSetTechnician();
    boolean that_present_technician = true && that.isSetTechnician();
    if (this_present_technician || that_present_technician) {
      if (!(this_present_technician && that_present_technician))
        return false;
      if (!this.technician.equals(that.technician))
        return false;
    }

    boolean this_present_reportDoc = true && this.isSetReportDoc();
    boolean that_present_reportDoc = true && that.isSetReportDoc();
    if (this_present_reportDoc || that_present_reportDoc) {
      if (!(this_present_reportDoc && that_present_reportDoc))
        return false;
      if (!this.reportDoc.equals(that.reportDoc))
        return false;
    }

    boolean this_present_reportDate = true && this.isSetReportDate();
    boolean that_present_reportDate = true && that.isSetReportDate();
    if (this_present_reportDate || that_present_reportDate) {
      if (!(this_present_reportDate && that_present_reportDate))
        return false;
      if (!this.reportDate.equals(that.reportDate))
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

    boolean this_present_order = true && this.isSetOrder();
    boolean that_present_order = true && that.isSetOrder();
    if (this_present_order || that_present_order) {
      if (!(this_present_order && that_present_order))
        return false;
      if (!this.order.equals(that.order))
        return false;
    }

    boolean this_present_imageKeylist = true && this.isSetImageKeylist();
    boolean that_present_imageKeylist = true && that.isSetImageKeylist();
    if (this_present_imageKeylist || that_present_imageKeylist) {
      if (!(this_present_imageKeylist && that_present_imageKeylist))
        return false;
      // List equality is element by element and in order, so ["a","b"] and ["b","a"] are unequal,
      // while two empty lists are equal.
      if (!this.imageKeylist.equals(that.imageKeylist))
        return false;
    }

    // All twenty-one fields matched, counting fields that are null on both sides.
    return true;
  }

  /**
   * Orders structs field by field in id order. For each field, an unset value sorts before a set
   * one, and two set values are compared by value. other must not be null, since getClass is
   * called on it straight away.
   */
  public int compareTo(ReportPacs other) {
    // Objects of different runtime classes are ordered by class name alone, so none of their
    // fields are compared.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // Boolean ordering puts false before true. For example, if this has imageKey set and other
    // does not, true compared with false gives a positive result, so this sorts after other.
    lastComparison = Boolean.valueOf(isSetImageKey()).compareTo(other.isSetImageKey());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetImageKey()) {
      // Reached only when both sides are set. String values are compared lexicographically, so
      // "A1" sorts before "B1" and the comparison stops at the first differing field.
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.imageKey, other.imageKey);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetInstruction()).compareTo(other.isSetInstruction());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetInstruction()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.instruction, other.instruction);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetDiagnosis()).compareTo(other.isSetDiagnosis());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDiagnosis()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.diagnosis, other.diagnosis);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetAdvice()).compareTo(other.isSetAdvice());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetAdvice()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.advice, other.advice);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetDepCode()).compareTo(other.isSetDepCode());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDepCode()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.depCode, other.depCode);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetDepName()).compareTo(other.isSetDepName());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDepName()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.depName, other.depName);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetPersonName()).compareTo(other.isSetPersonName());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetPersonName()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.personName, other.personName);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetGenderCode()).compareTo(other.isSetGenderCode());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetGenderCode()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.genderCode, other.genderCode);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetGenderName()).compareTo(other.isSetGenderName());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetGenderName()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.genderName, other.genderName);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetPersonBirthday()).compareTo(other.isSetPersonBirthday());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetPersonBirthday()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.personBirthday, other.personBirthday);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetEquipmentType()).compareTo(other.isSetEquipmentType());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetEquipmentType()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.equipmentType, other.equipmentType);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetCheckPoint()).compareTo(other.isSetCheckPoint());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetCheckPoint()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.checkPoint, other.checkPoint);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetCheckDate()).compareTo(other.isSetCheckDate());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetCheckDate()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.checkDate, other.checkDate);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetItemCode()).compareTo(other.isSetItemCode());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetItemCode()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.itemCode, other.itemCode);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetItemName()).compareTo(other.isSetItemName());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetItemName()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.itemName, other.itemName);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetTechnician()).compareTo(other.isSetTechnician());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetTechnician()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.technician, other.technician);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetReportDoc()).compareTo(other.isSetReportDoc());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetReportDoc()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.reportDoc, other.reportDoc);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetReportDate()).compareTo(other.isSetReportDate());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetReportDate()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.reportDate, other.reportDate);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetAnomalyFlag()).compareTo(other.isSetAnomalyFlag());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetAnomalyFlag()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.anomalyFlag, other.anomalyFlag);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetOrder()).compareTo(other.isSetOrder());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetOrder()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.order, other.order);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetImageKeylist()).compareTo(other.isSetImageKeylist());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetImageKeylist()) {
      // TBaseHelper compares lists by size first and then element by element. So ["z"] sorts
      // before ["a","b"] because it is shorter, even though "z" comes after "a".
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.imageKeylist, other.imageKeylist);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    // Zero only when every field has the same presence and an equal value. This agrees with equals
    // for instances of the same class.
    return 0;
  }

  /**
   * Delegates to the enum, so an unknown id gives null here rather than an exception.
   */
  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  public void read(org.apache.thrift.protocol.TProtocol iprot) throws org.apache.thrift.TException {
    // Picks the scheme from the protocol's reported scheme class. A new scheme object is built on
    // every call, so no parsing state is kept between reads.
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  public void write(org.apache.thrift.protocol.TProtocol oprot) throws org.apache.thrift.TException {
    // Mirrors read. Whichever scheme writes a struct, the same scheme must be used to read it,
    // because the two byte layouts are not compatible.
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    // Builds a text form listing every field in id order with its wire name, such as
    // "ReportPacs(imageKey:K1, instruction:null, ...)".
    StringBuilder sb = new StringBuilder("ReportPacs(");

    sb.append("imageKey:");
    // Unset fields print as the word null, so this text cannot tell them apart from a field
    // holding the four-letter string "null".
    if (this.imageKey == null) {
      sb.append("null");
    } else {
      sb.append(this.imageKey);
    }
    sb.append(", ");
    sb.append("instruction:");
    if (this.instruction == null) {
      sb.append("null");
    } else {
      sb.append(this.instruction);
    }
    sb.append(", ");
    sb.append("diagnosis:");
    if (this.diagnosis == null) {
      sb.append("null");
    } else {
      sb.append(this.diagnosis);
    }
    sb.append(", ");
    sb.append("advice:");
    if (this.advice == null) {
      sb.append("null");
    } else {
      sb.append(this.advice);
    }
    sb.append(", ");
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
    sb.append("personName:");
    if (this.personName == null) {
      sb.append("null");
    } else {
      sb.append(this.personName);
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
    sb.append("personBirthday:");
    if (this.personBirthday == null) {
      sb.append("null");
    } else {
      sb.append(this.personBirthday);
    }
    sb.append(", ");
    sb.append("equipmentType:");
    if (this.equipmentType == null) {
      sb.append("null");
    } else {
      sb.append(this.equipmentType);
    }
    sb.append(", ");
    sb.append("checkPoint:");
    if (this.checkPoint == null) {
      sb.append("null");
    } else {
      sb.append(this.checkPoint);
    }
    sb.append(", ");
    sb.append("checkDate:");
    if (this.checkDate == null) {
      sb.append("null");
    } else {
      sb.append(this.checkDate);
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
    sb.append("technician:");
    if (this.technician == null) {
      sb.append("null");
    } else {
      sb.append(this.technician);
    }
    sb.append(", ");
    sb.append("reportDoc:");
    if (this.reportDoc == null) {
      sb.append("null");
    } else {
      sb.append(this.reportDoc);
    }
    sb.append(", ");
    sb.append("reportDate:");
    if (this.reportDate == null) {
      sb.append("null");
    } else {
      sb.append(this.reportDate);
    }
    sb.append(", ");
    sb.append("anomalyFlag:");
    if (this.anomalyFlag == null) {
      sb.append("null");
    } else {
      sb.append(this.anomalyFlag);
    }
    sb.append(", ");
    sb.append("order:");
    if (this.order == null) {
      sb.append("null");
    } else {
      sb.append(this.order);
    }
    sb.append(", ");
    sb.append("imageKeylist:");
    if (this.imageKeylist == null) {
      sb.append("null");
    } else {
      // The list is printed through its own toString, giving a form such as [k1, k2]; an empty
      // list prints as [].
      sb.append(this.imageKeylist);
    }
    sb.append(")");
    // Every value is printed in full, with nothing shortened or hidden.
    return sb.toString();
  }

  /**
   * Has nothing to check because every field is optional. Both schemes still call it, so any
   * required-field rule added here would run on every read and write.
   */
  public void validate() throws org.apache.thrift.TException {
  }

  /**
   * Java serialization is routed through Thrift. The object stream is wrapped in a compact
   * protocol, which reports the standard scheme, so the bytes match a compact-protocol write of
   * this struct.
   */
  private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
    try {
      // Writing through the object stream avoids default field-by-field serialization, so the
      // field layout is defined only by the Thrift ids.
      write(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(out)));
    } catch (org.apache.thrift.TException te) {
      // ObjectOutputStream methods can only throw IOException, so the Thrift failure is wrapped
      // and kept as the cause.
      throw new java.io.IOException(te);
    }
  }

  /**
   * Rebuilds the fields from the compact stream written by writeObject. Deserialization starts
   * with every field null, so absent fields end up unset.
   */
  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
    try {
      // Reads directly into this instance; any field id it does not recognise is skipped by the
      // standard scheme.
      read(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(in)));
    } catch (org.apache.thrift.TException te) {
      throw new java.io.IOException(te);
    }
  }

  /**
   * Returned from the schemes map for StandardScheme protocols; each getScheme call makes a new,
   * stateless scheme.
   */
  private static class ReportPacsStandardSchemeFactory implements SchemeFactory {
    public ReportPacsStandardScheme getScheme() {
      return new ReportPacsStandardScheme();
    }
  }

  /**
   * Field-tagged encoding: each present field is written with its id and type, so a reader can
   * accept fields in any order and skip ids it does not know.
   */
  private static class ReportPacsStandardScheme extends StandardScheme<ReportPacs> {

    /**
     * Fills struct from the stream until the STOP marker. Fields not present in the stream keep
     * the values struct already had, and a repeated id overwrites the earlier value.
     */
    public void read(org.apache.thrift.protocol.TProtocol iprot, ReportPacs struct) throws org.apache.thrift.TException {
      org.apache.thrift.protocol.TField schemeField;
      // Must be paired with the readStructEnd after the loop, because some protocols track nesting
      // between the two calls.
      iprot.readStructBegin();
      while (true)
      {
        // Reads the next field header, giving its id and wire type; the field name is not needed
        // to pick the case.
        schemeField = iprot.readFieldBegin();
        // STOP is the only way out of the loop, so a stream that ends without it causes the
        // protocol to fail rather than return a partial struct.
        if (schemeField.type == org.apache.thrift.protocol.TType.STOP) { 
          break;
        }
        // Cases are chosen by id alone, and the wire type is checked inside each case before the
        // value is read.
        switch (schemeField.id) {
          case 1: // IMAGE_KEY
            // The value is accepted only if its wire type matches. For example, an id 1 field sent
            // as I32 is skipped, and imageKey keeps its previous value.
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.imageKey = iprot.readString();
              struct.setImageKeyIsSet(true);
            } else { 
              // Skipping consumes the mismatched value, however it is nested, so the next
              // readFieldBegin starts at the next field.
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // INSTRUCTION
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.instruction = iprot.readString();
              struct.setInstructionIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 3: // DIAGNOSIS
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.diagnosis = iprot.readString();
              struct.setDiagnosisIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 4: // ADVICE
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.advice = iprot.readString();
              struct.setAdviceIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 5: // DEP_CODE
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.depCode = iprot.readString();
              struct.setDepCodeIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 6: // DEP_NAME
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.depName = iprot.readString();
              struct.setDepNameIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 7: // PERSON_NAME
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.personName = iprot.readString();
              struct.setPersonNameIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 8: // GENDER_CODE
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.genderCode = iprot.readString();
              struct.setGenderCodeIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 9: // GENDER_NAME
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.genderName = iprot.readString();
              struct.setGenderNameIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 10: // PERSON_BIRTHDAY
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.personBirthday = iprot.readString();
              struct.setPersonBirthdayIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 11: // EQUIPMENT_TYPE
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.equipmentType = iprot.readString();
              struct.setEquipmentTypeIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 12: // CHECK_POINT
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.checkPoint = iprot.readString();
              struct.setCheckPointIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 13: // CHECK_DATE
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.checkDate = iprot.readString();
              struct.setCheckDateIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 14: // ITEM_CODE
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.itemCode = iprot.readString();
              struct.setItemCodeIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 15: // ITEM_NAME
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.itemName = iprot.readString();
              struct.setItemNameIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 16: // TECHNICIAN
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.technician = iprot.readString();
              struct.setTechnicianIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 17: // REPORT_DOC
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.reportDoc = iprot.readString();
              struct.setReportDocIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 18: // REPORT_DATE
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.reportDate = iprot.readString();
              struct.setReportDateIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 19: // ANOMALY_FLAG
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.anomalyFlag = iprot.readString();
              struct.setAnomalyFlagIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 20: // ORDER
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.order = iprot.readString();
              struct.setOrderIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 21: // IMAGE_KEYLIST
            // The list is accepted only under the LIST wire type; any other type for id 21 is
            // skipped whole.
            if (schemeField.type == org.apache.thrift.protocol.TType.LIST) {
              {
                // The list header gives the element count, and each element below is read as a
                // string.
                org.apache.thrift.protocol.TList _list0 = iprot.readListBegin();
                // Pre-sizes a new list to the announced count, replacing any list already held. A
                // negative count makes the ArrayList constructor throw IllegalArgumentException.
                struct.imageKeylist = new ArrayList<String>(_list0.size);
                // Reads exactly the announced number of elements, so a count of zero yields a set,
                // empty list.
                for (int _i1 = 0; _i1 < _list0.size; ++_i1)
                {
                  String _elem2;
                  _elem2 = iprot.readString();
                  struct.imageKeylist.add(_elem2);
                }
                // Closes the list so the protocol is positioned for readFieldEnd.
                iprot.readListEnd();
              }
              // A no-op for true, since the freshly built list is already non-null and so counts
              // as set.
              struct.setImageKeylistIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          default:
            // Ids outside 1 to 21 are consumed and ignored, so data carrying extra fields can
            // still be read.
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
        }
        // Called after every field, whether it was read or skipped, to keep the protocol's
        // per-field bookkeeping balanced.
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();

      // Runs after the whole struct is read; validate checks nothing, so it never rejects a
      // struct.
      struct.validate();
    }

    /**
     * Writes the struct header, then each non-null field in ascending id order, then a STOP
     * marker. An object with every field null therefore writes only the header and STOP.
     */
    public void write(org.apache.thrift.protocol.TProtocol oprot, ReportPacs struct) throws org.apache.thrift.TException {
      // Checked before any bytes are written, so a failure here would leave the output untouched.
      struct.validate();

      // Opens the struct using STRUCT_DESC; it must be balanced by writeStructEnd at the end.
      oprot.writeStructBegin(STRUCT_DESC);
      // Null fields are omitted entirely, which is how the reader later tells an unset field from
      // one holding an empty string.
      if (struct.imageKey != null) {
        oprot.writeFieldBegin(IMAGE_KEY_FIELD_DESC);
        oprot.writeString(struct.imageKey);
        oprot.writeFieldEnd();
      }
      if (struct.instruction != null) {
        oprot.writeFieldBegin(INSTRUCTION_FIELD_DESC);
        oprot.writeString(struct.instruction);
        oprot.writeFieldEnd();
      }
      if (struct.diagnosis != null) {
        oprot.writeFieldBegin(DIAGNOSIS_FIELD_DESC);
        oprot.writeString(struct.diagnosis);
        oprot.writeFieldEnd();
      }
      if (struct.advice != null) {
        oprot.writeFieldBegin(ADVICE_FIELD_DESC);
        oprot.writeString(struct.advice);
        oprot.writeFieldEnd();
      }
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
      if (struct.personName != null) {
        oprot.writeFieldBegin(PERSON_NAME_FIELD_DESC);
        oprot.writeString(struct.personName);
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
      if (struct.personBirthday != null) {
        oprot.writeFieldBegin(PERSON_BIRTHDAY_FIELD_DESC);
        oprot.writeString(struct.personBirthday);
        oprot.writeFieldEnd();
      }
      if (struct.equipmentType != null) {
        oprot.writeFieldBegin(EQUIPMENT_TYPE_FIELD_DESC);
        oprot.writeString(struct.equipmentType);
        oprot.writeFieldEnd();
      }
      if (struct.checkPoint != null) {
        oprot.writeFieldBegin(CHECK_POINT_FIELD_DESC);
        oprot.writeString(struct.checkPoint);
        oprot.writeFieldEnd();
      }
      if (struct.checkDate != null) {
        oprot.writeFieldBegin(CHECK_DATE_FIELD_DESC);
        oprot.writeString(struct.checkDate);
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
      if (struct.technician != null) {
        oprot.writeFieldBegin(TECHNICIAN_FIELD_DESC);
        oprot.writeString(struct.technician);
        oprot.writeFieldEnd();
      }
      if (struct.reportDoc != null) {
        oprot.writeFieldBegin(REPORT_DOC_FIELD_DESC);
        oprot.writeString(struct.reportDoc);
        oprot.writeFieldEnd();
      }
      if (struct.reportDate != null) {
        oprot.writeFieldBegin(REPORT_DATE_FIELD_DESC);
        oprot.writeString(struct.reportDate);
        oprot.writeFieldEnd();
      }
      if (struct.anomalyFlag != null) {
        oprot.writeFieldBegin(ANOMALY_FLAG_FIELD_DESC);
        oprot.writeString(struct.anomalyFlag);
        oprot.writeFieldEnd();
      }
      if (struct.order != null) {
        oprot.writeFieldBegin(ORDER_FIELD_DESC);
        oprot.writeString(struct.order);
        oprot.writeFieldEnd();
      }
      if (struct.imageKeylist != null) {
        // The list field uses the same id and presence rule as the strings, but its value is
        // written as a list block.
        oprot.writeFieldBegin(IMAGE_KEYLIST_FIELD_DESC);
        {
          // The header declares STRING elements and the current size. Changing the list from
          // another thread during the write could make the element count disagree with the size.
          oprot.writeListBegin(new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRING, struct.imageKeylist.size()));
          // A null element inside the list is passed straight to writeString.
          for (String _iter3 : struct.imageKeylist)
          {
            oprot.writeString(_iter3);
          }
          oprot.writeListEnd();
        }
        oprot.writeFieldEnd();
      }
      // The STOP marker is what ends the reader's loop; without it the reader keeps reading field
      // headers past the struct.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  /**
   * Returned for TupleScheme protocols; like the standard factory it builds a new scheme on each
   * call.
   */
  private static class ReportPacsTupleSchemeFactory implements SchemeFactory {
    public ReportPacsTupleScheme getScheme() {
      return new ReportPacsTupleScheme();
    }
  }

  /**
   * Positional encoding with no field ids or types on the wire. The writer and the reader must
   * agree exactly on the field order and the 21-bit mask, so changing the fields means changing
   * both sides together.
   */
  private static class ReportPacsTupleScheme extends TupleScheme<ReportPacs> {

    @Override
    public void write(org.apache.thrift.protocol.TProtocol prot, ReportPacs struct) throws org.apache.thrift.TException {
      // The cast throws ClassCastException for any protocol that is not a TTupleProtocol. The
      // schemes map sends only protocols reporting TupleScheme here.
      TTupleProtocol oprot = (TTupleProtocol) prot;
      // Collects one presence bit per field, where bit n stands for field id n + 1.
      BitSet optionals = new BitSet();
      if (struct.isSetImageKey()) {
        // For example, if only imageKey and order are set, bits 0 and 19 are set and the remaining
        // nineteen bits stay clear.
        optionals.set(0);
      }
      if (struct.isSetInstruction()) {
        optionals.set(1);
      }
      if (struct.isSetDiagnosis()) {
        optionals.set(2);
      }
      if (struct.isSetAdvice()) {
        optionals.set(3);
      }
      if (struct.isSetDepCode()) {
        optionals.set(4);
      }
      if (struct.isSetDepName()) {
        optionals.set(5);
      }
      if (struct.isSetPersonName()) {
        optionals.set(6);
      }
      if (struct.isSetGenderCode()) {
        optionals.set(7);
      }
      if (struct.isSetGenderName()) {
        optionals.set(8);
      }
      if (struct.isSetPersonBirthday()) {
        optionals.set(9);
      }
      if (struct.isSetEquipmentType()) {
        optionals.set(10);
      }
      if (struct.isSetCheckPoint()) {
        optionals.set(11);
      }
      if (struct.isSetCheckDate()) {
        optionals.set(12);
      }
      if (struct.isSetItemCode()) {
        optionals.set(13);
      }
      if (struct.isSetItemName()) {
        optionals.set(14);
      }
      if (struct.isSetTechnician()) {
        optionals.set(15);
      }
      if (struct.isSetReportDoc()) {
        optionals.set(16);
      }
      if (struct.isSetReportDate()) {
        optionals.set(17);
      }
      if (struct.isSetAnomalyFlag()) {
        optionals.set(18);
      }
      if (struct.isSetOrder()) {
        optionals.set(19);
      }
      if (struct.isSetImageKeylist()) {
        // Bit 20, the last of the twenty-one, marks the image key list.
        optionals.set(20);
      }
      // Writes the 21 presence flags, which the tuple protocol packs into three bytes, before any
      // value, so the reader knows in advance which values follow.
      oprot.writeBitSet(optionals, 21);
      // Values follow in the same order as the bits, with no tags. With imageKey "K1" and order
      // "R9" set, the stream is the mask, then "K1", then "R9".
      if (struct.isSetImageKey()) {
        oprot.writeString(struct.imageKey);
      }
      if (struct.isSetInstruction()) {
        oprot.writeString(struct.instruction);
      }
      if (struct.isSetDiagnosis()) {
        oprot.writeString(struct.diagnosis);
      }
      if (struct.isSetAdvice()) {
        oprot.writeString(struct.advice);
      }
      if (struct.isSetDepCode()) {
        oprot.writeString(struct.depCode);
      }
      if (struct.isSetDepName()) {
        oprot.writeString(struct.depName);
      }
      if (struct.isSetPersonName()) {
        oprot.writeString(struct.personName);
      }
      if (struct.isSetGenderCode()) {
        oprot.writeString(struct.genderCode);
      }
      if (struct.isSetGenderName()) {
        oprot.writeString(struct.genderName);
      }
      if (struct.isSetPersonBirthday()) {
        oprot.writeString(struct.personBirthday);
      }
      if (struct.isSetEquipmentType()) {
        oprot.writeString(struct.equipmentType);
      }
      if (struct.isSetCheckPoint()) {
        oprot.writeString(struct.checkPoint);
      }
      if (struct.isSetCheckDate()) {
        oprot.writeString(struct.checkDate);
      }
      if (struct.isSetItemCode()) {
        oprot.writeString(struct.itemCode);
      }
      if (struct.isSetItemName()) {
        oprot.writeString(struct.itemName);
      }
      if (struct.isSetTechnician()) {
        oprot.writeString(struct.technician);
      }
      if (struct.isSetReportDoc()) {
        oprot.writeString(struct.reportDoc);
      }
      if (struct.isSetReportDate()) {
        oprot.writeString(struct.reportDate);
      }
      if (struct.isSetAnomalyFlag()) {
        oprot.writeString(struct.anomalyFlag);
      }
      if (struct.isSetOrder()) {
        oprot.writeString(struct.order);
      }
      // The list has no element-type header here; only its size is written, as a 32-bit integer.
      if (struct.isSetImageKeylist()) {
        {
          // For ["k1","k2"] this writes 2 and then the two strings. An empty list writes 0 and no
          // strings, and still reads back as a set, empty list.
          oprot.writeI32(struct.imageKeylist.size());
          for (String _iter4 : struct.imageKeylist)
          {
            oprot.writeString(_iter4);
          }
        }
      }
    }

    /**
     * Reverses write. It reads the mask, then reads one value for each set bit in id order; fields
     * whose bit is clear are not touched.
     */
    @Override
    public void read(org.apache.thrift.protocol.TProtocol prot, ReportPacs struct) throws org.apache.thrift.TException {
      // Same cast rule as write: only a TTupleProtocol can be used here.
      TTupleProtocol iprot = (TTupleProtocol) prot;
      // The width must be 21 on both sides; a different width would shift every value that
      // follows.
      BitSet incoming = iprot.readBitSet(21);
      // A clear bit leaves the current value in place, so reading into a non-empty instance can
      // keep old values for fields the sender left unset.
      if (incoming.get(0)) {
        struct.imageKey = iprot.readString();
        struct.setImageKeyIsSet(true);
      }
      if (incoming.get(1)) {
        struct.instruction = iprot.readString();
        struct.setInstructionIsSet(true);
      }
      if (incoming.get(2)) {
        struct.diagnosis = iprot.readString();
        struct.setDiagnosisIsSet(true);
      }
      if (incoming.get(3)) {
        struct.advice = iprot.readString();
        struct.setAdviceIsSet(true);
      }
      if (incoming.get(4)) {
        struct.depCode = iprot.readString();
        struct.setDepCodeIsSet(true);
      }
      if (incoming.get(5)) {
        struct.depName = iprot.readString();
        struct.setDepNameIsSet(true);
      }
      if (incoming.get(6)) {
        struct.personName = iprot.readString();
        struct.setPersonNameIsSet(true);
      }
      if (incoming.get(7)) {
        struct.genderCode = iprot.readString();
        struct.setGenderCodeIsSet(true);
      }
      if (incoming.get(8)) {
        struct.genderName = iprot.readString();
        struct.setGenderNameIsSet(true);
      }
      if (incoming.get(9)) {
        struct.personBirthday = iprot.readString();
        struct.setPersonBirthdayIsSet(true);
      }
      if (incoming.get(10)) {
        struct.equipmentType = iprot.readString();
        struct.setEquipmentTypeIsSet(true);
      }
      if (incoming.get(11)) {
        struct.checkPoint = iprot.readString();
        struct.setCheckPointIsSet(true);
      }
      if (incoming.get(12)) {
        struct.checkDate = iprot.readString();
        struct.setCheckDateIsSet(true);
      }
      if (incoming.get(13)) {
        struct.itemCode = iprot.readString();
        struct.setItemCodeIsSet(true);
      }
      if (incoming.get(14)) {
        struct.itemName = iprot.readString();
        struct.setItemNameIsSet(true);
      }
      if (incoming.get(15)) {
        struct.technician = iprot.readString();
        struct.setTechnicianIsSet(true);
      }
      if (incoming.get(16)) {
        struct.reportDoc = iprot.readString();
        struct.setReportDocIsSet(true);
      }
      if (incoming.get(17)) {
        struct.reportDate = iprot.readString();
        struct.setReportDateIsSet(true);
      }
      if (incoming.get(18)) {
        struct.anomalyFlag = iprot.readString();
        struct.setAnomalyFlagIsSet(true);
      }
      if (incoming.get(19)) {
        struct.order = iprot.readString();
        struct.setOrderIsSet(true);
      }
      if (incoming.get(20)) {
        {
          // Builds a list header from the bare 32-bit count, because the tuple format stores no
          // element type; every element is then read as a string.
          org.apache.thrift.protocol.TList _list5 = new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRING, iprot.readI32());
          // Pre-sizes a new list, replacing any existing one. As in the standard read, a negative
          // count makes the ArrayList constructor throw.
          struct.imageKeylist = new ArrayList<String>(_list5.size);
          for (int _i6 = 0; _i6 < _list5.size; ++_i6)
          {
            String _elem7;
            _elem7 = iprot.readString();
            struct.imageKeylist.add(_elem7);
          }
        }
        // A no-op for true; the new list is non-null, so it already counts as set even when the
        // count was zero.
        struct.setImageKeylistIsSet(true);
      }
    }
  }

}
