package app.permissions

/**
 * 一次申请的结果：全部授予时 granted 为 true
 */
class Permission(val granted: Boolean)
