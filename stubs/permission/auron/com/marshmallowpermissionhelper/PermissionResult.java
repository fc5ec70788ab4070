/*
 * Stand-in for the permission helper library of the same package, which no registry serves:
 * what an ActivityManagePermission reports once permissions are asked for.
 */
package permission.auron.com.marshmallowpermissionhelper;

public interface PermissionResult {
    void permissionGranted();

    void permissionDenied();

    void permissionForeverDenied();
}
