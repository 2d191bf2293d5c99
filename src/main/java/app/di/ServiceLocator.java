/*
 * Static lookup that forwards to DefaultServices, so every call returns the same shared Services
 * object.
 */
package app.di;

public abstract class ServiceLocator {
    public static final Services getServices() {
        return DefaultServices.getInstance();
    }
}
