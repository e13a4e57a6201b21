/*
 * Resolves an empty phrCode to the current user's id and gives subclasses the shared
 * serialized-object file cache for person-scoped services.
 */
package cyvofen.com.im.thrift;

import android.text.TextUtils;

import cyvofen.com.im.Initialization;

/**
 * 本人或亲属数据的服务实现：phrCode 为空时指当前用户
 */
public abstract class XKRelativeSupport extends XKBaseServiceSupport {

	public XKRelativeSupport() {
		super();
	}

	/**
	 * 空的 phrCode 换成当前用户的 id
	 */
	public String handlePhrCode(String phrCode) {
		// Null and "" both count as empty; a phrCode of spaces is kept as it is.
		return TextUtils.isEmpty(phrCode) ? XKBaseThriftSupport.getUserId() : phrCode;
	}

	/**
	 * 序列化缓存文件（报告详情等）存在应用的 files 目录
	 */
	public SerializableObjectToFileHelper getSerializableObjectToFileHelper() {
		return SerializableObjectToFileHelper.getInstance(Initialization.getInstance().getContext());
	}
}
