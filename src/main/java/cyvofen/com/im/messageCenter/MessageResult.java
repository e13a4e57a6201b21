/*
 * Server reply for message fetches, adding a list of message items to Result.
 */
package cyvofen.com.im.messageCenter;

import java.util.List;

import cyvofen.com.im.entity.Result;

public class MessageResult extends Result {

    List<MessageItem> data;

    public List<MessageItem> getData() {
        return data;
    }
}
