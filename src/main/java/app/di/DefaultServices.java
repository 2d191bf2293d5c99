/*
 * Builds one Services object when the class loads, from five ValueSource.create() results, and
 * returns that same instance to every caller.
 */
package app.di;

import app.values.ValueSource;

public abstract class DefaultServices {
    private static final Services SERVICES = new DefaultServiceSet(ValueSource.create(),ValueSource.create(),ValueSource.create(),ValueSource.create(),ValueSource.create());
    public static final Services getInstance() {
        return SERVICES;
    }
}
