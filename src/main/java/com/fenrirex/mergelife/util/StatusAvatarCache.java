/*
 * Maps a user status code to a status icon resource or to an avatar drawable built from the
 * default head image. Offline and hidden statuses share a desaturated head, while busy and leave
 * get the head combined with their status bitmap through BitmapUtils.overlay. Built drawables are
 * held in static maps of SoftReferences keyed by the head image id, so each map holds at most one
 * entry. Memory pressure may clear that entry, and a cleared entry is rebuilt on the next call.
 */
package com.fenrirex.mergelife.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.fenrirex.mergelife.dl.R;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public final class StatusAvatarCache
{
  public static HashMap busyAvatarCache = new HashMap();
  public static HashMap grayHeadCache = new HashMap();
  public static HashMap leaveAvatarCache = new HashMap();

  public static Drawable getGrayHead(Context context)
  {
    SoftReference reference = (SoftReference)grayHeadCache.get(Integer.valueOf(R.drawable.head_image));
    if ((reference == null) || (reference.get() == null))
    {
      Drawable drawable = context.getResources().getDrawable(R.drawable.head_image);
      // mutate gives this drawable its own state, so the gray filter does not tint other uses of
      // the head image.
      drawable.mutate();
      // desaturate the default head image
      ColorMatrix colorMatrix = new ColorMatrix();
      // Saturation 0 turns the color matrix into a grayscale filter.
      colorMatrix.setSaturation(0.0F);
      drawable.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
      reference = new SoftReference(drawable);
      grayHeadCache.put(Integer.valueOf(R.drawable.head_image), reference);
    }
    return (Drawable)reference.get();
  }

  public static int getStatusIcon(int status)
  {
    // Codes 0, 2, 3 and 4 get the offline, hidden, busy and leave icons; case 4 falls out of the
    // switch to the final return, and any other code, such as 7 or -1, shows online.
    switch (status)
    {
    case 1:
    default:
      return R.drawable.status_online;
    case 0:
      return R.drawable.status_offline;
    case 2:
      return R.drawable.status_hidden;
    case 3:
      return R.drawable.status_busy;
    case 4:
    }
    return R.drawable.status_leave;
  }

  public static Drawable getStatusAvatar(Context context, int status)
  {
    Drawable drawable;
    switch (status)
    {
    case 1:
    default:
      // Online and unknown statuses load a fresh head drawable on each call, with no caching.
      drawable = context.getResources().getDrawable(R.drawable.head_image);
      break;
    case 0:
    case 2:
      drawable = getGrayHead(context);
      break;
    case 3:
    {
      // Busy and leave repeat the same build-and-cache steps, each with its own map and status
      // image.
      SoftReference reference = (SoftReference)busyAvatarCache.get(Integer.valueOf(R.drawable.head_image));
      if ((reference == null) || (reference.get() == null))
      {
        Bitmap headBitmap = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.head_image)).getBitmap();
        Bitmap statusBitmap = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.status_busy)).getBitmap();
        BitmapDrawable avatar = new BitmapDrawable(BitmapUtils.overlay(headBitmap, statusBitmap));
        reference = new SoftReference(avatar);
        busyAvatarCache.put(Integer.valueOf(R.drawable.head_image), reference);
      }
      drawable = (Drawable)reference.get();
      break;
    }
    case 4:
    {
      SoftReference reference = (SoftReference)leaveAvatarCache.get(Integer.valueOf(R.drawable.head_image));
      if ((reference == null) || (reference.get() == null))
      {
        Bitmap headBitmap = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.head_image)).getBitmap();
        Bitmap statusBitmap = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.status_leave)).getBitmap();
        BitmapDrawable avatar = new BitmapDrawable(BitmapUtils.overlay(headBitmap, statusBitmap));
        reference = new SoftReference(avatar);
        leaveAvatarCache.put(Integer.valueOf(R.drawable.head_image), reference);
      }
      drawable = (Drawable)reference.get();
      break;
    }
    }
    return drawable;
  }
}
