/*
 * Reads each setting on demand from a Properties object held by reference, so later changes to
 * that object show through. A missing key yields null.
 */
package com.ixrovan.reportgenerator.common;

import java.io.Serializable;
import java.util.Properties;

/**
 * The settings of the report generator, each read from the key of the same name.
 */
public class ReportGeneratorConfiguration implements Serializable {
  private Properties properties;

  public ReportGeneratorConfiguration(Properties properties) {
    this.properties = properties;
  }

  /**
   * LocaleLanguage, Country and LanguagesPath match the three arguments of
   * LanguageTraslator.newLocaleFrom.
   */
  public String getLocaleLanguage() {
    return properties.getProperty("LocaleLanguage");
  }

  public String getCountry() {
    return properties.getProperty("Country");
  }

  public String getLanguagesPath() {
    return properties.getProperty("LanguagesPath");
  }

  public String getSourceFilesPath() {
    return properties.getProperty("SourceFilesPath");
  }

  public String getRepositoryPath() {
    return properties.getProperty("RepositoryPath");
  }

  public String getUsersRepositoryPath() {
    return properties.getProperty("UsersRepositoryPath");
  }
}
