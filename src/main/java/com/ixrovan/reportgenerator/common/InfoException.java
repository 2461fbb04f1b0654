/*
 * A checked exception that carries a message text, optionally with a cause, for every report
 * generator failure.
 */
package com.ixrovan.reportgenerator.common;

/**
 * Error of the report generator, with a message taken from the language file.
 */
public class InfoException extends Exception {

  public InfoException(String message) {
    super(message);
  }

  public InfoException(String message, Throwable cause) {
    super(message, cause);
  }

  public InfoException(Throwable cause) {
    super(cause);
  }
}
