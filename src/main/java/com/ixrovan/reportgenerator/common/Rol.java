/*
 * Holds a role name with its data and orders roles by name only, so two roles with equal names
 * compare equal whatever their data.
 */
package com.ixrovan.reportgenerator.common;

import java.io.Serializable;

/**
 * A role name and its data, ordered by name.
 */
public class Rol implements Comparable, Serializable {
  private String name;
  private String data;

  public Rol(String name, String data) {
    this.name = name;
    this.data = data;
  }

  public String getName() {
    return name;
  }

  public String getData() {
    return data;
  }

  public int compareTo(Object other) {
    return name.compareTo(((Rol) other).getName());
  }
}
