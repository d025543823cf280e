/*
 * Supplies the RequestOptions that apply to a request when asked.
 */
package net.rentarex;

import app.store.RequestOptions;

public interface OptionsProvider {
    RequestOptions getOptions();
}
