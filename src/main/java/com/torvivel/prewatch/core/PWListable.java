package com.torvivel.prewatch.core;

import java.io.Serializable;

/**
 * The Interface PWListable.
 */
public interface PWListable extends Serializable {
}
