/*
 * Holds one health record as an Apache Thrift struct with seven fields: two nested structs
 * (personalInfo, lifeStyle) and five lists of structs. A null field means unset, and presence
 * checks, equals, compareTo and both wire encodings all rely on that rule. read and write choose
 * an encoding from the protocol's scheme class. The standard scheme writes fields tagged with ids
 * 1 to 7 and skips any it does not recognise. The tuple scheme writes a 7-bit presence mask and
 * then the untagged values in id order, and Java serialization reuses write and read over a
 * compact protocol.
 */
package cyvofen.com.im.thrift.healthrecord;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.ListMetaData;
import org.apache.thrift.meta_data.StructMetaData;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;

/**
 * Implements TBase so that generic Thrift code can read, write, copy and compare records through
 * the _Fields enum. Java serialization goes through the private writeObject and readObject hooks
 * near the end rather than default field-by-field serialization.
 */
public class PersonalBasicHealthRecord implements org.apache.thrift.TBase<PersonalBasicHealthRecord, PersonalBasicHealthRecord._Fields>, java.io.Serializable, Cloneable   {
  /**
   * Struct descriptor passed to writeStructBegin by the standard scheme's write. The tuple scheme
   * writes no struct framing at all.
   */
  private static final org.apache.thrift.protocol.TStruct STRUCT_DESC = new org.apache.thrift.protocol.TStruct("PersonalBasicHealthRecord");

  /**
   * Each descriptor pairs a wire id with a field name and wire type, and the standard scheme
   * writes it as the field header. Ids 1 to 7 here must match the _Fields ids and the case labels
   * in the standard read switch, or values are skipped or land in the wrong field.
   */
  private static final org.apache.thrift.protocol.TField PERSONAL_INFO_FIELD_DESC = new org.apache.thrift.protocol.TField("personalInfo", org.apache.thrift.protocol.TType.STRUCT, (short)1);
  /**
   * List fields are tagged LIST at the field level. Their element type, STRUCT, goes separately
   * into each list header written below.
   */
  private static final org.apache.thrift.protocol.TField FAMILY_DISEASE_LIST_FIELD_DESC = new org.apache.thrift.protocol.TField("familyDiseaseList", org.apache.thrift.protocol.TType.LIST, (short)2);
  private static final org.apache.thrift.protocol.TField DISEASE_LIST_FIELD_DESC = new org.apache.thrift.protocol.TField("diseaseList", org.apache.thrift.protocol.TType.LIST, (short)3);
  private static final org.apache.thrift.protocol.TField MEDICATION_LIST_FIELD_DESC = new org.apache.thrift.protocol.TField("medicationList", org.apache.thrift.protocol.TType.LIST, (short)4);
  private static final org.apache.thrift.protocol.TField LIFE_STYLE_FIELD_DESC = new org.apache.thrift.protocol.TField("lifeStyle", org.apache.thrift.protocol.TType.STRUCT, (short)5);
  private static final org.apache.thrift.protocol.TField ANAMNESIS_LIST_FIELD_DESC = new org.apache.thrift.protocol.TField("anamnesisList", org.apache.thrift.protocol.TType.LIST, (short)6);
  private static final org.apache.thrift.protocol.TField ALLERGIES_LIST_FIELD_DESC = new org.apache.thrift.protocol.TField("allergiesList", org.apache.thrift.protocol.TType.LIST, (short)7);


  /**
   * Maps the scheme class a protocol reports to the factory that builds the matching scheme. read
   * and write look it up on every call, and only StandardScheme and TupleScheme are registered.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    // Filled once during class initialisation, so both entries exist before any instance can call
    // read or write.
    schemes.put(StandardScheme.class, new PersonalBasicHealthRecordStandardSchemeFactory());
    schemes.put(TupleScheme.class, new PersonalBasicHealthRecordTupleSchemeFactory());
  }

  /**
   * No separate presence flag is kept: a null reference is the unset state, and each isSet method
   * simply tests for non-null.
   */
  public PersonalBasicInfo personalInfo;
  /**
   * Lists are stored by reference exactly as handed in. Neither the setters nor the all-fields
   * constructor copy them, so later changes made by the caller show through in this record.
   */
  public List<FamilyDiseaseHistoryItem> familyDiseaseList;
  public List<DiseaseHistoryItem> diseaseList;
  public List<MedicationHistoryItem> medicationList;
  public LifestyleItem lifeStyle;
  public List<AnamnesisInfo> anamnesisList;
  public List<AllergiesRecordInfo> allergiesList;

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements org.apache.thrift.TFieldIdEnum {
    /**
     * Each constant carries the same wire id as its matching FIELD_DESC and the same name that the
     * byName index keys on. Keep all three in step when adding or renumbering a field.
     */
    PERSONAL_INFO((short)1, "personalInfo"),
    FAMILY_DISEASE_LIST((short)2, "familyDiseaseList"),
    DISEASE_LIST((short)3, "diseaseList"),
    MEDICATION_LIST((short)4, "medicationList"),
    LIFE_STYLE((short)5, "lifeStyle"),
    ANAMNESIS_LIST((short)6, "anamnesisList"),
    ALLERGIES_LIST((short)7, "allergiesList");

    /**
     * Name index behind findByName, filled once by the static block below. Lookups use String
     * equality, so they are exact and case-sensitive.
     */
    private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();

    static {
      // EnumSet.allOf visits every constant. Since all field names are distinct, each constant
      // adds its own key.
      for (_Fields field : EnumSet.allOf(_Fields.class)) {
        byName.put(field.getFieldName(), field);
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, or null if its not found.
     */
    public static _Fields findByThriftId(int fieldId) {
      // Resolved by a switch rather than a map. Any id outside 1 to 7, including 0 and negative
      // ids, falls to default: findByThriftId(8) returns null.
      switch(fieldId) {
        case 1: // PERSONAL_INFO
          return PERSONAL_INFO;
        case 2: // FAMILY_DISEASE_LIST
          return FAMILY_DISEASE_LIST;
        case 3: // DISEASE_LIST
          return DISEASE_LIST;
        case 4: // MEDICATION_LIST
          return MEDICATION_LIST;
        case 5: // LIFE_STYLE
          return LIFE_STYLE;
        case 6: // ANAMNESIS_LIST
          return ANAMNESIS_LIST;
        case 7: // ALLERGIES_LIST
          return ALLERGIES_LIST;
        default:
          return null;
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, throwing an exception if it is not found.
     */
    public static _Fields findByThriftIdOrThrow(int fieldId) {
      // For example, findByThriftIdOrThrow(9) throws IllegalArgumentException with the message
      // "Field 9 doesn't exist!".
      _Fields fields = findByThriftId(fieldId);
      if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
      return fields;
    }

    /**
     * Find the _Fields constant that matches name, or null if its not found.
     */
    public static _Fields findByName(String name) {
      // Unknown names return null. A null name also returns null, because HashMap permits a null
      // key in lookups and none is stored.
      return byName.get(name);
    }

    /**
     * Wire id as a short, the value standard-scheme field headers carry. The tuple scheme uses the
     * mask bit at id minus 1 instead.
     */
    private final short _thriftId;
    private final String _fieldName;

    /**
     * Enum constructors run once per constant at class load, so these values never change
     * afterwards.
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

  /**
   * Per-field metadata keyed by _Fields. Each entry holds the wire name, the requirement level and
   * a type tree: a struct, or a list of structs.
   */
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    // EnumMap keeps its entries in _Fields declaration order, which here is id order 1 to 7.
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    // The DEFAULT requirement marks a field as neither required nor optional, and validate checks
    // nothing for it.
    tmpMap.put(_Fields.PERSONAL_INFO, new FieldMetaData("personalInfo", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new StructMetaData(org.apache.thrift.protocol.TType.STRUCT, PersonalBasicInfo.class)));
    // A list field's metadata nests StructMetaData inside ListMetaData, describing both the
    // container and its element type.
    tmpMap.put(_Fields.FAMILY_DISEASE_LIST, new FieldMetaData("familyDiseaseList", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new ListMetaData(org.apache.thrift.protocol.TType.LIST, 
            new StructMetaData(org.apache.thrift.protocol.TType.STRUCT, FamilyDiseaseHistoryItem.class))));
    tmpMap.put(_Fields.DISEASE_LIST, new FieldMetaData("diseaseList", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new ListMetaData(org.apache.thrift.protocol.TType.LIST, 
            new StructMetaData(org.apache.thrift.protocol.TType.STRUCT, DiseaseHistoryItem.class))));
    tmpMap.put(_Fields.MEDICATION_LIST, new FieldMetaData("medicationList", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new ListMetaData(org.apache.thrift.protocol.TType.LIST, 
            new StructMetaData(org.apache.thrift.protocol.TType.STRUCT, MedicationHistoryItem.class))));
    tmpMap.put(_Fields.LIFE_STYLE, new FieldMetaData("lifeStyle", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new StructMetaData(org.apache.thrift.protocol.TType.STRUCT, LifestyleItem.class)));
    tmpMap.put(_Fields.ANAMNESIS_LIST, new FieldMetaData("anamnesisList", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new ListMetaData(org.apache.thrift.protocol.TType.LIST, 
            new StructMetaData(org.apache.thrift.protocol.TType.STRUCT, AnamnesisInfo.class))));
    tmpMap.put(_Fields.ALLERGIES_LIST, new FieldMetaData("allergiesList", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new ListMetaData(org.apache.thrift.protocol.TType.LIST, 
            new StructMetaData(org.apache.thrift.protocol.TType.STRUCT, AllergiesRecordInfo.class))));
    // Wrapped as unmodifiable before it is published, so callers cannot change the shared
    // metadata.
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    // Registers the map globally under this class, once, at class initialisation.
    // FieldMetaData.getStructMetaDataMap can then find it by class.
    FieldMetaData.addStructMetaDataMap(PersonalBasicHealthRecord.class, metaDataMap);
  }

  /**
   * Starts with all seven fields null, which means unset. read then fills only the fields present
   * in the input.
   */
  public PersonalBasicHealthRecord() {
  }

  /**
   * Assigns each argument directly. A null argument leaves that field unset, and list arguments
   * stay shared with the caller.
   */
  public PersonalBasicHealthRecord(
    PersonalBasicInfo personalInfo,
    List<FamilyDiseaseHistoryItem> familyDiseaseList,
    List<DiseaseHistoryItem> diseaseList,
    List<MedicationHistoryItem> medicationList,
    LifestyleItem lifeStyle,
    List<AnamnesisInfo> anamnesisList,
    List<AllergiesRecordInfo> allergiesList)
  {
    // Delegates to the empty constructor, which sets nothing, before the assignments below.
    this();
    this.personalInfo = personalInfo;
    this.familyDiseaseList = familyDiseaseList;
    this.diseaseList = diseaseList;
    this.medicationList = medicationList;
    this.lifeStyle = lifeStyle;
    this.anamnesisList = anamnesisList;
    this.allergiesList = allergiesList;
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public PersonalBasicHealthRecord(PersonalBasicHealthRecord other) {
    // Only fields that are set in other are copied, and unset ones stay null. Nested structs go
    // through their own copy constructors instead of being shared. A null other throws
    // NullPointerException at this first isSet call.
    if (other.isSetPersonalInfo()) {
      this.personalInfo = new PersonalBasicInfo(other.personalInfo);
    }
    if (other.isSetFamilyDiseaseList()) {
      // Builds a fresh ArrayList whatever List type other held, and copies each element one by
      // one, keeping the order.
      List<FamilyDiseaseHistoryItem> __this__familyDiseaseList = new ArrayList<FamilyDiseaseHistoryItem>();
      for (FamilyDiseaseHistoryItem other_element : other.familyDiseaseList) {
        __this__familyDiseaseList.add(new FamilyDiseaseHistoryItem(other_element));
      }
      this.familyDiseaseList = __this__familyDiseaseList;
    }
    if (other.isSetDiseaseList()) {
      // Same copying scheme as the family disease list: new ArrayList, element copy constructors,
      // order kept.
      List<DiseaseHistoryItem> __this__diseaseList = new ArrayList<DiseaseHistoryItem>();
      for (DiseaseHistoryItem other_element : other.diseaseList) {
        __this__diseaseList.add(new DiseaseHistoryItem(other_element));
      }
      this.diseaseList = __this__diseaseList;
    }
    if (other.isSetMedicationList()) {
      List<MedicationHistoryItem> __this__medicationList = new ArrayList<MedicationHistoryItem>();
      for (MedicationHistoryItem other_element : other.medicationList) {
        __this__medicationList.add(new MedicationHistoryItem(other_element));
      }
      this.medicationList = __this__medicationList;
    }
    if (other.isSetLifeStyle()) {
      // Copied through its own copy constructor, like personalInfo.
      this.lifeStyle = new LifestyleItem(other.lifeStyle);
    }
    if (other.isSetAnamnesisList()) {
      List<AnamnesisInfo> __this__anamnesisList = new ArrayList<AnamnesisInfo>();
      for (AnamnesisInfo other_element : other.anamnesisList) {
        __this__anamnesisList.add(new AnamnesisInfo(other_element));
      }
      this.anamnesisList = __this__anamnesisList;
    }
    if (other.isSetAllergiesList()) {
      List<AllergiesRecordInfo> __this__allergiesList = new ArrayList<AllergiesRecordInfo>();
      for (AllergiesRecordInfo other_element : other.allergiesList) {
        __this__allergiesList.add(new AllergiesRecordInfo(other_element));
      }
      this.allergiesList = __this__allergiesList;
    }
  }

  /**
   * Gives TBase callers a typed deep copy by way of the copy constructor above.
   */
  public PersonalBasicHealthRecord deepCopy() {
    return new PersonalBasicHealthRecord(this);
  }

  @Override
  public void clear() {
    // Resets all seven fields to null. Afterwards every isSet check is false, and the standard
    // scheme would write only the stop marker for this struct.
    this.personalInfo = null;
    this.familyDiseaseList = null;
    this.diseaseList = null;
    this.medicationList = null;
    this.lifeStyle = null;
    this.anamnesisList = null;
    this.allergiesList = null;
  }

  public PersonalBasicInfo getPersonalInfo() {
    return this.personalInfo;
  }

  /**
   * Returns this so setters can be chained, e.g. new
   * PersonalBasicHealthRecord().setPersonalInfo(p).setLifeStyle(l).
   */
  public PersonalBasicHealthRecord setPersonalInfo(PersonalBasicInfo personalInfo) {
    this.personalInfo = personalInfo;
    return this;
  }

  public void unsetPersonalInfo() {
    this.personalInfo = null;
  }

  /** Returns true if field personalInfo is set (has been assigned a value) and false otherwise */
  public boolean isSetPersonalInfo() {
    return this.personalInfo != null;
  }

  /**
   * Passing true has no effect, since only a non-null value makes a field set. Passing false
   * clears it. The read paths call this with true right after assigning, where it changes nothing.
   */
  public void setPersonalInfoIsSet(boolean value) {
    if (!value) {
      this.personalInfo = null;
    }
  }

  /**
   * Returns 0 both for an unset list and for a set but empty one. Use isSetFamilyDiseaseList to
   * tell the two apart.
   */
  public int getFamilyDiseaseListSize() {
    return (this.familyDiseaseList == null) ? 0 : this.familyDiseaseList.size();
  }

  /**
   * Unlike the size method, returns null rather than an empty iterator when the list is unset, so
   * callers must check for null.
   */
  public java.util.Iterator<FamilyDiseaseHistoryItem> getFamilyDiseaseListIterator() {
    return (this.familyDiseaseList == null) ? null : this.familyDiseaseList.iterator();
  }

  /**
   * Creates an ArrayList on the first add, which makes the field set. If the field holds a
   * caller-supplied list, the element goes into that list, and an unmodifiable list would throw
   * UnsupportedOperationException.
   */
  public void addToFamilyDiseaseList(FamilyDiseaseHistoryItem elem) {
    if (this.familyDiseaseList == null) {
      this.familyDiseaseList = new ArrayList<FamilyDiseaseHistoryItem>();
    }
    this.familyDiseaseList.add(elem);
  }

  /**
   * Returns the live list, not a copy, so mutating it changes this record.
   */
  public List<FamilyDiseaseHistoryItem> getFamilyDiseaseList() {
    return this.familyDiseaseList;
  }

  public PersonalBasicHealthRecord setFamilyDiseaseList(List<FamilyDiseaseHistoryItem> familyDiseaseList) {
    this.familyDiseaseList = familyDiseaseList;
    return this;
  }

  public void unsetFamilyDiseaseList() {
    this.familyDiseaseList = null;
  }

  /** Returns true if field familyDiseaseList is set (has been assigned a value) and false otherwise */
  public boolean isSetFamilyDiseaseList() {
    return this.familyDiseaseList != null;
  }

  public void setFamilyDiseaseListIsSet(boolean value) {
    if (!value) {
      this.familyDiseaseList = null;
    }
  }

  /**
   * The diseaseList accessors follow the familyDiseaseList rules: size 0 when unset, a null
   * iterator when unset, an ArrayList created on first add, and live references on get and set.
   */
  public int getDiseaseListSize() {
    return (this.diseaseList == null) ? 0 : this.diseaseList.size();
  }

  public java.util.Iterator<DiseaseHistoryItem> getDiseaseListIterator() {
    return (this.diseaseList == null) ? null : this.diseaseList.iterator();
  }

  public void addToDiseaseList(DiseaseHistoryItem elem) {
    if (this.diseaseList == null) {
      this.diseaseList = new ArrayList<DiseaseHistoryItem>();
    }
    this.diseaseList.add(elem);
  }

  public List<DiseaseHistoryItem> getDiseaseList() {
    return this.diseaseList;
  }

  public PersonalBasicHealthRecord setDiseaseList(List<DiseaseHistoryItem> diseaseList) {
    this.diseaseList = diseaseList;
    return this;
  }

  public void unsetDiseaseList() {
    this.diseaseList = null;
  }

  /** Returns true if field diseaseList is set (has been assigned a value) and false otherwise */
  public boolean isSetDiseaseList() {
    return this.diseaseList != null;
  }

  public void setDiseaseListIsSet(boolean value) {
    if (!value) {
      this.diseaseList = null;
    }
  }

  /**
   * The medicationList accessors follow the same rules as the other lists: size 0 and a null
   * iterator when unset, a lazy ArrayList on add.
   */
  public int getMedicationListSize() {
    return (this.medicationList == null) ? 0 : this.medicationList.size();
  }

  public java.util.Iterator<MedicationHistoryItem> getMedicationListIterator() {
    return (this.medicationList == null) ? null : this.medicationList.iterator();
  }

  public void addToMedicationList(MedicationHistoryItem elem) {
    if (this.medicationList == null) {
      this.medicationList = new ArrayList<MedicationHistoryItem>();
    }
    this.medicationList.add(elem);
  }

  public List<MedicationHistoryItem> getMedicationList() {
    return this.medicationList;
  }

  public PersonalBasicHealthRecord setMedicationList(List<MedicationHistoryItem> medicationList) {
    this.medicationList = medicationList;
    return this;
  }

  public void unsetMedicationList() {
    this.medicationList = null;
  }

  /** Returns true if field medicationList is set (has been assigned a value) and false otherwise */
  public boolean isSetMedicationList() {
    return this.medicationList != null;
  }

  public void setMedicationListIsSet(boolean value) {
    if (!value) {
      this.medicationList = null;
    }
  }

  /**
   * The lifeStyle accessors mirror personalInfo: presence is a non-null value, and the setter
   * returns this for chaining.
   */
  public LifestyleItem getLifeStyle() {
    return this.lifeStyle;
  }

  public PersonalBasicHealthRecord setLifeStyle(LifestyleItem lifeStyle) {
    this.lifeStyle = lifeStyle;
    return this;
  }

  public void unsetLifeStyle() {
    this.lifeStyle = null;
  }

  /** Returns true if field lifeStyle is set (has been assigned a value) and false otherwise */
  public boolean isSetLifeStyle() {
    return this.lifeStyle != null;
  }

  public void setLifeStyleIsSet(boolean value) {
    if (!value) {
      this.lifeStyle = null;
    }
  }

  /**
   * The anamnesisList accessors follow the shared list rules: size 0 and a null iterator when
   * unset, and an ArrayList created on first add.
   */
  public int getAnamnesisListSize() {
    return (this.anamnesisList == null) ? 0 : this.anamnesisList.size();
  }

  public java.util.Iterator<AnamnesisInfo> getAnamnesisListIterator() {
    return (this.anamnesisList == null) ? null : this.anamnesisList.iterator();
  }

  public void addToAnamnesisList(AnamnesisInfo elem) {
    if (this.anamnesisList == null) {
      this.anamnesisList = new ArrayList<AnamnesisInfo>();
    }
    this.anamnesisList.add(elem);
  }

  public List<AnamnesisInfo> getAnamnesisList() {
    return this.anamnesisList;
  }

  public PersonalBasicHealthRecord setAnamnesisList(List<AnamnesisInfo> anamnesisList) {
    this.anamnesisList = anamnesisList;
    return this;
  }

  public void unsetAnamnesisList() {
    this.anamnesisList = null;
  }

  /** Returns true if field anamnesisList is set (has been assigned a value) and false otherwise */
  public boolean isSetAnamnesisList() {
    return this.anamnesisList != null;
  }

  public void setAnamnesisListIsSet(boolean value) {
    if (!value) {
      this.anamnesisList = null;
    }
  }

  /**
   * The allergiesList accessors follow the shared list rules, so an empty but set list still
   * counts as present.
   */
  public int getAllergiesListSize() {
    return (this.allergiesList == null) ? 0 : this.allergiesList.size();
  }

  public java.util.Iterator<AllergiesRecordInfo> getAllergiesListIterator() {
    return (this.allergiesList == null) ? null : this.allergiesList.iterator();
  }

  public void addToAllergiesList(AllergiesRecordInfo elem) {
    if (this.allergiesList == null) {
      this.allergiesList = new ArrayList<AllergiesRecordInfo>();
    }
    this.allergiesList.add(elem);
  }

  public List<AllergiesRecordInfo> getAllergiesList() {
    return this.allergiesList;
  }

  public PersonalBasicHealthRecord setAllergiesList(List<AllergiesRecordInfo> allergiesList) {
    this.allergiesList = allergiesList;
    return this;
  }

  public void unsetAllergiesList() {
    this.allergiesList = null;
  }

  /** Returns true if field allergiesList is set (has been assigned a value) and false otherwise */
  public boolean isSetAllergiesList() {
    return this.allergiesList != null;
  }

  public void setAllergiesListIsSet(boolean value) {
    if (!value) {
      this.allergiesList = null;
    }
  }

  /**
   * Generic setter keyed by _Fields. A null value unsets the field, and anything else is cast to
   * the field's type. A wrong struct type throws ClassCastException here. A list cast is
   * unchecked, so a List of the wrong element type is accepted and fails only once an element is
   * used, for example during write. A null field throws NullPointerException at the switch.
   */
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case PERSONAL_INFO:
      if (value == null) {
        unsetPersonalInfo();
      } else {
        setPersonalInfo((PersonalBasicInfo)value);
      }
      break;

    case FAMILY_DISEASE_LIST:
      if (value == null) {
        unsetFamilyDiseaseList();
      } else {
        setFamilyDiseaseList((List<FamilyDiseaseHistoryItem>)value);
      }
      break;

    case DISEASE_LIST:
      if (value == null) {
        unsetDiseaseList();
      } else {
        setDiseaseList((List<DiseaseHistoryItem>)value);
      }
      break;

    case MEDICATION_LIST:
      if (value == null) {
        unsetMedicationList();
      } else {
        setMedicationList((List<MedicationHistoryItem>)value);
      }
      break;

    case LIFE_STYLE:
      if (value == null) {
        unsetLifeStyle();
      } else {
        setLifeStyle((LifestyleItem)value);
      }
      break;

    case ANAMNESIS_LIST:
      if (value == null) {
        unsetAnamnesisList();
      } else {
        setAnamnesisList((List<AnamnesisInfo>)value);
      }
      break;

    case ALLERGIES_LIST:
      if (value == null) {
        unsetAllergiesList();
      } else {
        setAllergiesList((List<AllergiesRecordInfo>)value);
      }
      break;

    }
  }

  /**
   * Returns the stored reference, or null when the field is unset. All seven constants have a
   * case, so the trailing IllegalStateException is not reached for them. A null field throws
   * NullPointerException at the switch.
   */
  public Object getFieldValue(_Fields field) {
    switch (field) {
    case PERSONAL_INFO:
      return getPersonalInfo();

    case FAMILY_DISEASE_LIST:
      return getFamilyDiseaseList();

    case DISEASE_LIST:
      return getDiseaseList();

    case MEDICATION_LIST:
      return getMedicationList();

    case LIFE_STYLE:
      return getLifeStyle();

    case ANAMNESIS_LIST:
      return getAnamnesisList();

    case ALLERGIES_LIST:
      return getAllergiesList();

    }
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
    case PERSONAL_INFO:
      return isSetPersonalInfo();
    case FAMILY_DISEASE_LIST:
      return isSetFamilyDiseaseList();
    case DISEASE_LIST:
      return isSetDiseaseList();
    case MEDICATION_LIST:
      return isSetMedicationList();
    case LIFE_STYLE:
      return isSetLifeStyle();
    case ANAMNESIS_LIST:
      return isSetAnamnesisList();
    case ALLERGIES_LIST:
      return isSetAllergiesList();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    // Hands instances of this class, including subclasses, to the typed overload. Null and every
    // other type compare unequal.
    if (that == null)
      return false;
    if (that instanceof PersonalBasicHealthRecord)
      return this.equals((PersonalBasicHealthRecord)that);
    return false;
  }

  /**
   * Compares field by field in id order. Unset on both sides counts as equal, set on only one side
   * makes the records unequal, and set on both uses equals. For lists that means the same size
   * with equal elements in the same order. Example: an empty familyDiseaseList on one side against
   * an unset one on the other is unequal, because an empty list is still set.
   */
  public boolean equals(PersonalBasicHealthRecord that) {
    if (that == null)
      return false;

    // The leading true adds nothing, so each flag is just the isSet result for that side.
    boolean this_present_personalInfo = true && this.isSetPersonalInfo();
    boolean that_present_personalInfo = true && that.isSetPersonalInfo();
    // The nested check only runs when at least one side has the field, so two unset fields never
    // reach the value comparison.
    if (this_present_personalInfo || that_present_personalInfo) {
      if (!(this_present_personalInfo && that_present_personalInfo))
        return false;
      if (!this.personalInfo.equals(that.personalInfo))
        return false;
    }

    boolean this_present_familyDiseaseList = true && this.isSetFamilyDiseaseList();
    boolean that_present_familyDiseaseList = true && that.isSetFamilyDiseaseList();
    if (this_present_familyDiseaseList || that_present_familyDiseaseList) {
      if (!(this_present_familyDiseaseList && that_present_familyDiseaseList))
        return false;
      // Goes through List.equals, which requires matching order, so the same items in another
      // order are unequal.
      if (!this.familyDiseaseList.equals(that.familyDiseaseList))
        return false;
    }

    boolean this_present_diseaseList = true && this.isSetDiseaseList();
    boolean that_present_diseaseList = true && that.isSetDiseaseList();
    if (this_present_diseaseList || that_present_diseaseList) {
      if (!(this_present_diseaseList && that_present_diseaseList))
        return false;
      if (!this.diseaseList.equals(that.diseaseList))
        return false;
    }

    boolean this_present_medicationList = true && this.isSetMedicationList();
    boolean that_present_medicationList = true && that.isSetMedicationList();
    if (this_present_medicationList || that_present_medicationList) {
      if (!(this_present_medicationList && that_present_medicationList))
        return false;
      if (!this.medicationList.equals(that.medicationList))
        return false;
    }

    boolean this_present_lifeStyle = true && this.isSetLifeStyle();
    boolean that_present_lifeStyle = true && that.isSetLifeStyle();
    if (this_present_lifeStyle || that_present_lifeStyle) {
      if (!(this_present_lifeStyle && that_present_lifeStyle))
        return false;
      if (!this.lifeStyle.equals(that.lifeStyle))
        return false;
    }

    boolean this_present_anamnesisList = true && this.isSetAnamnesisList();
    boolean that_present_anamnesisList = true && that.isSetAnamnesisList();
    if (this_present_anamnesisList || that_present_anamnesisList) {
      if (!(this_present_anamnesisList && that_present_anamnesisList))
        return false;
      if (!this.anamnesisList.equals(that.anamnesisList))
        return false;
    }

    boolean this_present_allergiesList = true && this.isSetAllergiesList();
    boolean that_present_allergiesList = true && that.isSetAllergiesList();
    if (this_present_allergiesList || that_present_allergiesList) {
      if (!(this_present_allergiesList && that_present_allergiesList))
        return false;
      if (!this.allergiesList.equals(that.allergiesList))
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    return 0;
  }

  /**
   * Orders records field by field in id order and stops at the first difference. For each field,
   * presence is compared first: Boolean false sorts before true. Example: this has personalInfo
   * and other does not, so Boolean.TRUE.compareTo(false) gives 1 and this sorts after other
   * without looking at later fields. Values are compared only when both sides have the field.
   */
  public int compareTo(PersonalBasicHealthRecord other) {
    // Records of different runtime classes, such as a subclass against this class, are ordered by
    // class name instead of by contents.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    lastComparison = Boolean.valueOf(isSetPersonalInfo()).compareTo(other.isSetPersonalInfo());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetPersonalInfo()) {
      // Nested structs are compared through TBaseHelper, which requires the nested types to be
      // Comparable. Lists use TBaseHelper's list comparison.
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.personalInfo, other.personalInfo);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    // Reached only when personalInfo is unset on both sides or compares as equal.
    lastComparison = Boolean.valueOf(isSetFamilyDiseaseList()).compareTo(other.isSetFamilyDiseaseList());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetFamilyDiseaseList()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.familyDiseaseList, other.familyDiseaseList);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetDiseaseList()).compareTo(other.isSetDiseaseList());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDiseaseList()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.diseaseList, other.diseaseList);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetMedicationList()).compareTo(other.isSetMedicationList());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetMedicationList()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.medicationList, other.medicationList);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetLifeStyle()).compareTo(other.isSetLifeStyle());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetLifeStyle()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.lifeStyle, other.lifeStyle);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetAnamnesisList()).compareTo(other.isSetAnamnesisList());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetAnamnesisList()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.anamnesisList, other.anamnesisList);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetAllergiesList()).compareTo(other.isSetAllergiesList());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetAllergiesList()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.allergiesList, other.allergiesList);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  /**
   * Resolves a wire id to its _Fields constant, or null when the id is not 1 to 7, so generic
   * TBase code can map ids without knowing the enum.
   */
  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  public void read(org.apache.thrift.protocol.TProtocol iprot) throws org.apache.thrift.TException {
    // The protocol's getScheme picks the encoding: TTupleProtocol reports TupleScheme, and other
    // protocols report StandardScheme. Each call gets a new scheme object from the factory. The
    // record is filled in place without being cleared first, so fields absent from the input keep
    // their previous values.
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  public void write(org.apache.thrift.protocol.TProtocol oprot) throws org.apache.thrift.TException {
    // Uses the same lookup as read, so data written through one scheme must be read back through a
    // protocol of the same scheme.
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    // Builds text such as "PersonalBasicHealthRecord(personalInfo:..., familyDiseaseList:...,
    // ...)". All seven fields appear in id order, unset ones print as "null", and nested values
    // use their own toString.
    StringBuilder sb = new StringBuilder("PersonalBasicHealthRecord(");
    boolean first = true;

    sb.append("personalInfo:");
    if (this.personalInfo == null) {
      sb.append("null");
    } else {
      sb.append(this.personalInfo);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("familyDiseaseList:");
    if (this.familyDiseaseList == null) {
      sb.append("null");
    } else {
      sb.append(this.familyDiseaseList);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("diseaseList:");
    if (this.diseaseList == null) {
      sb.append("null");
    } else {
      sb.append(this.diseaseList);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("medicationList:");
    if (this.medicationList == null) {
      sb.append("null");
    } else {
      sb.append(this.medicationList);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("lifeStyle:");
    if (this.lifeStyle == null) {
      sb.append("null");
    } else {
      sb.append(this.lifeStyle);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("anamnesisList:");
    if (this.anamnesisList == null) {
      sb.append("null");
    } else {
      sb.append(this.anamnesisList);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("allergiesList:");
    if (this.allergiesList == null) {
      sb.append("null");
    } else {
      sb.append(this.allergiesList);
    }
    first = false;
    sb.append(")");
    return sb.toString();
  }

  /**
   * The standard scheme calls this before writing and after reading. Every field has the DEFAULT
   * requirement, so it checks nothing and does not throw.
   */
  public void validate() throws org.apache.thrift.TException {
  }

  /**
   * Java serialization hook that encodes the record with TCompactProtocol straight onto the object
   * stream. Any TException is rethrown as IOException, the type serialization callers expect.
   */
  private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
    try {
      write(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(out)));
    } catch (org.apache.thrift.TException te) {
      throw new java.io.IOException(te);
    }
  }

  /**
   * Counterpart of writeObject. It must decode with the same compact protocol, and it fills the
   * fields of the instance being deserialized.
   */
  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
    try {
      read(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(in)));
    } catch (org.apache.thrift.TException te) {
      throw new java.io.IOException(te);
    }
  }

  /**
   * Returns a new scheme object on every getScheme call, so no state is shared between reads or
   * writes.
   */
  private static class PersonalBasicHealthRecordStandardSchemeFactory implements SchemeFactory {
    public PersonalBasicHealthRecordStandardScheme getScheme() {
      return new PersonalBasicHealthRecordStandardScheme();
    }
  }

  /**
   * Tagged encoding, used for any protocol that reports StandardScheme, such as the binary and
   * compact protocols.
   */
  private static class PersonalBasicHealthRecordStandardScheme extends StandardScheme<PersonalBasicHealthRecord> {

    /**
     * Reads tagged fields until STOP, dispatching on each field id. A wrong wire type or an
     * unknown id is skipped with TProtocolUtil.skip, so input with extra or retyped fields still
     * parses. Fields may arrive in any order, and a repeated id replaces the earlier value.
     */
    public void read(org.apache.thrift.protocol.TProtocol iprot, PersonalBasicHealthRecord struct) throws org.apache.thrift.TException {
      org.apache.thrift.protocol.TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        // STOP ends this struct's field list. It is the only way out of the loop apart from an
        // exception thrown by the protocol.
        if (schemeField.type == org.apache.thrift.protocol.TType.STOP) { 
          break;
        }
        switch (schemeField.id) {
          case 1: // PERSONAL_INFO
            if (schemeField.type == org.apache.thrift.protocol.TType.STRUCT) {
              // A new nested object is read in place, replacing any earlier value rather than
              // merging into it.
              struct.personalInfo = new PersonalBasicInfo();
              struct.personalInfo.read(iprot);
              // Has no effect here, because the field was just assigned a non-null value.
              struct.setPersonalInfoIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // FAMILY_DISEASE_LIST
            if (schemeField.type == org.apache.thrift.protocol.TType.LIST) {
              {
                // The header's count sets both the list's initial capacity and the number of
                // elements read. Example: a header size of 3 reads exactly three
                // FamilyDiseaseHistoryItem structs, then calls readListEnd.
                org.apache.thrift.protocol.TList familyDiseaseListHeader = iprot.readListBegin();
                struct.familyDiseaseList = new ArrayList<FamilyDiseaseHistoryItem>(familyDiseaseListHeader.size);
                FamilyDiseaseHistoryItem familyDiseaseItem;
                for (int index = 0; index < familyDiseaseListHeader.size; ++index)
                {
                  familyDiseaseItem = new FamilyDiseaseHistoryItem();
                  familyDiseaseItem.read(iprot);
                  struct.familyDiseaseList.add(familyDiseaseItem);
                }
                // readListEnd must follow the last element so the protocol's state matches the
                // writer's writeListEnd.
                iprot.readListEnd();
              }
              struct.setFamilyDiseaseListIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 3: // DISEASE_LIST
            if (schemeField.type == org.apache.thrift.protocol.TType.LIST) {
              {
                // Same list procedure as id 2: read the header, then that many DiseaseHistoryItem
                // structs in order.
                org.apache.thrift.protocol.TList diseaseListHeader = iprot.readListBegin();
                struct.diseaseList = new ArrayList<DiseaseHistoryItem>(diseaseListHeader.size);
                DiseaseHistoryItem diseaseItem;
                for (int index = 0; index < diseaseListHeader.size; ++index)
                {
                  diseaseItem = new DiseaseHistoryItem();
                  diseaseItem.read(iprot);
                  struct.diseaseList.add(diseaseItem);
                }
                iprot.readListEnd();
              }
              struct.setDiseaseListIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 4: // MEDICATION_LIST
            if (schemeField.type == org.apache.thrift.protocol.TType.LIST) {
              {
                org.apache.thrift.protocol.TList medicationListHeader = iprot.readListBegin();
                struct.medicationList = new ArrayList<MedicationHistoryItem>(medicationListHeader.size);
                MedicationHistoryItem medicationItem;
                for (int index = 0; index < medicationListHeader.size; ++index)
                {
                  medicationItem = new MedicationHistoryItem();
                  medicationItem.read(iprot);
                  struct.medicationList.add(medicationItem);
                }
                iprot.readListEnd();
              }
              struct.setMedicationListIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 5: // LIFE_STYLE
            if (schemeField.type == org.apache.thrift.protocol.TType.STRUCT) {
              struct.lifeStyle = new LifestyleItem();
              struct.lifeStyle.read(iprot);
              struct.setLifeStyleIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 6: // ANAMNESIS_LIST
            if (schemeField.type == org.apache.thrift.protocol.TType.LIST) {
              {
                org.apache.thrift.protocol.TList anamnesisListHeader = iprot.readListBegin();
                struct.anamnesisList = new ArrayList<AnamnesisInfo>(anamnesisListHeader.size);
                AnamnesisInfo anamnesisItem;
                for (int index = 0; index < anamnesisListHeader.size; ++index)
                {
                  anamnesisItem = new AnamnesisInfo();
                  anamnesisItem.read(iprot);
                  struct.anamnesisList.add(anamnesisItem);
                }
                iprot.readListEnd();
              }
              struct.setAnamnesisListIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 7: // ALLERGIES_LIST
            if (schemeField.type == org.apache.thrift.protocol.TType.LIST) {
              {
                org.apache.thrift.protocol.TList allergiesListHeader = iprot.readListBegin();
                struct.allergiesList = new ArrayList<AllergiesRecordInfo>(allergiesListHeader.size);
                AllergiesRecordInfo allergiesItem;
                for (int index = 0; index < allergiesListHeader.size; ++index)
                {
                  allergiesItem = new AllergiesRecordInfo();
                  allergiesItem.read(iprot);
                  struct.allergiesList.add(allergiesItem);
                }
                iprot.readListEnd();
              }
              struct.setAllergiesListIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          default:
            // Unknown ids are skipped whole, including nested structs and lists, according to
            // their wire type.
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
        }
        // Called after every field, skipped ones included, to keep the protocol in step before the
        // next readFieldBegin.
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
      // Runs only after the whole struct, stop marker included, has been consumed from the input.
      struct.validate();
    }

    public void write(org.apache.thrift.protocol.TProtocol oprot, PersonalBasicHealthRecord struct) throws org.apache.thrift.TException {
      // Runs before anything is written, so nothing reaches the protocol if it throws.
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      // Unset fields are left out entirely, and a reader starting from an empty record then keeps
      // them null. An empty list is still written, as a header with size 0.
      if (struct.personalInfo != null) {
        oprot.writeFieldBegin(PERSONAL_INFO_FIELD_DESC);
        struct.personalInfo.write(oprot);
        oprot.writeFieldEnd();
      }
      if (struct.familyDiseaseList != null) {
        oprot.writeFieldBegin(FAMILY_DISEASE_LIST_FIELD_DESC);
        {
          // The header records element type STRUCT and the current size. The loop must write
          // exactly that many elements, so the list must not change size while being written.
          oprot.writeListBegin(new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRUCT, struct.familyDiseaseList.size()));
          for (FamilyDiseaseHistoryItem familyDiseaseItem : struct.familyDiseaseList)
          {
            familyDiseaseItem.write(oprot);
          }
          oprot.writeListEnd();
        }
        oprot.writeFieldEnd();
      }
      if (struct.diseaseList != null) {
        oprot.writeFieldBegin(DISEASE_LIST_FIELD_DESC);
        {
          oprot.writeListBegin(new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRUCT, struct.diseaseList.size()));
          for (DiseaseHistoryItem diseaseItem : struct.diseaseList)
          {
            diseaseItem.write(oprot);
          }
          oprot.writeListEnd();
        }
        oprot.writeFieldEnd();
      }
      if (struct.medicationList != null) {
        oprot.writeFieldBegin(MEDICATION_LIST_FIELD_DESC);
        {
          oprot.writeListBegin(new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRUCT, struct.medicationList.size()));
          for (MedicationHistoryItem medicationItem : struct.medicationList)
          {
            medicationItem.write(oprot);
          }
          oprot.writeListEnd();
        }
        oprot.writeFieldEnd();
      }
      if (struct.lifeStyle != null) {
        oprot.writeFieldBegin(LIFE_STYLE_FIELD_DESC);
        struct.lifeStyle.write(oprot);
        oprot.writeFieldEnd();
      }
      if (struct.anamnesisList != null) {
        oprot.writeFieldBegin(ANAMNESIS_LIST_FIELD_DESC);
        {
          oprot.writeListBegin(new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRUCT, struct.anamnesisList.size()));
          for (AnamnesisInfo anamnesisItem : struct.anamnesisList)
          {
            anamnesisItem.write(oprot);
          }
          oprot.writeListEnd();
        }
        oprot.writeFieldEnd();
      }
      if (struct.allergiesList != null) {
        oprot.writeFieldBegin(ALLERGIES_LIST_FIELD_DESC);
        {
          oprot.writeListBegin(new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRUCT, struct.allergiesList.size()));
          for (AllergiesRecordInfo allergiesItem : struct.allergiesList)
          {
            allergiesItem.write(oprot);
          }
          oprot.writeListEnd();
        }
        oprot.writeFieldEnd();
      }
      // The stop marker ends the struct, and the reader's loop depends on it to exit.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  /**
   * Builds the tuple scheme the same way, with a new instance on each call.
   */
  private static class PersonalBasicHealthRecordTupleSchemeFactory implements SchemeFactory {
    public PersonalBasicHealthRecordTupleScheme getScheme() {
      return new PersonalBasicHealthRecordTupleScheme();
    }
  }

  private static class PersonalBasicHealthRecordTupleScheme extends TupleScheme<PersonalBasicHealthRecord> {

    /**
     * Compact layout: a 7-bit presence mask, then only the set fields' values in id order, with no
     * ids, type tags or stop marker. Bit i stands for field id i+1. Example: with only
     * personalInfo and lifeStyle set, bits 0 and 4 are on, and personalInfo then lifeStyle follow
     * the mask. Writer and reader must agree on field order and count, since nothing in the data
     * names the fields.
     */
    @Override
    public void write(org.apache.thrift.protocol.TProtocol prot, PersonalBasicHealthRecord struct) throws org.apache.thrift.TException {
      // The cast requires a TTupleProtocol. The scheme map only sends protocols reporting
      // TupleScheme here.
      TTupleProtocol oprot = (TTupleProtocol) prot;
      BitSet optionals = new BitSet();
      if (struct.isSetPersonalInfo()) {
        optionals.set(0);
      }
      if (struct.isSetFamilyDiseaseList()) {
        optionals.set(1);
      }
      if (struct.isSetDiseaseList()) {
        optionals.set(2);
      }
      if (struct.isSetMedicationList()) {
        optionals.set(3);
      }
      if (struct.isSetLifeStyle()) {
        optionals.set(4);
      }
      if (struct.isSetAnamnesisList()) {
        optionals.set(5);
      }
      if (struct.isSetAllergiesList()) {
        optionals.set(6);
      }
      // Written with width 7 to match the reader's readBitSet(7), one bit per field.
      oprot.writeBitSet(optionals, 7);
      if (struct.isSetPersonalInfo()) {
        struct.personalInfo.write(oprot);
      }
      if (struct.isSetFamilyDiseaseList()) {
        {
          // A list is written as an i32 count followed by its elements. No element type is
          // written, because the reader assumes STRUCT.
          oprot.writeI32(struct.familyDiseaseList.size());
          for (FamilyDiseaseHistoryItem familyDiseaseItem : struct.familyDiseaseList)
          {
            familyDiseaseItem.write(oprot);
          }
        }
      }
      if (struct.isSetDiseaseList()) {
        {
          oprot.writeI32(struct.diseaseList.size());
          for (DiseaseHistoryItem diseaseItem : struct.diseaseList)
          {
            diseaseItem.write(oprot);
          }
        }
      }
      if (struct.isSetMedicationList()) {
        {
          oprot.writeI32(struct.medicationList.size());
          for (MedicationHistoryItem medicationItem : struct.medicationList)
          {
            medicationItem.write(oprot);
          }
        }
      }
      if (struct.isSetLifeStyle()) {
        // lifeStyle is written between the medication and anamnesis lists because its id, 5, falls
        // between theirs.
        struct.lifeStyle.write(oprot);
      }
      if (struct.isSetAnamnesisList()) {
        {
          oprot.writeI32(struct.anamnesisList.size());
          for (AnamnesisInfo anamnesisItem : struct.anamnesisList)
          {
            anamnesisItem.write(oprot);
          }
        }
      }
      if (struct.isSetAllergiesList()) {
        {
          oprot.writeI32(struct.allergiesList.size());
          for (AllergiesRecordInfo allergiesItem : struct.allergiesList)
          {
            allergiesItem.write(oprot);
          }
        }
      }
    }

    /**
     * Mirrors write: the mask says which fields follow, and they are read in the same id order.
     * Fields whose bit is clear are left untouched, not cleared.
     */
    @Override
    public void read(org.apache.thrift.protocol.TProtocol prot, PersonalBasicHealthRecord struct) throws org.apache.thrift.TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      // Must use the same width the writer used. Any difference would shift every value read after
      // the mask.
      BitSet incoming = iprot.readBitSet(7);
      if (incoming.get(0)) {
        struct.personalInfo = new PersonalBasicInfo();
        struct.personalInfo.read(iprot);
        struct.setPersonalInfoIsSet(true);
      }
      if (incoming.get(1)) {
        {
          // Rebuilds a list header locally from element type STRUCT and the i32 count, so the loop
          // below has the same shape as the standard scheme's.
          org.apache.thrift.protocol.TList familyDiseaseListHeader = new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRUCT, iprot.readI32());
          struct.familyDiseaseList = new ArrayList<FamilyDiseaseHistoryItem>(familyDiseaseListHeader.size);
          FamilyDiseaseHistoryItem familyDiseaseItem;
          for (int index = 0; index < familyDiseaseListHeader.size; ++index)
          {
            familyDiseaseItem = new FamilyDiseaseHistoryItem();
            familyDiseaseItem.read(iprot);
            struct.familyDiseaseList.add(familyDiseaseItem);
          }
        }
        struct.setFamilyDiseaseListIsSet(true);
      }
      if (incoming.get(2)) {
        {
          org.apache.thrift.protocol.TList diseaseListHeader = new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRUCT, iprot.readI32());
          struct.diseaseList = new ArrayList<DiseaseHistoryItem>(diseaseListHeader.size);
          DiseaseHistoryItem diseaseItem;
          for (int index = 0; index < diseaseListHeader.size; ++index)
          {
            diseaseItem = new DiseaseHistoryItem();
            diseaseItem.read(iprot);
            struct.diseaseList.add(diseaseItem);
          }
        }
        struct.setDiseaseListIsSet(true);
      }
      if (incoming.get(3)) {
        {
          org.apache.thrift.protocol.TList medicationListHeader = new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRUCT, iprot.readI32());
          struct.medicationList = new ArrayList<MedicationHistoryItem>(medicationListHeader.size);
          MedicationHistoryItem medicationItem;
          for (int index = 0; index < medicationListHeader.size; ++index)
          {
            medicationItem = new MedicationHistoryItem();
            medicationItem.read(iprot);
            struct.medicationList.add(medicationItem);
          }
        }
        struct.setMedicationListIsSet(true);
      }
      // lifeStyle is bit 4 because its field id is 5, and a nested struct needs no count prefix.
      if (incoming.get(4)) {
        struct.lifeStyle = new LifestyleItem();
        struct.lifeStyle.read(iprot);
        struct.setLifeStyleIsSet(true);
      }
      if (incoming.get(5)) {
        {
          org.apache.thrift.protocol.TList anamnesisListHeader = new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRUCT, iprot.readI32());
          struct.anamnesisList = new ArrayList<AnamnesisInfo>(anamnesisListHeader.size);
          AnamnesisInfo anamnesisItem;
          for (int index = 0; index < anamnesisListHeader.size; ++index)
          {
            anamnesisItem = new AnamnesisInfo();
            anamnesisItem.read(iprot);
            struct.anamnesisList.add(anamnesisItem);
          }
        }
        struct.setAnamnesisListIsSet(true);
      }
      if (incoming.get(6)) {
        {
          // The last field, id 7, is bit 6. Nothing follows in the tuple stream, so no end marker
          // is read.
          org.apache.thrift.protocol.TList allergiesListHeader = new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRUCT, iprot.readI32());
          struct.allergiesList = new ArrayList<AllergiesRecordInfo>(allergiesListHeader.size);
          AllergiesRecordInfo allergiesItem;
          for (int index = 0; index < allergiesListHeader.size; ++index)
          {
            allergiesItem = new AllergiesRecordInfo();
            allergiesItem.read(iprot);
            struct.allergiesList.add(allergiesItem);
          }
        }
        struct.setAllergiesListIsSet(true);
      }
    }
  }

}
