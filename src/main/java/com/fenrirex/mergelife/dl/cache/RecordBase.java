/*
 * Empty base type that RecordInfo extends; it adds no fields or behaviour.
 */
package com.fenrirex.mergelife.dl.cache;

public class RecordBase {
}
