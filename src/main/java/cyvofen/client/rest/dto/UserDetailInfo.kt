/*
 * Holds user details; all properties have defaults, and only isBindService is mutable after
 * construction.
 */
package cyvofen.client.rest.dto

data class UserDetailInfo(
        var isBindService: Boolean = false,
        val member: MemberInfo? = null,
        val province: String? = "",
        val exists: Boolean = false,
        val district: String? = "",
        val realUser: Int = 0,
        val city: String = ""
)
