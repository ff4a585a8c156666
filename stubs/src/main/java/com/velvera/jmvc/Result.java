/*
 * Stand-in for the jmvc library's Result (the library cannot be had): what a task hands back to a
 * view and what a model publishes to its views. Applications extend it with their fields.
 */
package com.velvera.jmvc;

public class Result {
}
