package cyvofen.com.im.thrift;

/**
 * 按 phrCode 操作本人或亲属数据的服务；实现类继承 XKRelativeSupport
 */
public interface XKRelativeService {
}
