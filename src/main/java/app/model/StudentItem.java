/*
 * Holds one borrower's name, which becomes one row in the rental list.
 */
package app.model;

public class StudentItem {
  public final String name;

  public StudentItem(String name) {
    this.name = name;
  }
}
