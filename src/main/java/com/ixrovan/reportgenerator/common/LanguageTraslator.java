/*
 * Keeps one process-wide table of message texts. newLocaleFrom replaces the table with the file
 * <language>_<country>.properties under the given path, and traslate reads from it.
 */
package com.ixrovan.reportgenerator.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Gives the text of a message code from the language file of the current locale.
 */
public class LanguageTraslator {
  private static Properties texts = new Properties();

  public static void newLocaleFrom(String language, String country, String languagesPath) throws InfoException {
    File file = new File(languagesPath, language + "_" + country + ".properties");
    Properties loaded = new Properties();
    try {
      InputStream in = new FileInputStream(file);
      try {
        loaded.load(in);
      } finally {
        in.close();
      }
    } catch (IOException e) {
      throw new InfoException(traslate("617") + " " + file, e);
    }
    // The table is swapped only after a complete load, so a failed load never leaves a partly
    // filled table.
    texts = loaded;
  }

  public static String traslate(String code) {
    // A code with no text comes back unchanged; for example, "617" is returned as "617" before any
    // file is loaded.
    return texts.getProperty(code, code);
  }
}
