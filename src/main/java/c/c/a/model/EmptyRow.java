package c.c.a.model;

/**
 * Has no fields, so instances differ only by their type and identity.
 */
public class EmptyRow
{
    public EmptyRow() {

    }
}
