package com.torvivel.prewatchsignin.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a callback that the layout's XML wires up. */
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.METHOD)
public @interface FromXML {
}
