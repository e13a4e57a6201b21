/**
 * Common arguments and exceptions of every service: each method takes CommArgs first and
 * declares AuthException and BizException.
 */
namespace java cyvofen.com.im.thrift.message

/** Who calls: filled by XKBaseThriftSupport for each call. */
struct CommArgs {
  1: string appId,
  2: string userId,
  3: string clientId,
  4: string token
}

/** The caller is not signed in, or its token does not match. */
exception AuthException {
  1: i32 code,
  2: string message
}

/** The call failed on the server side (unknown record, bad argument...). */
exception BizException {
  1: i32 code,
  2: string message
}
