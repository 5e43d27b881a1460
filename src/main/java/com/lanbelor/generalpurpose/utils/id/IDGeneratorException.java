/*
 * Checked exception that carries another exception as its cause when ID creation fails.
 */
package com.lanbelor.generalpurpose.utils.id;

public class IDGeneratorException extends Exception{
  private static final long serialVersionUID = 1L;

  public IDGeneratorException(Exception e) {
    super(e);
  }

}
