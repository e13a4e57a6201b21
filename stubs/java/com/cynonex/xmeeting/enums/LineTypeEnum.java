// Stand-in for the IPVT meeting SDK's line types (proprietary, absent here): the type that its
// call-state broadcast carries in the extra "call_type".
package com.cynonex.xmeeting.enums;

public enum LineTypeEnum {
    TYPE_CALL
}
