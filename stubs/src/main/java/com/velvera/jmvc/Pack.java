/*
 * Stand-in for the jmvc library's Pack (the library cannot be had): the arguments a view hands to
 * its model with a task. Applications extend it with their fields.
 */
package com.velvera.jmvc;

public class Pack {
}
