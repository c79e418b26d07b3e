package com.project.core.context;

import c.b.g;
import c.b.h;

/**
 * Implementations turn a JSON object (c.b.h) into a result and report failure through the
 * checked c.b.g.
 */
public interface Loader {
	Object load(h input) throws g;
}
