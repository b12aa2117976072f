/*
 * Holds a user's account details, where the name and email getters turn null into an empty string,
 * and copyFrom fills one instance from another through the setters so subclasses can hook the
 * writes.
 */
package com.pelnenix.sdk.auth

/**
 * User account information entity.
 */
open class UserInfo {
    private var email: String? = null

    private var firstName: String? = null

    private var lastName: String? = null

    private var nickname: String? = null
    /**
     * Reads of password give "" when nothing is set, while the field itself can still hold null.
     */
    var password: String? = null
        get() = if (field == null) "" else field

    var uuid: String? = null
    open val UUID: String?
        get() = uuid

    var flags: String? = null
    var imageLink: String? = null

    open fun getEmail(): String = email ?: ""

    open fun setEmail(email: String?) {
        this.email = email
    }

    open fun getFirstName(): String = firstName ?: ""

    open fun setFirstName(firstName: String?) {
        this.firstName = firstName
    }

    open fun getLastName(): String = lastName ?: ""

    open fun setLastName(lastName: String?) {
        this.lastName = lastName
    }

    open fun getNickname(): String = nickname ?: ""

    open fun setNickname(nickname: String?) {
        this.nickname = nickname
    }

    fun clear() {
        setEmail(null)
        uuid = null
        setFirstName(null)
        setLastName(null)
        setNickname(null)
        flags = null
        imageLink = null
    }

    /**
     * Updates current user info with values from newUserInfo
     *
     * @param newUserInfo
     */
    open fun copyFrom(newUserInfo: UserInfo) {
        uuid = newUserInfo.uuid
        // Reads the other object's private fields directly, not its getters, so nulls carry over
        // as null and overrides of its getters are bypassed.
        setEmail(newUserInfo.email)
        setFirstName(newUserInfo.firstName)
        setLastName(newUserInfo.lastName)
        setNickname(newUserInfo.nickname)
        flags = newUserInfo.flags
        imageLink = newUserInfo.imageLink
    }
}
