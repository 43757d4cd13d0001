/*
 * Declares an empty class with no fields, methods or explicit constructors.
 */
package com.prisalin.clddst.function.my.model;

public class ModelThree {
}
