/*
 * Defines the schema for a channel message table and reads and writes MessageItem rows in it
 * through the inherited insert, select and selectWithMap helpers. The same column name constants
 * build the CREATE TABLE statement and the where and order clauses, so renaming a constant changes
 * both the stored schema and every query. Every query sorts by id descending, so rows come back
 * highest id first.
 */
package cyvofen.com.im.sql;

import java.util.Collections;
import java.util.List;

import cyvofen.com.im.messageCenter.MessageItem;
import cyvofen.com.im.sql.sqlSupport.XKBaseSQLiteSupport;

public class ChannelMessageSql extends XKBaseSQLiteSupport {
	
	/**
	 * The columns are compile-time constants, so this concatenation is folded at compile time and
	 * sees their values even though they are declared below. The id column is NOT NULL but is not
	 * a key, so the schema itself does not reject duplicate ids.
	 */
	public static final String CREATE_CHANNEL_MESSAGE_TABLE = "CREATE TABLE IF NOT EXISTS "
			+ ChannelMessageSql.CHANNEL_MESSAGE_TABLE_NAME
			+ " (" 
			+ ChannelMessageSql.ID + " integer NOT NULL,"
			+ ChannelMessageSql.CHANNEL_CODE + " varchar,"
			+ ChannelMessageSql.TITLE + " varchar,"
			+ ChannelMessageSql.SUBTITLE + " varchar,"
			+ ChannelMessageSql.CONTENT + " varchar,"
			+ ChannelMessageSql.ACTION_TYPE + " varchar,"
			+ ChannelMessageSql.IS_READ + " varchar,"
			+ ChannelMessageSql.RECEIVER_PHRCODE + " varchar,"
			+ ChannelMessageSql.SEND_TIME + " varchar,"
			+ ChannelMessageSql.SENDER_HEADER_URL + " varchar,"
			+ ChannelMessageSql.SENDER_PERSON_NAME + " varchar,"
			+ ChannelMessageSql.SENDER_PHRCODE + " varchar,"
			+ ChannelMessageSql.TEMPLET_TYPE + " varchar,"
			+ ChannelMessageSql.CONTENT_JSON + " varchar)";
	
	
	//table name
	public static final String CHANNEL_MESSAGE_TABLE_NAME = "channel_message";
	//column
	public static final String ID  = "id";
	public static final String CHANNEL_CODE  = "channel_code";
	public static final String TITLE  = "title";
	public static final String SUBTITLE  = "sub_title";
	public static final String CONTENT  = "content";
	public static final String ACTION_TYPE  = "action_type";
	public static final String IS_READ  = "is_read";
	public static final String RECEIVER_PHRCODE  = "receiver_phrcode";
	public static final String SEND_TIME  = "send_time";
	public static final String SENDER_HEADER_URL  = "sender_header_url";
	public static final String SENDER_PERSON_NAME  = "sender_person_name";
	public static final String SENDER_PHRCODE  = "sender_phrcode";
	public static final String TEMPLET_TYPE  = "templet_type";
	public static final String CONTENT_JSON  = "content_json";
	
	
	
	
	/**
	 * A null list counts as empty. Each item in the caller's list is changed to read "1" before it
	 * is inserted, so the caller sees that change afterwards.
	 */
	public void insert(List<MessageItem> list){
	    int size = list == null ? 0 : list.size();
	    for (int i = 0; i < size; i++) {
            MessageItem item = list.get(i);
            item.setIsRead("1");
            insert(item);
        }
	}
	
	/**
	 * This filters on id equality rather than looking for a maximum. A null result from select is
	 * replaced by an empty list, so callers never get null here.
	 */
	public List<MessageItem> queryMaxId(String id){
	    List<MessageItem> items = select(MessageItem.class, CHANNEL_MESSAGE_TABLE_NAME, null, ChannelMessageSql.ID+"=?", new String[]{id}, ChannelMessageSql.ID +" DESC");
	    return items == null ? Collections.<MessageItem>emptyList() : items;
	}
	
	/**
	 * The paging is zero-based, with an offset of page*count and a limit of count. For example,
	 * page 2 with count 20 builds "40,20", which gives rows 41 to 60 of the channel. The result is
	 * returned without the empty-list substitution that queryMaxId uses.
	 */
	public List<MessageItem> query(String channelCode,int page,int count){
		List<MessageItem> items = selectWithMap(MessageItem.class, null, CHANNEL_MESSAGE_TABLE_NAME, ChannelMessageSql.ID, ChannelMessageSql.CHANNEL_CODE + "=?", new String[]{channelCode}, ChannelMessageSql.ID +" desc", page*count + "," + count);
		return items;
	}
	
	/**
	 * Returns every row for the channel with no limit, highest id first.
	 */
	public List<MessageItem> query(String channelCode){
		List<MessageItem> items = select(MessageItem.class, CHANNEL_MESSAGE_TABLE_NAME, null, ChannelMessageSql.CHANNEL_CODE+"=?", new String[]{channelCode}, ChannelMessageSql.ID +" DESC");
	    return items;
	}

}
