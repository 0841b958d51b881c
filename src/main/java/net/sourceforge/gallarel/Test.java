/*
 * Declares an empty public class with no fields or methods.
 */
package net.sourceforge.gallarel;

public class Test {

}
