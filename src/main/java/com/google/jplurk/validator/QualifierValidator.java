/*
 * Accepts a string only when Qualifier.fromString maps it to a non-null value.
 */
package com.google.jplurk.validator;

import com.google.jplurk.Qualifier;

public class QualifierValidator implements IValidator {

  public boolean validate(String qualifier) {
    return Qualifier.fromString(qualifier) != null;
  }
}
