/*
 * Picks where an ExponentialInterpolator curve eases: start, end, or both.
 */
package com.fenrirex.mergelife.util;

public enum EaseMode
{
  IN,
  OUT,
  INOUT
}
