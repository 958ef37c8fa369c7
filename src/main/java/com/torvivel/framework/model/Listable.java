/*
 * Has no methods, so any class can implement it as a plain marker type.
 */
package com.torvivel.framework.model;

public interface Listable 
{
}
