package cyvofen.com.im.entity;

import java.util.ArrayList;

/**
 * Answer of message/list: one page of a question's messages.
 */
public class MessageData extends Result {

    private ArrayList<Message> data;

    public ArrayList<Message> getData() {
        return data;
    }
}
