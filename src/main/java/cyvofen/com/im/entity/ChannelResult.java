/*
 * Result whose data field holds the list of channels, read-only from outside.
 */
package cyvofen.com.im.entity;

import java.util.List;

/**
 * ChannelResult.java
 * <p/>
 * 从获取频道信息接口中拿到频道结果集
 *
 */
public class ChannelResult extends Result {
    List<Channel> data;

    public List<Channel> getData() {
        return data;
    }
}
