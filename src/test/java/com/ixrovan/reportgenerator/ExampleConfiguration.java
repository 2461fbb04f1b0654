/*
 * Loads the example's report generator properties and points both repository paths at subfolders
 * of a folder the caller supplies, so tests can work on repositories of their own. The properties
 * are read first and the two paths are then overwritten, so any values the file gives for them are
 * replaced. The configuration is built from those adjusted properties.
 */
package com.ixrovan.reportgenerator;

import com.ixrovan.reportgenerator.common.ReportGeneratorConfiguration;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The example's configuration, with its repositories moved into a folder of the test's own.
 */
public class ExampleConfiguration {

  public static Properties properties(File folder) throws IOException {
    Properties properties = new Properties();
    // The path is relative, so this only finds the file when the working directory is the project
    // root.
    InputStream in = new FileInputStream("example/reportgenerator.properties");
    try {
      properties.load(in);
    } finally {
      in.close();
    }
    // Both repository folders sit under the given folder, as "repository" and "users"; nothing
    // here creates them.
    properties.setProperty("RepositoryPath", new File(folder, "repository").getPath());
    properties.setProperty("UsersRepositoryPath", new File(folder, "users").getPath());
    return properties;
  }

  public static ReportGeneratorConfiguration create(File folder) throws IOException {
    return new ReportGeneratorConfiguration(properties(folder));
  }
}
