/*
 * Checks RolDataRepository over a semicolon-separated file whose first field is the name: a name
 * already loaded is refused, additions persist and come back sorted by name, and removal rewrites
 * the file. A second repository built on the same path reads back what the first one saved.
 */
package com.ixrovan.reportgenerator.reportmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ixrovan.reportgenerator.common.InfoException;
import com.ixrovan.reportgenerator.common.Rol;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The "name;data" file of roles and their data.
 */
public class RolDataRepositoryTest {
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  @Test
  public void aNameIsAddedOnceAndRolsComeSortedByName() throws Exception {
    File file = new File(folder.getRoot(), "ann.data");
    // The blank line sits between entries, and the later size check of 3 shows that loading must
    // skip it.
    Files.write(file.toPath(), Arrays.asList("year;2023;the year", "", "region;North;her region"));
    RolDataRepository data = new RolDataRepository(file.getPath());
    try {
      data.addNewRol("year", "2024;another year");
      fail("a name already there is refused");
    } catch (InfoException e) {
      assertEquals("The entry already exists", e.getMessage());
    }
    data.addNewRol("product", "Widget;her product");
    // Only the field after the name comes back, so "Widget" and not its trailing description.
    assertEquals(Arrays.asList("Widget"), data.getRolData("product"));
    List rols = new RolDataRepository(file.getPath()).getAllRols();
    // Sorted by name the order is product, region, year, so index 1 is region with data North.
    assertEquals(3, rols.size());
    assertEquals("product", ((Rol) rols.get(0)).getName());
    assertEquals("North", ((Rol) rols.get(1)).getData());
    assertEquals("year", ((Rol) rols.get(2)).getName());
  }

  @Test
  public void removeRolRewritesTheFile() throws Exception {
    File file = new File(folder.getRoot(), "users");
    Files.write(file.toPath(), Arrays.asList("ann;secret;Ann;ann@example.org", "bob;guess;Bob;bob@example.org"));
    RolDataRepository users = new RolDataRepository(file.getPath());
    users.removeRol("ann");
    // Only the name and first data field survive the rewrite, and the trailing fields of bob's
    // line are expected to be gone.
    assertEquals(Arrays.asList("bob;guess"), Files.readAllLines(file.toPath()));
    assertEquals(Arrays.asList("guess"), new RolDataRepository(file.getPath()).getRolData("bob"));
  }
}
