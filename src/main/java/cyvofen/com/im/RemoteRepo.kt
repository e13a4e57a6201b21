/*
 * Holds the question, sender and receiver ids as immutable string properties.
 */
package cyvofen.com.im

class RemoteRepo(val questionId: String, val senderId: String, val
receiverId: String)
