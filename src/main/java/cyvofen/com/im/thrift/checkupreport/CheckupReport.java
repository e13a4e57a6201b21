/*
 * Holds one checkup report as a Thrift struct of thirteen optional fields: nine strings, two
 * nested structs and two lists of structs. It moves the report to and from any Thrift protocol.
 * Callers fill it through chained setters, the generic setFieldValue or the all-fields
 * constructor. read and write look up the protocol's scheme class in the static schemes map, then
 * hand off to either the field-tagged standard scheme or the compact tuple scheme. A field counts
 * as set exactly when its reference is non-null, so unset, null and absent mean the same thing in
 * copying, equality, ordering and both encodings. Java serialization reuses the same path by
 * wrapping the object streams in a compact protocol.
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

public class CheckupReport implements TBase<CheckupReport, CheckupReport._Fields>, Serializable, Cloneable {
    /**
     * Struct name passed to writeStructBegin; the standard reader calls readStructBegin but never
     * checks the name it returns.
     */
    private static final TStruct STRUCT_DESC = new TStruct("CheckupReport");
    /**
     * Each descriptor pairs a field name with its Thrift wire type and field id: 11 is
     * TType.STRING, 12 is TType.STRUCT and 15 is TType.LIST. The ids 1 to 13 must match both the
     * _Fields ids and the case labels in the standard reader, or fields are skipped on read.
     */
    private static final TField CHECKUP_NO_FIELD_DESC = new TField("checkupNo",(byte)11,(short)1);
    private static final TField CHECKUP_TITLE_FIELD_DESC = new TField("checkupTitle",(byte)11,(short)2);
    private static final TField CHECKUP_ORG_FIELD_DESC = new TField("checkupOrg",(byte)11,(short)3);
    private static final TField CHECKUP_TYPE_FIELD_DESC = new TField("checkupType",(byte)11,(short)4);
    /**
     * The constant is spelled PERSON_PHR_CODE_FIELD_DESC while the enum constant is
     * PERSON_PHRCODE; both carry id 5 and the wire name personPHRCode.
     */
    private static final TField PERSON_PHR_CODE_FIELD_DESC = new TField("personPHRCode",(byte)11,(short)5);
    private static final TField CHECKUP_DATE_FIELD_DESC = new TField("checkupDate",(byte)11,(short)6);
    private static final TField CHECKUP_VERSION_FIELD_DESC = new TField("checkupVersion",(byte)11,(short)7);
    private static final TField RESOURCE_ORG_NAME_FIELD_DESC = new TField("resourceOrgName",(byte)11,(short)8);
    private static final TField RESOURCE_ORG_CODE_FIELD_DESC = new TField("resourceOrgCode",(byte)11,(short)9);
    /**
     * Both list fields are sent as type 15 (LIST), and the writer's list header declares their
     * elements as STRUCT.
     */
    private static final TField DEP_ORDER_LIST_FIELD_DESC = new TField("depOrderList",(byte)15,(short)10);
    private static final TField PERSON_INFO_FIELD_DESC = new TField("personInfo",(byte)12,(short)11);
    private static final TField REPORT_RESULT_FIELD_DESC = new TField("reportResult",(byte)12,(short)12);
    private static final TField PACSLIST_FIELD_DESC = new TField("pacslist",(byte)15,(short)13);

    /**
     * Maps a protocol's scheme class to the factory for this struct's matching scheme. read and
     * write index it with the protocol's getScheme() result, so a protocol reporting any other
     * scheme class gets null here and the call fails with a NullPointerException.
     */
    private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
    static {
        // Protocols that keep the default getScheme result, such as the compact protocol used by
        // writeObject, are served by this factory; TTupleProtocol reports TupleScheme and is
        // served by the next one.
        schemes.put(StandardScheme.class, new CheckupReportStandardSchemeFactory());
        schemes.put(TupleScheme.class, new CheckupReportTupleSchemeFactory());
    }

    /**
     * The fields are public, so code can assign them directly without the setters. A null in any
     * of them means the field is unset, and both writers leave it out.
     */
    public String checkupNo;
    public String checkupTitle;
    public String checkupOrg;
    public String checkupType;
    public String personPHRCode;
    public String checkupDate;
    public String checkupVersion;
    public String resourceOrgName;
    public String resourceOrgCode;
    /**
     * Held by reference: setDepOrderList and the all-fields constructor store the caller's list as
     * is, while the copy constructor builds a new list of copied elements.
     */
    public List<DepOrder> depOrderList;
    /**
     * Nested structs are encoded inside this struct by calling their own write and read methods.
     */
    public PersonInfo personInfo;
    public ReportResult reportResult;
    public List<ReportPacs> pacslist;

/** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
    public enum _Fields implements TFieldIdEnum {
        /**
         * Each constant carries the wire field id and the name used by findByName. The ids must
         * equal the ids in the TField descriptors above and the switch in findByThriftId, and
         * declaration order fixes the iteration order of the EnumMap in metaDataMap.
         */
        CHECKUP_NO((short)1, "checkupNo"),
        CHECKUP_TITLE((short)2, "checkupTitle"),
        CHECKUP_ORG((short)3, "checkupOrg"),
        CHECKUP_TYPE((short)4, "checkupType"),
        PERSON_PHRCODE((short)5, "personPHRCode"),
        CHECKUP_DATE((short)6, "checkupDate"),
        CHECKUP_VERSION((short)7, "checkupVersion"),
        RESOURCE_ORG_NAME((short)8, "resourceOrgName"),
        RESOURCE_ORG_CODE((short)9, "resourceOrgCode"),
        DEP_ORDER_LIST((short)10, "depOrderList"),
        PERSON_INFO((short)11, "personInfo"),
        REPORT_RESULT((short)12, "reportResult"),
        PACSLIST((short)13, "pacslist");

        /**
         * Filled once when the enum initialises and keyed by the exact field name, so lookups are
         * case sensitive: "checkupNo" finds CHECKUP_NO while "CheckupNo" finds nothing.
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
            // A switch on the raw id; an id from a wider schema, such as 14, falls to default and
            // yields null, which lets callers treat it as unknown rather than fail.
            switch(fieldId) {
                case 1: // CHECKUP_NO
                    return CHECKUP_NO;
                case 2: // CHECKUP_TITLE
                    return CHECKUP_TITLE;
                case 3: // CHECKUP_ORG
                    return CHECKUP_ORG;
                case 4: // CHECKUP_TYPE
                    return CHECKUP_TYPE;
                case 5: // PERSON_PHRCODE
                    return PERSON_PHRCODE;
                case 6: // CHECKUP_DATE
                    return CHECKUP_DATE;
                case 7: // CHECKUP_VERSION
                    return CHECKUP_VERSION;
                case 8: // RESOURCE_ORG_NAME
                    return RESOURCE_ORG_NAME;
                case 9: // RESOURCE_ORG_CODE
                    return RESOURCE_ORG_CODE;
                case 10: // DEP_ORDER_LIST
                    return DEP_ORDER_LIST;
                case 11: // PERSON_INFO
                    return PERSON_INFO;
                case 12: // REPORT_RESULT
                    return REPORT_RESULT;
                case 13: // PACSLIST
                    return PACSLIST;
                default:
                    return null;
            }
        }

        /**
         * Find the _Fields constant that matches fieldId, throwing an exception
         * if it is not found.
         */
        public static _Fields findByThriftIdOrThrow(int fieldId) {
            // Example: findByThriftIdOrThrow(13) returns PACSLIST, while 14 throws
            // IllegalArgumentException with the message "Field 14 doesn't exist!".
            _Fields fields = findByThriftId(fieldId);
            if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
            return fields;
        }

        /**
         * Find the _Fields constant that matches name, or null if its not found.
         */
        public static _Fields findByName(String name) {
            // Returns null both for an unknown name and for a null name, since no null key is ever
            // put into byName.
            return byName.get(name);
        }

        private final short _thriftId;
        private final String _fieldName;

        _Fields(short thriftId, String fieldName) {
            _thriftId = thriftId;
            _fieldName = fieldName;
        }

        @Override
        public short getThriftFieldId() {
            return _thriftId;
        }

        @Override
        public String getFieldName() {
            return _fieldName;
        }
    };

    /**
     * Per-field requirement level and value type, keyed by _Fields. Every entry is marked DEFAULT,
     * so no field is required.
     */
    public static final Map<_Fields, FieldMetaData> metaDataMap;
    static {
        // EnumMap iterates in _Fields declaration order, so walking metaDataMap visits the fields
        // in id order 1 to 13.
        Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
        tmpMap.put(_Fields.CHECKUP_NO, new FieldMetaData("checkupNo", TFieldRequirementType.DEFAULT,
                new FieldValueMetaData(TType.STRING)));
        tmpMap.put(_Fields.CHECKUP_TITLE, new FieldMetaData("checkupTitle", TFieldRequirementType.DEFAULT,
                new FieldValueMetaData(TType.STRING)));
        tmpMap.put(_Fields.CHECKUP_ORG, new FieldMetaData("checkupOrg", TFieldRequirementType.DEFAULT,
                new FieldValueMetaData(TType.STRING)));
        tmpMap.put(_Fields.CHECKUP_TYPE, new FieldMetaData("checkupType", TFieldRequirementType.DEFAULT,
                new FieldValueMetaData(TType.STRING)));
        tmpMap.put(_Fields.PERSON_PHRCODE, new FieldMetaData("personPHRCode", TFieldRequirementType.DEFAULT,
                new FieldValueMetaData(TType.STRING)));
        tmpMap.put(_Fields.CHECKUP_DATE, new FieldMetaData("checkupDate", TFieldRequirementType.DEFAULT,
                new FieldValueMetaData(TType.STRING)));
        tmpMap.put(_Fields.CHECKUP_VERSION, new FieldMetaData("checkupVersion", TFieldRequirementType.DEFAULT,
                new FieldValueMetaData(TType.STRING)));
        tmpMap.put(_Fields.RESOURCE_ORG_NAME, new FieldMetaData("resourceOrgName", TFieldRequirementType.DEFAULT,
                new FieldValueMetaData(TType.STRING)));
        tmpMap.put(_Fields.RESOURCE_ORG_CODE, new FieldMetaData("resourceOrgCode", TFieldRequirementType.DEFAULT,
                new FieldValueMetaData(TType.STRING)));
        // List fields record the container type and, nested inside it, the element struct class,
        // so metadata readers can descend into DepOrder's own metadata.
        tmpMap.put(_Fields.DEP_ORDER_LIST, new FieldMetaData("depOrderList", TFieldRequirementType.DEFAULT,
                new ListMetaData(TType.LIST,
                        new StructMetaData(TType.STRUCT, DepOrder.class))));
        tmpMap.put(_Fields.PERSON_INFO, new FieldMetaData("personInfo", TFieldRequirementType.DEFAULT,
                new StructMetaData(TType.STRUCT, PersonInfo.class)));
        tmpMap.put(_Fields.REPORT_RESULT, new FieldMetaData("reportResult", TFieldRequirementType.DEFAULT,
                new StructMetaData(TType.STRUCT, ReportResult.class)));
        tmpMap.put(_Fields.PACSLIST, new FieldMetaData("pacslist", TFieldRequirementType.DEFAULT,
                new ListMetaData(TType.LIST,
                        new StructMetaData(TType.STRUCT, ReportPacs.class))));
        // Wrapped read-only before it is published, so callers cannot add or remove entries.
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        // Registers the map in Thrift's global registry under CheckupReport.class, where
        // FieldMetaData.getStructMetaDataMap(CheckupReport.class) can find it.
        FieldMetaData.addStructMetaDataMap(CheckupReport.class, metaDataMap);
    }

    /**
     * Leaves every field null, which means every field is unset.
     */
    public CheckupReport() {
    }

    public CheckupReport(
            String checkupNo,
            String checkupTitle,
            String checkupOrg,
            String checkupType,
            String personPHRCode,
            String checkupDate,
            String checkupVersion,
            String resourceOrgName,
            String resourceOrgCode,
            List<DepOrder> depOrderList,
            PersonInfo personInfo,
            ReportResult reportResult,
            List<ReportPacs> pacslist) {
        this();
        // Every argument is stored by reference, lists and nested structs included, so later
        // changes made through the caller's references show up in this report. A null argument
        // leaves that field unset.
        this.checkupNo = checkupNo;
        this.checkupTitle = checkupTitle;
        this.checkupOrg = checkupOrg;
        this.checkupType = checkupType;
        this.personPHRCode = personPHRCode;
        this.checkupDate = checkupDate;
        this.checkupVersion = checkupVersion;
        this.resourceOrgName = resourceOrgName;
        this.resourceOrgCode = resourceOrgCode;
        this.depOrderList = depOrderList;
        this.personInfo = personInfo;
        this.reportResult = reportResult;
        this.pacslist = pacslist;
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    public CheckupReport(CheckupReport other) {
        // Only fields set in other are copied, and strings are shared because they are immutable.
        // Lists and nested structs are rebuilt below through their own copy constructors. A null
        // other throws NullPointerException at this first isSet call.
        if (other.isSetCheckupNo()) {
            this.checkupNo = other.checkupNo;
        }
        if (other.isSetCheckupTitle()) {
            this.checkupTitle = other.checkupTitle;
        }
        if (other.isSetCheckupOrg()) {
            this.checkupOrg = other.checkupOrg;
        }
        if (other.isSetCheckupType()) {
            this.checkupType = other.checkupType;
        }
        if (other.isSetPersonPHRCode()) {
            this.personPHRCode = other.personPHRCode;
        }
        if (other.isSetCheckupDate()) {
            this.checkupDate = other.checkupDate;
        }
        if (other.isSetCheckupVersion()) {
            this.checkupVersion = other.checkupVersion;
        }
        if (other.isSetResourceOrgName()) {
            this.resourceOrgName = other.resourceOrgName;
        }
        if (other.isSetResourceOrgCode()) {
            this.resourceOrgCode = other.resourceOrgCode;
        }
        if (other.isSetDepOrderList()) {
            // A new ArrayList is built even when other's list is empty, so an empty list stays set
            // (non-null) in the copy instead of turning unset.
            List<DepOrder> __this__depOrderList = new ArrayList<DepOrder>();
            for (DepOrder other_element : other.depOrderList) {
                // Each element is copied through DepOrder's copy constructor instead of being
                // shared between the two lists.
                __this__depOrderList.add(new DepOrder(other_element));
            }
            this.depOrderList = __this__depOrderList;
        }
        if (other.isSetPersonInfo()) {
            // Copied through PersonInfo's copy constructor, so the copy holds its own PersonInfo
            // instance.
            this.personInfo = new PersonInfo(other.personInfo);
        }
        if (other.isSetReportResult()) {
            // Copied the same way through ReportResult's copy constructor.
            this.reportResult = new ReportResult(other.reportResult);
        }
        if (other.isSetPacslist()) {
            // Same rebuild as for depOrderList: a fresh list, even when empty, with each
            // ReportPacs copied through its copy constructor.
            List<ReportPacs> __this__pacslist = new ArrayList<ReportPacs>();
            for (ReportPacs other_element : other.pacslist) {
                __this__pacslist.add(new ReportPacs(other_element));
            }
            this.pacslist = __this__pacslist;
        }
    }

    public CheckupReport deepCopy() {
        // Produces a separate object that compares equal to this report under equals.
        return new CheckupReport(this);
    }

    @Override
    public void clear() {
        // Nulling each reference is all that clearing takes, since nullness is the only set flag
        // this class keeps.
        this.checkupNo = null;
        this.checkupTitle = null;
        this.checkupOrg = null;
        this.checkupType = null;
        this.personPHRCode = null;
        this.checkupDate = null;
        this.checkupVersion = null;
        this.resourceOrgName = null;
        this.resourceOrgCode = null;
        this.depOrderList = null;
        this.personInfo = null;
        this.reportResult = null;
        this.pacslist = null;
    }

    public String getCheckupNo() {
        return this.checkupNo;
    }

    /**
     * Returns this so calls can be chained, e.g. new
     * CheckupReport().setCheckupNo("A1").setCheckupTitle("T"). Passing null unsets the field.
     */
    public CheckupReport setCheckupNo(String checkupNo) {
        this.checkupNo = checkupNo;
        return this;
    }

    public void unsetCheckupNo() {
        this.checkupNo = null;
    }

    /** Returns true if field checkupNo is set (has been assigned a value) and false otherwise */
    public boolean isSetCheckupNo() {
        // An empty string still counts as set; only null counts as unset.
        return this.checkupNo != null;
    }

    public void setCheckupNoIsSet(boolean value) {
        // Only false has an effect. true cannot make a field set without a value, so the readers
        // assign the value first and then call this with true, which changes nothing.
        if (!value) {
            this.checkupNo = null;
        }
    }

    public String getCheckupTitle() {
        return this.checkupTitle;
    }

    public CheckupReport setCheckupTitle(String checkupTitle) {
        this.checkupTitle = checkupTitle;
        return this;
    }

    public void unsetCheckupTitle() {
        this.checkupTitle = null;
    }

    /** Returns true if field checkupTitle is set (has been assigned a value) and false otherwise */
    public boolean isSetCheckupTitle() {
        return this.checkupTitle != null;
    }

    public void setCheckupTitleIsSet(boolean value) {
        if (!value) {
            this.checkupTitle = null;
        }
    }

    public String getCheckupOrg() {
        return this.checkupOrg;
    }

    public CheckupReport setCheckupOrg(String checkupOrg) {
        this.checkupOrg = checkupOrg;
        return this;
    }

    public void unsetCheckupOrg() {
        this.checkupOrg = null;
    }

    /** Returns true if field checkupOrg is set (has been assigned a value) and false otherwise */
    public boolean isSetCheckupOrg() {
        return this.checkupOrg != null;
    }

    public void setCheckupOrgIsSet(boolean value) {
        if (!value) {
            this.checkupOrg = null;
        }
    }

    public String getCheckupType() {
        return this.checkupType;
    }

    public CheckupReport setCheckupType(String checkupType) {
        this.checkupType = checkupType;
        return this;
    }

    public void unsetCheckupType() {
        this.checkupType = null;
    }

    /** Returns true if field checkupType is set (has been assigned a value) and false otherwise */
    public boolean isSetCheckupType() {
        return this.checkupType != null;
    }

    public void setCheckupTypeIsSet(boolean value) {
        if (!value) {
            this.checkupType = null;
        }
    }

    public String getPersonPHRCode() {
        return this.personPHRCode;
    }

    public CheckupReport setPersonPHRCode(String personPHRCode) {
        this.personPHRCode = personPHRCode;
        return this;
    }

    public void unsetPersonPHRCode() {
        this.personPHRCode = null;
    }

    /** Returns true if field personPHRCode is set (has been assigned a value) and false otherwise */
    public boolean isSetPersonPHRCode() {
        return this.personPHRCode != null;
    }

    public void setPersonPHRCodeIsSet(boolean value) {
        if (!value) {
            this.personPHRCode = null;
        }
    }

    public String getCheckupDate() {
        return this.checkupDate;
    }

    public CheckupReport setCheckupDate(String checkupDate) {
        this.checkupDate = checkupDate;
        return this;
    }

    public void unsetCheckupDate() {
        this.checkupDate = null;
    }

    /** Returns true if field checkupDate is set (has been assigned a value) and false otherwise */
    public boolean isSetCheckupDate() {
        return this.checkupDate != null;
    }

    public void setCheckupDateIsSet(boolean value) {
        if (!value) {
            this.checkupDate = null;
        }
    }

    public String getCheckupVersion() {
        return this.checkupVersion;
    }

    public CheckupReport setCheckupVersion(String checkupVersion) {
        this.checkupVersion = checkupVersion;
        return this;
    }

    public void unsetCheckupVersion() {
        this.checkupVersion = null;
    }

    /** Returns true if field checkupVersion is set (has been assigned a value) and false otherwise */
    public boolean isSetCheckupVersion() {
        return this.checkupVersion != null;
    }

    public void setCheckupVersionIsSet(boolean value) {
        if (!value) {
            this.checkupVersion = null;
        }
    }

    public String getResourceOrgName() {
        return this.resourceOrgName;
    }

    public CheckupReport setResourceOrgName(String resourceOrgName) {
        this.resourceOrgName = resourceOrgName;
        return this;
    }

    public void unsetResourceOrgName() {
        this.resourceOrgName = null;
    }

    /** Returns true if field resourceOrgName is set (has been assigned a value) and false otherwise */
    public boolean isSetResourceOrgName() {
        return this.resourceOrgName != null;
    }

    public void setResourceOrgNameIsSet(boolean value) {
        if (!value) {
            this.resourceOrgName = null;
        }
    }

    public String getResourceOrgCode() {
        return this.resourceOrgCode;
    }

    public CheckupReport setResourceOrgCode(String resourceOrgCode) {
        this.resourceOrgCode = resourceOrgCode;
        return this;
    }

    public void unsetResourceOrgCode() {
        this.resourceOrgCode = null;
    }

    /** Returns true if field resourceOrgCode is set (has been assigned a value) and false otherwise */
    public boolean isSetResourceOrgCode() {
        return this.resourceOrgCode != null;
    }

    public void setResourceOrgCodeIsSet(boolean value) {
        if (!value) {
            this.resourceOrgCode = null;
        }
    }

    public int getDepOrderListSize() {
        // Gives 0 both when the list is unset and when it is set but empty; use isSetDepOrderList
        // to tell the two apart.
        return (this.depOrderList == null) ? 0 : this.depOrderList.size();
    }

    public Iterator<DepOrder> getDepOrderListIterator() {
        // Returns null rather than an empty iterator when the list is unset, so callers must check
        // before looping.
        return (this.depOrderList == null) ? null : this.depOrderList.iterator();
    }

    public void addToDepOrderList(DepOrder elem) {
        // The list is created lazily on the first add, which also marks the field set. After
        // setDepOrderList, adds go into the caller's own list, and an unmodifiable list there
        // makes add throw UnsupportedOperationException.
        if (this.depOrderList == null) {
            this.depOrderList = new ArrayList<DepOrder>();
        }
        this.depOrderList.add(elem);
    }

    public List<DepOrder> getDepOrderList() {
        return this.depOrderList;
    }

    public CheckupReport setDepOrderList(List<DepOrder> depOrderList) {
        // Keeps the given list object itself, not a copy; passing null unsets the field.
        this.depOrderList = depOrderList;
        return this;
    }

    public void unsetDepOrderList() {
        this.depOrderList = null;
    }

    /** Returns true if field depOrderList is set (has been assigned a value) and false otherwise */
    public boolean isSetDepOrderList() {
        return this.depOrderList != null;
    }

    public void setDepOrderListIsSet(boolean value) {
        if (!value) {
            this.depOrderList = null;
        }
    }

    public PersonInfo getPersonInfo() {
        return this.personInfo;
    }

    public CheckupReport setPersonInfo(PersonInfo personInfo) {
        this.personInfo = personInfo;
        return this;
    }

    public void unsetPersonInfo() {
        this.personInfo = null;
    }

    /** Returns true if field personInfo is set (has been assigned a value) and false otherwise */
    public boolean isSetPersonInfo() {
        return this.personInfo != null;
    }

    public void setPersonInfoIsSet(boolean value) {
        if (!value) {
            this.personInfo = null;
        }
    }

    public ReportResult getReportResult() {
        return this.reportResult;
    }

    public CheckupReport setReportResult(ReportResult reportResult) {
        this.reportResult = reportResult;
        return this;
    }

    public void unsetReportResult() {
        this.reportResult = null;
    }

    /** Returns true if field reportResult is set (has been assigned a value) and false otherwise */
    public boolean isSetReportResult() {
        return this.reportResult != null;
    }

    public void setReportResultIsSet(boolean value) {
        if (!value) {
            this.reportResult = null;
        }
    }

    public int getPacslistSize() {
        // Like getDepOrderListSize, an unset list and an empty list both report 0.
        return (this.pacslist == null) ? 0 : this.pacslist.size();
    }

    public Iterator<ReportPacs> getPacslistIterator() {
        // null when the list is unset, not an empty iterator.
        return (this.pacslist == null) ? null : this.pacslist.iterator();
    }

    public void addToPacslist(ReportPacs elem) {
        // Created on first add, which sets the field; otherwise elements go into whatever list is
        // held, including one supplied by setPacslist.
        if (this.pacslist == null) {
            this.pacslist = new ArrayList<ReportPacs>();
        }
        this.pacslist.add(elem);
    }

    public List<ReportPacs> getPacslist() {
        return this.pacslist;
    }

    public CheckupReport setPacslist(List<ReportPacs> pacslist) {
        this.pacslist = pacslist;
        return this;
    }

    public void unsetPacslist() {
        this.pacslist = null;
    }

    /** Returns true if field pacslist is set (has been assigned a value) and false otherwise */
    public boolean isSetPacslist() {
        return this.pacslist != null;
    }

    public void setPacslistIsSet(boolean value) {
        if (!value) {
            this.pacslist = null;
        }
    }

    public void setFieldValue(_Fields field, Object value) {
        // Generic setter keyed by _Fields: null unsets the field, and anything else is cast to the
        // field's type, so a wrong type throws ClassCastException. The list casts are unchecked,
        // so a List holding other element types is accepted here and fails only when its elements
        // are used. A null field throws NullPointerException at the switch.
        switch (field) {
            case CHECKUP_NO:
                if (value == null) {
                    unsetCheckupNo();
                } else {
                    setCheckupNo((String)value);
                }
                break;

            case CHECKUP_TITLE:
                if (value == null) {
                    unsetCheckupTitle();
                } else {
                    setCheckupTitle((String)value);
                }
                break;

            case CHECKUP_ORG:
                if (value == null) {
                    unsetCheckupOrg();
                } else {
                    setCheckupOrg((String)value);
                }
                break;

            case CHECKUP_TYPE:
                if (value == null) {
                    unsetCheckupType();
                } else {
                    setCheckupType((String)value);
                }
                break;

            case PERSON_PHRCODE:
                if (value == null) {
                    unsetPersonPHRCode();
                } else {
                    setPersonPHRCode((String)value);
                }
                break;

            case CHECKUP_DATE:
                if (value == null) {
                    unsetCheckupDate();
                } else {
                    setCheckupDate((String)value);
                }
                break;

            case CHECKUP_VERSION:
                if (value == null) {
                    unsetCheckupVersion();
                } else {
                    setCheckupVersion((String)value);
                }
                break;

            case RESOURCE_ORG_NAME:
                if (value == null) {
                    unsetResourceOrgName();
                } else {
                    setResourceOrgName((String)value);
                }
                break;

            case RESOURCE_ORG_CODE:
                if (value == null) {
                    unsetResourceOrgCode();
                } else {
                    setResourceOrgCode((String)value);
                }
                break;

            case DEP_ORDER_LIST:
                if (value == null) {
                    unsetDepOrderList();
                } else {
                    setDepOrderList((List<DepOrder>)value);
                }
                break;

            case PERSON_INFO:
                if (value == null) {
                    unsetPersonInfo();
                } else {
                    setPersonInfo((PersonInfo)value);
                }
                break;

            case REPORT_RESULT:
                if (value == null) {
                    unsetReportResult();
                } else {
                    setReportResult((ReportResult)value);
                }
                break;

            case PACSLIST:
                if (value == null) {
                    unsetPacslist();
                } else {
                    setPacslist((List<ReportPacs>)value);
                }
                break;

        }
    }

    public Object getFieldValue(_Fields field) {
        // Returns the raw field value, null when unset. A null field throws NullPointerException
        // at the switch, and the trailing IllegalStateException is reached only by a constant
        // without a case.
        switch (field) {
            case CHECKUP_NO:
                return getCheckupNo();

            case CHECKUP_TITLE:
                return getCheckupTitle();

            case CHECKUP_ORG:
                return getCheckupOrg();

            case CHECKUP_TYPE:
                return getCheckupType();

            case PERSON_PHRCODE:
                return getPersonPHRCode();

            case CHECKUP_DATE:
                return getCheckupDate();

            case CHECKUP_VERSION:
                return getCheckupVersion();

            case RESOURCE_ORG_NAME:
                return getResourceOrgName();

            case RESOURCE_ORG_CODE:
                return getResourceOrgCode();

            case DEP_ORDER_LIST:
                return getDepOrderList();

            case PERSON_INFO:
                return getPersonInfo();

            case REPORT_RESULT:
                return getReportResult();

            case PACSLIST:
                return getPacslist();

        }
        throw new IllegalStateException();
    }

    /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
    public boolean isSet(_Fields field) {
        // Unlike getFieldValue and setFieldValue, a null field is rejected with
        // IllegalArgumentException before the switch.
        if (field == null) {
            throw new IllegalArgumentException();
        }

        switch (field) {
            case CHECKUP_NO:
                return isSetCheckupNo();
            case CHECKUP_TITLE:
                return isSetCheckupTitle();
            case CHECKUP_ORG:
                return isSetCheckupOrg();
            case CHECKUP_TYPE:
                return isSetCheckupType();
            case PERSON_PHRCODE:
                return isSetPersonPHRCode();
            case CHECKUP_DATE:
                return isSetCheckupDate();
            case CHECKUP_VERSION:
                return isSetCheckupVersion();
            case RESOURCE_ORG_NAME:
                return isSetResourceOrgName();
            case RESOURCE_ORG_CODE:
                return isSetResourceOrgCode();
            case DEP_ORDER_LIST:
                return isSetDepOrderList();
            case PERSON_INFO:
                return isSetPersonInfo();
            case REPORT_RESULT:
                return isSetReportResult();
            case PACSLIST:
                return isSetPacslist();
        }
        throw new IllegalStateException();
    }

    @Override
    public boolean equals(Object that) {
        // Dispatches to the typed overload for any CheckupReport, subclasses included; every other
        // argument is unequal.
        if (that == null)
            return false;
        if (that instanceof CheckupReport)
            return this.equals((CheckupReport)that);
        return false;
    }

    public boolean equals(CheckupReport that) {
        if (that == null)
            return false;

        // Fields are checked in id order. A field unset on both sides is skipped, set on only one
        // side makes the reports unequal, and set on both compares values with equals. Example:
        // two reports with checkupNo "A1" where only one has checkupTitle "T" pass the first check
        // and fail the second.
        boolean this_present_checkupNo = true && this.isSetCheckupNo();
        boolean that_present_checkupNo = true && that.isSetCheckupNo();
        if (this_present_checkupNo || that_present_checkupNo) {
            if (!(this_present_checkupNo && that_present_checkupNo))
                return false;
            if (!this.checkupNo.equals(that.checkupNo))
                return false;
        }

        boolean this_present_checkupTitle = true && this.isSetCheckupTitle();
        boolean that_present_checkupTitle = true && that.isSetCheckupTitle();
        if (this_present_checkupTitle || that_present_checkupTitle) {
            if (!(this_present_checkupTitle && that_present_checkupTitle))
                return false;
            if (!this.checkupTitle.equals(that.checkupTitle))
                return false;
        }

        boolean this_present_checkupOrg = true && this.isSetCheckupOrg();
        boolean that_present_checkupOrg = true && that.isSetCheckupOrg();
        if (this_present_checkupOrg || that_present_checkupOrg) {
            if (!(this_present_checkupOrg && that_present_checkupOrg))
                return false;
            if (!this.checkupOrg.equals(that.checkupOrg))
                return false;
        }

        boolean this_present_checkupType = true && this.isSetCheckupType();
        boolean that_present_checkupType = true && that.isSetCheckupType();
        if (this_present_checkupType || that_present_checkupType) {
            if (!(this_present_checkupType && that_present_checkupType))
                return false;
            if (!this.checkupType.equals(that.checkupType))
                return false;
        }

        boolean this_present_personPHRCode = true && this.isSetPersonPHRCode();
        boolean that_present_personPHRCode = true && that.isSetPersonPHRCode();
        if (this_present_personPHRCode || that_present_personPHRCode) {
            if (!(this_present_personPHRCode && that_present_personPHRCode))
                return false;
            if (!this.personPHRCode.equals(that.personPHRCode))
                return false;
        }

        boolean this_present_checkupDate = true && this.isSetCheckupDate();
        boolean that_present_checkupDate = true && that.isSetCheckupDate();
        if (this_present_checkupDate || that_present_checkupDate) {
            if (!(this_present_checkupDate && that_present_checkupDate))
                return false;
            if (!this.checkupDate.equals(that.checkupDate))
                return false;
        }

        boolean this_present_checkupVersion = true && this.isSetCheckupVersion();
        boolean that_present_checkupVersion = true && that.isSetCheckupVersion();
        if (this_present_checkupVersion || that_present_checkupVersion) {
            if (!(this_present_checkupVersion && that_present_checkupVersion))
                return false;
            if (!this.checkupVersion.equals(that.checkupVersion))
                return false;
        }

        boolean this_present_resourceOrgName = true && this.isSetResourceOrgName();
        boolean that_present_resourceOrgName = true && that.isSetResourceOrgName();
        if (this_present_resourceOrgName || that_present_resourceOrgName) {
            if (!(this_present_resourceOrgName && that_present_resourceOrgName))
                return false;
            if (!this.resourceOrgName.equals(that.resourceOrgName))
                return false;
        }

        boolean this_present_resourceOrgCode = true && this.isSetResourceOrgCode();
        boolean that_present_resourceOrgCode = true && that.isSetResourceOrgCode();
        if (this_present_resourceOrgCode || that_present_resourceOrgCode) {
            if (!(this_present_resourceOrgCode && that_present_resourceOrgCode))
                return false;
            if (!this.resourceOrgCode.equals(that.resourceOrgCode))
                return false;
        }

        boolean this_present_depOrderList = true && this.isSetDepOrderList();
        boolean that_present_depOrderList = true && that.isSetDepOrderList();
        if (this_present_depOrderList || that_present_depOrderList) {
            if (!(this_present_depOrderList && that_present_depOrderList))
                return false;
            // Follows List.equals, so the same elements in a different order make the reports
            // unequal, and an empty list differs from an unset one because of the set check above.
            if (!this.depOrderList.equals(that.depOrderList))
                return false;
        }

        boolean this_present_personInfo = true && this.isSetPersonInfo();
        boolean that_present_personInfo = true && that.isSetPersonInfo();
        if (this_present_personInfo || that_present_personInfo) {
            if (!(this_present_personInfo && that_present_personInfo))
                return false;
            // Nested structs compare through their own equals.
            if (!this.personInfo.equals(that.personInfo))
                return false;
        }

        boolean this_present_reportResult = true && this.isSetReportResult();
        boolean that_present_reportResult = true && that.isSetReportResult();
        if (this_present_reportResult || that_present_reportResult) {
            if (!(this_present_reportResult && that_present_reportResult))
                return false;
            if (!this.reportResult.equals(that.reportResult))
                return false;
        }

        boolean this_present_pacslist = true && this.isSetPacslist();
        boolean that_present_pacslist = true && that.isSetPacslist();
        if (this_present_pacslist || that_present_pacslist) {
            if (!(this_present_pacslist && that_present_pacslist))
                return false;
            if (!this.pacslist.equals(that.pacslist))
                return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public int compareTo(CheckupReport other) {
        // Reports of different runtime classes are ordered by class name before any field is
        // looked at.
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }

        int lastComparison = 0;
        CheckupReport typedOther = (CheckupReport)other;

        // Each field compares its set flag first, and Boolean orders false before true, so a
        // report lacking checkupNo sorts before one that has it.
        lastComparison = Boolean.valueOf(isSetCheckupNo()).compareTo(typedOther.isSetCheckupNo());
        if (lastComparison != 0) {
            return lastComparison;
        }
        // Values are compared only when both are set, since the previous step has already returned
        // if exactly one was. Example: checkupNo "A10" against "A9" is negative, because strings
        // compare character by character and '1' comes before '9'.
        if (isSetCheckupNo()) {
            lastComparison = TBaseHelper.compareTo(this.checkupNo, typedOther.checkupNo);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetCheckupTitle()).compareTo(typedOther.isSetCheckupTitle());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetCheckupTitle()) {
            lastComparison = TBaseHelper.compareTo(this.checkupTitle, typedOther.checkupTitle);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetCheckupOrg()).compareTo(typedOther.isSetCheckupOrg());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetCheckupOrg()) {
            lastComparison = TBaseHelper.compareTo(this.checkupOrg, typedOther.checkupOrg);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetCheckupType()).compareTo(typedOther.isSetCheckupType());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetCheckupType()) {
            lastComparison = TBaseHelper.compareTo(this.checkupType, typedOther.checkupType);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetPersonPHRCode()).compareTo(typedOther.isSetPersonPHRCode());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetPersonPHRCode()) {
            lastComparison = TBaseHelper.compareTo(this.personPHRCode, typedOther.personPHRCode);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetCheckupDate()).compareTo(typedOther.isSetCheckupDate());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetCheckupDate()) {
            lastComparison = TBaseHelper.compareTo(this.checkupDate, typedOther.checkupDate);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetCheckupVersion()).compareTo(typedOther.isSetCheckupVersion());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetCheckupVersion()) {
            lastComparison = TBaseHelper.compareTo(this.checkupVersion, typedOther.checkupVersion);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetResourceOrgName()).compareTo(typedOther.isSetResourceOrgName());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetResourceOrgName()) {
            lastComparison = TBaseHelper.compareTo(this.resourceOrgName, typedOther.resourceOrgName);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetResourceOrgCode()).compareTo(typedOther.isSetResourceOrgCode());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetResourceOrgCode()) {
            lastComparison = TBaseHelper.compareTo(this.resourceOrgCode, typedOther.resourceOrgCode);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetDepOrderList()).compareTo(typedOther.isSetDepOrderList());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetDepOrderList()) {
            // TBaseHelper compares lists by size before elements, so a shorter list sorts first
            // whatever its contents.
            lastComparison = TBaseHelper.compareTo(this.depOrderList, typedOther.depOrderList);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetPersonInfo()).compareTo(typedOther.isSetPersonInfo());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetPersonInfo()) {
            // Nested structs go through TBaseHelper's Comparable overload, which defers to
            // PersonInfo's own ordering.
            lastComparison = TBaseHelper.compareTo(this.personInfo, typedOther.personInfo);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetReportResult()).compareTo(typedOther.isSetReportResult());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetReportResult()) {
            lastComparison = TBaseHelper.compareTo(this.reportResult, typedOther.reportResult);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetPacslist()).compareTo(typedOther.isSetPacslist());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetPacslist()) {
            lastComparison = TBaseHelper.compareTo(this.pacslist, typedOther.pacslist);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        // Reached only when every field has the same set state on both sides and equal values
        // where set.
        return 0;
    }

    public _Fields fieldForId(int fieldId) {
        // Lets Thrift code map a wire id to a field; unknown ids give null.
        return _Fields.findByThriftId(fieldId);
    }

    public void read(TProtocol iprot) throws TException {
        // Neither scheme calls clear first, so fields absent from the input keep their current
        // values; clear a reused instance before reading into it.
        schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
    }

    public void write(TProtocol oprot) throws TException {
        // The scheme runs validate and then writes only the fields that are set.
        schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
    }

    @Override
    public String toString() {
        // Prints every field in id order, unset ones as null, e.g. CheckupReport(checkupNo:A1,
        // checkupTitle:null, ...). Lists and nested structs print through their own toString.
        StringBuilder sb = new StringBuilder("CheckupReport(");
        boolean first = true;

        sb.append("checkupNo:");
        if (this.checkupNo == null) {
            sb.append("null");
        } else {
            sb.append(this.checkupNo);
        }
        // first is false after checkupNo, so each later field is preceded by ", " and no separator
        // appears before the first field.
        first = false;
        if (!first) sb.append(", ");
        sb.append("checkupTitle:");
        if (this.checkupTitle == null) {
            sb.append("null");
        } else {
            sb.append(this.checkupTitle);
        }
        first = false;
        if (!first) sb.append(", ");
        sb.append("checkupOrg:");
        if (this.checkupOrg == null) {
            sb.append("null");
        } else {
            sb.append(this.checkupOrg);
        }
        first = false;
        if (!first) sb.append(", ");
        sb.append("checkupType:");
        if (this.checkupType == null) {
            sb.append("null");
        } else {
            sb.append(this.checkupType);
        }
        first = false;
        if (!first) sb.append(", ");
        sb.append("personPHRCode:");
        if (this.personPHRCode == null) {
            sb.append("null");
        } else {
            sb.append(this.personPHRCode);
        }
        first = false;
        if (!first) sb.append(", ");
        sb.append("checkupDate:");
        if (this.checkupDate == null) {
            sb.append("null");
        } else {
            sb.append(this.checkupDate);
        }
        first = false;
        if (!first) sb.append(", ");
        sb.append("checkupVersion:");
        if (this.checkupVersion == null) {
            sb.append("null");
        } else {
            sb.append(this.checkupVersion);
        }
        first = false;
        if (!first) sb.append(", ");
        sb.append("resourceOrgName:");
        if (this.resourceOrgName == null) {
            sb.append("null");
        } else {
            sb.append(this.resourceOrgName);
        }
        first = false;
        if (!first) sb.append(", ");
        sb.append("resourceOrgCode:");
        if (this.resourceOrgCode == null) {
            sb.append("null");
        } else {
            sb.append(this.resourceOrgCode);
        }
        first = false;
        if (!first) sb.append(", ");
        sb.append("depOrderList:");
        if (this.depOrderList == null) {
            sb.append("null");
        } else {
            sb.append(this.depOrderList);
        }
        first = false;
        if (!first) sb.append(", ");
        sb.append("personInfo:");
        if (this.personInfo == null) {
            sb.append("null");
        } else {
            sb.append(this.personInfo);
        }
        first = false;
        if (!first) sb.append(", ");
        sb.append("reportResult:");
        if (this.reportResult == null) {
            sb.append("null");
        } else {
            sb.append(this.reportResult);
        }
        first = false;
        if (!first) sb.append(", ");
        sb.append("pacslist:");
        if (this.pacslist == null) {
            sb.append("null");
        } else {
            sb.append(this.pacslist);
        }
        sb.append(")");
        return sb.toString();
    }

    public void validate() throws TException {
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        try {
            // Java serialization writes Thrift compact bytes instead of default field-by-field
            // serialization. TException is wrapped in IOException to fit the writeObject
            // signature.
            write(new TCompactProtocol(new TIOStreamTransport(out)));
        } catch (TException te) {
            throw new IOException(te);
        }
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        try {
            // Reads back through the same compact protocol, which reports StandardScheme, so the
            // standard reader runs. Java deserialization skips this class's constructors, so all
            // fields start null before reading.
            read(new TCompactProtocol(new TIOStreamTransport(in)));
        } catch (TException te) {
            throw new IOException(te);
        }
    }

    private static class CheckupReportStandardSchemeFactory implements SchemeFactory {
        /**
         * A new scheme object is handed out for every read or write call.
         */
        public CheckupReportStandardScheme getScheme() {
            return new CheckupReportStandardScheme();
        }
    }

    private static class CheckupReportStandardScheme extends StandardScheme<CheckupReport> {

        /**
         * Reads fields in whatever order they arrive until a STOP marker. A known id is taken only
         * if its wire type matches the expected one; otherwise its value is skipped, as are ids
         * outside 1 to 13, so input from a schema with extra fields still parses.
         */
        public void read(TProtocol iprot, CheckupReport struct) throws TException {
            TField schemeField;
            iprot.readStructBegin();
            while (true) {
                schemeField = iprot.readFieldBegin();
                // STOP carries no field id or value, so the loop ends before any readFieldEnd.
                if (schemeField.type == TType.STOP) {
                    break;
                }
                switch (schemeField.id) {
                    case 1: // CHECKUP_NO
                        if (schemeField.type == TType.STRING) {
                            struct.checkupNo = iprot.readString();
                            // The value was already assigned on the line above, so this call with
                            // true changes nothing.
                            struct.setCheckupNoIsSet(true);
                        } else {
                            // A type mismatch, such as an integer sent under id 1, is skipped
                            // whole and leaves checkupNo at its prior value.
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 2: // CHECKUP_TITLE
                        if (schemeField.type == TType.STRING) {
                            struct.checkupTitle = iprot.readString();
                            struct.setCheckupTitleIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 3: // CHECKUP_ORG
                        if (schemeField.type == TType.STRING) {
                            struct.checkupOrg = iprot.readString();
                            struct.setCheckupOrgIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 4: // CHECKUP_TYPE
                        if (schemeField.type == TType.STRING) {
                            struct.checkupType = iprot.readString();
                            struct.setCheckupTypeIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 5: // PERSON_PHRCODE
                        if (schemeField.type == TType.STRING) {
                            struct.personPHRCode = iprot.readString();
                            struct.setPersonPHRCodeIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 6: // CHECKUP_DATE
                        if (schemeField.type == TType.STRING) {
                            struct.checkupDate = iprot.readString();
                            struct.setCheckupDateIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 7: // CHECKUP_VERSION
                        if (schemeField.type == TType.STRING) {
                            struct.checkupVersion = iprot.readString();
                            struct.setCheckupVersionIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 8: // RESOURCE_ORG_NAME
                        if (schemeField.type == TType.STRING) {
                            struct.resourceOrgName = iprot.readString();
                            struct.setResourceOrgNameIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 9: // RESOURCE_ORG_CODE
                        if (schemeField.type == TType.STRING) {
                            struct.resourceOrgCode = iprot.readString();
                            struct.setResourceOrgCodeIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 10: // DEP_ORDER_LIST
                        if (schemeField.type == TType.LIST) {
                            {
                                // The list header gives the element count, and the new list
                                // replaces any earlier one. Each element is read by a fresh
                                // DepOrder's own read.
                                TList _list0 = iprot.readListBegin();
                                struct.depOrderList = new ArrayList<DepOrder>(_list0.size);
                                for (int _i1 = 0; _i1 < _list0.size; ++_i1) {
                                    DepOrder _elem2;
                                    _elem2 = new DepOrder();
                                    _elem2.read(iprot);
                                    struct.depOrderList.add(_elem2);
                                }
                                // readListEnd must follow the last element so that each
                                // readListBegin is matched.
                                iprot.readListEnd();
                            }
                            struct.setDepOrderListIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 11: // PERSON_INFO
                        if (schemeField.type == TType.STRUCT) {
                            // A fresh PersonInfo replaces any existing one instead of being merged
                            // into it.
                            struct.personInfo = new PersonInfo();
                            struct.personInfo.read(iprot);
                            struct.setPersonInfoIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 12: // REPORT_RESULT
                        if (schemeField.type == TType.STRUCT) {
                            // Same replacement for reportResult: a new ReportResult is read into
                            // and then assigned.
                            struct.reportResult = new ReportResult();
                            struct.reportResult.read(iprot);
                            struct.setReportResultIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 13: // PACSLIST
                        if (schemeField.type == TType.LIST) {
                            {
                                // Same pattern as depOrderList: the declared count sizes the new
                                // list, and each element is a fresh ReportPacs reading itself.
                                TList _list3 = iprot.readListBegin();
                                struct.pacslist = new ArrayList<ReportPacs>(_list3.size);
                                for (int _i4 = 0; _i4 < _list3.size; ++_i4) {
                                    ReportPacs _elem5;
                                    _elem5 = new ReportPacs();
                                    _elem5.read(iprot);
                                    struct.pacslist.add(_elem5);
                                }
                                iprot.readListEnd();
                            }
                            struct.setPacslistIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    default:
                        // Unknown ids are skipped whole, nested structs and lists included, using
                        // the wire type to find where the value ends.
                        TProtocolUtil.skip(iprot, schemeField.type);
                }
                // Runs after every field, skipped ones included, to match each readFieldBegin.
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();

            // Runs only after the STOP marker and readStructEnd, so the whole struct has already
            // been consumed from the input.
            struct.validate();
        }

        public void write(TProtocol oprot, CheckupReport struct) throws TException {
            // Any TException from validate is thrown before writeStructBegin, so no bytes of this
            // struct are written in that case.
            struct.validate();

            oprot.writeStructBegin(STRUCT_DESC);
            // Null fields are left out entirely; a reader then finds them absent and leaves them
            // as they were.
            if (struct.checkupNo != null) {
                oprot.writeFieldBegin(CHECKUP_NO_FIELD_DESC);
                oprot.writeString(struct.checkupNo);
                oprot.writeFieldEnd();
            }
            if (struct.checkupTitle != null) {
                oprot.writeFieldBegin(CHECKUP_TITLE_FIELD_DESC);
                oprot.writeString(struct.checkupTitle);
                oprot.writeFieldEnd();
            }
            if (struct.checkupOrg != null) {
                oprot.writeFieldBegin(CHECKUP_ORG_FIELD_DESC);
                oprot.writeString(struct.checkupOrg);
                oprot.writeFieldEnd();
            }
            if (struct.checkupType != null) {
                oprot.writeFieldBegin(CHECKUP_TYPE_FIELD_DESC);
                oprot.writeString(struct.checkupType);
                oprot.writeFieldEnd();
            }
            if (struct.personPHRCode != null) {
                oprot.writeFieldBegin(PERSON_PHR_CODE_FIELD_DESC);
                oprot.writeString(struct.personPHRCode);
                oprot.writeFieldEnd();
            }
            if (struct.checkupDate != null) {
                oprot.writeFieldBegin(CHECKUP_DATE_FIELD_DESC);
                oprot.writeString(struct.checkupDate);
                oprot.writeFieldEnd();
            }
            if (struct.checkupVersion != null) {
                oprot.writeFieldBegin(CHECKUP_VERSION_FIELD_DESC);
                oprot.writeString(struct.checkupVersion);
                oprot.writeFieldEnd();
            }
            if (struct.resourceOrgName != null) {
                oprot.writeFieldBegin(RESOURCE_ORG_NAME_FIELD_DESC);
                oprot.writeString(struct.resourceOrgName);
                oprot.writeFieldEnd();
            }
            if (struct.resourceOrgCode != null) {
                oprot.writeFieldBegin(RESOURCE_ORG_CODE_FIELD_DESC);
                oprot.writeString(struct.resourceOrgCode);
                oprot.writeFieldEnd();
            }
            if (struct.depOrderList != null) {
                oprot.writeFieldBegin(DEP_ORDER_LIST_FIELD_DESC);
                {
                    // The header declares element type STRUCT and the current size. The loop must
                    // write exactly that many elements, so the list must not change while it is
                    // being written.
                    oprot.writeListBegin(new TList(TType.STRUCT, struct.depOrderList.size()));
                    for (DepOrder _iter6 : struct.depOrderList) {
                        _iter6.write(oprot);
                    }
                    oprot.writeListEnd();
                }
                oprot.writeFieldEnd();
            }
            if (struct.personInfo != null) {
                oprot.writeFieldBegin(PERSON_INFO_FIELD_DESC);
                struct.personInfo.write(oprot);
                oprot.writeFieldEnd();
            }
            if (struct.reportResult != null) {
                oprot.writeFieldBegin(REPORT_RESULT_FIELD_DESC);
                struct.reportResult.write(oprot);
                oprot.writeFieldEnd();
            }
            if (struct.pacslist != null) {
                oprot.writeFieldBegin(PACSLIST_FIELD_DESC);
                {
                    oprot.writeListBegin(new TList(TType.STRUCT, struct.pacslist.size()));
                    for (ReportPacs _iter7 : struct.pacslist) {
                        _iter7.write(oprot);
                    }
                    oprot.writeListEnd();
                }
                oprot.writeFieldEnd();
            }
            // The STOP marker ends the field sequence that the standard reader loops over.
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

    }

    private static class CheckupReportTupleSchemeFactory implements SchemeFactory {
        public CheckupReportTupleScheme getScheme() {
            return new CheckupReportTupleScheme();
        }
    }

    private static class CheckupReportTupleScheme extends TupleScheme<CheckupReport> {

        @Override
        public void write(TProtocol prot, CheckupReport struct) throws TException {
            // The cast holds because this scheme is picked only for protocols that report
            // TupleScheme, which TTupleProtocol does.
            TTupleProtocol oprot = (TTupleProtocol) prot;
            // Bit i stands for the field with id i+1. Example: if only checkupNo and personInfo
            // are set, bits 0 and 10 are set.
            BitSet optionals = new BitSet();
            if (struct.isSetCheckupNo()) {
                optionals.set(0);
            }
            if (struct.isSetCheckupTitle()) {
                optionals.set(1);
            }
            if (struct.isSetCheckupOrg()) {
                optionals.set(2);
            }
            if (struct.isSetCheckupType()) {
                optionals.set(3);
            }
            if (struct.isSetPersonPHRCode()) {
                optionals.set(4);
            }
            if (struct.isSetCheckupDate()) {
                optionals.set(5);
            }
            if (struct.isSetCheckupVersion()) {
                optionals.set(6);
            }
            if (struct.isSetResourceOrgName()) {
                optionals.set(7);
            }
            if (struct.isSetResourceOrgCode()) {
                optionals.set(8);
            }
            if (struct.isSetDepOrderList()) {
                optionals.set(9);
            }
            if (struct.isSetPersonInfo()) {
                optionals.set(10);
            }
            if (struct.isSetReportResult()) {
                optionals.set(11);
            }
            if (struct.isSetPacslist()) {
                optionals.set(12);
            }
            // No field ids or types go on the wire, only this 13-bit presence mask packed into two
            // bytes. Both ends must therefore share this exact field list and order.
            oprot.writeBitSet(optionals, 13);
            // Values follow in bit order with nothing between them, so this order must match the
            // read below step for step.
            if (struct.isSetCheckupNo()) {
                oprot.writeString(struct.checkupNo);
            }
            if (struct.isSetCheckupTitle()) {
                oprot.writeString(struct.checkupTitle);
            }
            if (struct.isSetCheckupOrg()) {
                oprot.writeString(struct.checkupOrg);
            }
            if (struct.isSetCheckupType()) {
                oprot.writeString(struct.checkupType);
            }
            if (struct.isSetPersonPHRCode()) {
                oprot.writeString(struct.personPHRCode);
            }
            if (struct.isSetCheckupDate()) {
                oprot.writeString(struct.checkupDate);
            }
            if (struct.isSetCheckupVersion()) {
                oprot.writeString(struct.checkupVersion);
            }
            if (struct.isSetResourceOrgName()) {
                oprot.writeString(struct.resourceOrgName);
            }
            if (struct.isSetResourceOrgCode()) {
                oprot.writeString(struct.resourceOrgCode);
            }
            if (struct.isSetDepOrderList()) {
                {
                    // A tuple list carries only an i32 count before its elements, with no element
                    // type or end marker.
                    oprot.writeI32(struct.depOrderList.size());
                    for (DepOrder _iter8 : struct.depOrderList) {
                        _iter8.write(oprot);
                    }
                }
            }
            if (struct.isSetPersonInfo()) {
                struct.personInfo.write(oprot);
            }
            if (struct.isSetReportResult()) {
                struct.reportResult.write(oprot);
            }
            if (struct.isSetPacslist()) {
                {
                    // Same count-then-elements layout as depOrderList.
                    oprot.writeI32(struct.pacslist.size());
                    for (ReportPacs _iter9 : struct.pacslist) {
                        _iter9.write(oprot);
                    }
                }
            }
        }

        @Override
        public void read(TProtocol prot, CheckupReport struct) throws TException {
            TTupleProtocol iprot = (TTupleProtocol) prot;
            // The width must be 13, the same as the writer's, or every value after the mask is
            // read misaligned.
            BitSet incoming = iprot.readBitSet(13);
            if (incoming.get(0)) {
                // Only flagged fields are read; an unflagged field keeps whatever value the struct
                // already held.
                struct.checkupNo = iprot.readString();
                struct.setCheckupNoIsSet(true);
            }
            if (incoming.get(1)) {
                struct.checkupTitle = iprot.readString();
                struct.setCheckupTitleIsSet(true);
            }
            if (incoming.get(2)) {
                struct.checkupOrg = iprot.readString();
                struct.setCheckupOrgIsSet(true);
            }
            if (incoming.get(3)) {
                struct.checkupType = iprot.readString();
                struct.setCheckupTypeIsSet(true);
            }
            if (incoming.get(4)) {
                struct.personPHRCode = iprot.readString();
                struct.setPersonPHRCodeIsSet(true);
            }
            if (incoming.get(5)) {
                struct.checkupDate = iprot.readString();
                struct.setCheckupDateIsSet(true);
            }
            if (incoming.get(6)) {
                struct.checkupVersion = iprot.readString();
                struct.setCheckupVersionIsSet(true);
            }
            if (incoming.get(7)) {
                struct.resourceOrgName = iprot.readString();
                struct.setResourceOrgNameIsSet(true);
            }
            if (incoming.get(8)) {
                struct.resourceOrgCode = iprot.readString();
                struct.setResourceOrgCodeIsSet(true);
            }
            if (incoming.get(9)) {
                {
                    // The TList is built locally only to hold the count read from the wire; STRUCT
                    // is the known element type and is not read.
                    TList _list10 = new TList(TType.STRUCT, iprot.readI32());
                    struct.depOrderList = new ArrayList<DepOrder>(_list10.size);
                    for (int _i11 = 0; _i11 < _list10.size; ++_i11) {
                        DepOrder _elem12;
                        _elem12 = new DepOrder();
                        _elem12.read(iprot);
                        struct.depOrderList.add(_elem12);
                    }
                }
                struct.setDepOrderListIsSet(true);
            }
            if (incoming.get(10)) {
                // A fresh instance replaces any existing one, and its own read consumes its bytes
                // from the same protocol.
                struct.personInfo = new PersonInfo();
                struct.personInfo.read(iprot);
                struct.setPersonInfoIsSet(true);
            }
            if (incoming.get(11)) {
                struct.reportResult = new ReportResult();
                struct.reportResult.read(iprot);
                struct.setReportResultIsSet(true);
            }
            if (incoming.get(12)) {
                {
                    // Same as depOrderList: read an i32 count, then that many ReportPacs, each
                    // reading itself.
                    TList _list13 = new TList(TType.STRUCT, iprot.readI32());
                    struct.pacslist = new ArrayList<ReportPacs>(_list13.size);
                    for (int _i14 = 0; _i14 < _list13.size; ++_i14) {
                        ReportPacs _elem15;
                        _elem15 = new ReportPacs();
                        _elem15.read(iprot);
                        struct.pacslist.add(_elem15);
                    }
                }
                struct.setPacslistIsSet(true);
            }
        }
    }

}
