package com.project.core.context;

import data.load.LoadException;
import data.load.LoadInput;

/**
 * Implementations turn a LoadInput into a result and report failure through the checked
 * LoadException.
 */
public interface Loader {
	Object load(LoadInput input) throws LoadException;
}
