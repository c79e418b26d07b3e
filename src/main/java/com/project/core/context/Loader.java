package com.project.core.context;

import c.b.g;
import c.b.h;

/**
 * Implementations turn a LoadInput into a result and report failure through the checked
 * LoadException.
 */
public interface Loader {
	Object load(h input) throws g;
}
