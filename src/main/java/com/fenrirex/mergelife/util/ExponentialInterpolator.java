/*
 * Maps animation progress to an exponential ease curve chosen by EaseMode, with each mode pinning
 * its end values exactly.
 */
package com.fenrirex.mergelife.util;

import android.view.animation.Interpolator;

/**
 * 指数曲线插值
 */
public final class ExponentialInterpolator
  implements Interpolator
{
  private EaseMode mode;

  public ExponentialInterpolator(EaseMode mode)
  {
    this.mode = mode;
  }

  @Override
  public final float getInterpolation(float input)
  {
    float f;
    if (this.mode == EaseMode.IN)
    {
      // At zero the formula gives 2^-10, about 0.001, so zero is returned outright; at 0.5 it
      // gives 2^-5 = 0.03125.
      if (input == 0.0F)
        f = 0.0F;
      else
        f = (float)Math.pow(2.0D, 10.0F * (input - 1.0F));
    }
    else if (this.mode == EaseMode.OUT)
    {
      // Pinning to 1 avoids 1 - 2^-10, about 0.999, at the end; at 0.5 the result is 0.96875.
      if (input >= 1.0F)
        f = 1.0F;
      else
        f = (float)(1.0D + -Math.pow(2.0D, -10.0F * input));
    }
    else if (this.mode == EaseMode.INOUT)
    {
      // Each half runs a curve scaled to 0.5: input 0.25 gives 0.015625, 0.5 gives 0.5 and 0.75
      // gives 0.984375.
      if (input == 0.0F)
        f = 0.0F;
      else if (input >= 1.0F)
        f = 1.0F;
      else if (input * 2.0F < 1.0F)
        f = (float)(0.5D * Math.pow(2.0D, 10.0F * (input * 2.0F - 1.0F)));
      else
        f = (float)(0.5D * (2.0D + -Math.pow(2.0D, -10.0F * (input * 2.0F - 1.0F))));
    }
    else
    {
      // A null mode yields 0 for every input.
      f = 0.0F;
    }
    return f;
  }
}
