/*
 * Orders Map.Entry objects by value, largest first, reading each value as a long from its string
 * form; SettingsManager.sortEntriesDescending uses it.
 */
package com.fenrirex.mergelife.dl.prefs;

import java.util.Comparator;
import java.util.Map;

final class EntryValueComparator implements Comparator {

	@Override
	public final int compare(Object currentEntry, Object nextEntry) {
		// A value whose string is not a whole number throws NumberFormatException.
		Long currentValue = Long.valueOf(((Map.Entry) currentEntry).getValue()
				.toString());
		Long nextValue = Long.valueOf(((Map.Entry) nextEntry).getValue()
				.toString());
		// Reversed operands give descending order: values 3 and 10 yield 10.compareTo(3) > 0, so
		// 10 comes first.
		return nextValue.compareTo(currentValue);
	}
}
