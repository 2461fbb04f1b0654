/*
 * Checks RolsRepository over a file of "user=role" lines. A pair can be added only once, both
 * through addUserRol and when the constructor reads a file holding it twice. Removing a user or a
 * role drops every matching pair and rewrites the file. Reloading from the same path confirms each
 * change reached disk.
 */
package com.ixrovan.reportgenerator.reportmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixrovan.reportgenerator.common.InfoException;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The roles file of an application: one "user=role" line a pair.
 */
public class RolsRepositoryTest {
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /**
   * Compares as a set, since the tests don't rely on the order in which lines are rewritten.
   */
  private HashSet lines(File file) throws Exception {
    return new HashSet(Files.readAllLines(file.toPath()));
  }

  @Test
  public void aUserIsAddedOnceARoleInMemoryAndInTheFile() throws Exception {
    File file = new File(folder.getRoot(), "sales.rols");
    RolsRepository rols = new RolsRepository(file.getPath());
    rols.addUserRol("ann", "analyst");
    try {
      rols.addUserRol("ann", "analyst");
      fail("a user repeated under a role is refused");
    } catch (InfoException e) {
      assertEquals("The user already has that role", e.getMessage());
    }
    assertTrue(new RolsRepository(file.getPath()).validateRol("ann", "analyst"));
    // Overwrites the file with a repeated pair so the constructor's own load hits the duplicate
    // check.
    Files.write(file.toPath(), Arrays.asList("ann=analyst", "ann=analyst"));
    try {
      new RolsRepository(file.getPath());
      fail("a file with a repeated pair is refused");
    } catch (InfoException e) {
      assertEquals("The user already has that role", e.getMessage());
    }
  }

  @Test
  public void removeUserAndRemoveRolRewriteTheFile() throws Exception {
    File file = new File(folder.getRoot(), "sales.rols");
    Files.write(file.toPath(), Arrays.asList("ann=analyst", "bob=analyst", "ann=admin", "", "bob=viewer"));
    RolsRepository rols = new RolsRepository(file.getPath());
    // Removes both of ann's pairs, analyst and admin, and the assertion expects the blank line not
    // to be written back.
    rols.removeUser("ann");
    assertEquals(new HashSet(Arrays.asList("bob=analyst", "bob=viewer")), lines(file));
    assertFalse(rols.validateRol("ann", "analyst"));
    rols.removeRol("viewer");
    assertEquals(new HashSet(Arrays.asList("bob=analyst")), lines(file));
    // After viewer's removal only analyst is left, so the reloaded role list holds one name.
    assertEquals(Arrays.asList("analyst"), new RolsRepository(file.getPath()).getRols());
  }
}
