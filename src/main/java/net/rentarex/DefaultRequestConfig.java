/*
 * Joins name, settings, spec and options contracts; options default to RequestOptions.DEFAULT.
 */
package net.rentarex;

import app.store.RequestOptions;

public interface DefaultRequestConfig extends NamedEntity, RequestSettings, RequestSpec, OptionsProvider {
    @Override
    default RequestOptions getOptions() {
        return RequestOptions.DEFAULT;
    }
}
