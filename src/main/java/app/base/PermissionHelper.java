/*
 * Abstract permission contract: it exposes a PermissionDelegate, takes a helper through
 * setDelegate, attaches, and receives the request code, permission array and grant-result array.
 */
package app.base;

public abstract class PermissionHelper {

    public abstract PermissionDelegate getDelegate();

    public abstract void setDelegate(PermissionHelper requestCallback);

    public abstract void attach();

    public abstract void onRequestPermissionsResult(int requestCode
            , String[] permissions
            , int[] grantResults);

}
