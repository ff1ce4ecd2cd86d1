/* Stand-in for jPlurk's validator interface (com.google.jplurk.validator), which no registry
 * serves: what the app's validators implement. */
package com.google.jplurk.validator;

public interface IValidator {

    /** Whether the value is acceptable. */
    boolean validate(String value);
}
