/*
 * Empty abstract type with no members, returned by PermissionHelper.getDelegate.
 */
package app.base;

public abstract class PermissionDelegate {
}
