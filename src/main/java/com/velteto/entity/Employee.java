/*
 * Declares an employee entity type with no fields or behaviour.
 */
package com.velteto.entity;

public class Employee {
}
