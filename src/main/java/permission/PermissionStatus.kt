/*
 * Permissions.resultOf picks one of these per permission from the grant check and the rationale
 * check.
 */
package permission

/**
 * PERMANENTLY_DENIED: the platform shows no request dialog for it any more; only the app's
 * settings page can grant it.
 */
enum class PermissionStatus {
    GRANTED,
    DENIED,
    PERMANENTLY_DENIED
}
