/*
 * Serializable holder with public fields for a flags byte, a name, a UUID list and a short value.
 */
package cn.com.heaton.blelibrary.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ParsedAd implements Serializable {
    private static final long serialVersionUID = -2087158420606186309L;
    public byte flags;
    public String localName;
    /**
     * Starts as an empty list rather than null, so callers can add UUIDs without creating it
     * first.
     */
    public List<UUID> uuids = new ArrayList<UUID>();
    public short manufacturer;
}
