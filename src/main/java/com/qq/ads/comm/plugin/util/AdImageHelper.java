/*
 * Picks an image address for an ad placement type and loads it into an ImageView through the
 * shared ImageLoader. The address comes from a setting built from a per-type key prefix, or from a
 * per-type built-in value when that setting is absent or empty.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;
import android.widget.ImageView;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.setting.SM;
import com.qq.e.comm.plugin.image.ImageLoader;
import com.qq.e.comm.plugin.model.AdPlacementType;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class AdImageHelper
{
  // Reads the image setting for the placement type, falling back to a built-in value.
  public static String getTypeLabel(AdPlacementType placementType)
  {
    String keyPrefix;
    // The switch map turns enum ordinals into case numbers: 1–2 share one prefix, 4–7 share
    // another, and any other number, 3 included, takes the default.
    switch (TypeSwitchMap.$SwitchMap$com$qq$e$comm$plugin$model$AdPlacementType[placementType.ordinal()])
    {
    default:
      keyPrefix = StringDecoder2.decode(new byte[] {}, 62);
      break;
    case 1:
    case 2:
      keyPrefix = StringDecoder.decode(new byte[] {}, 150);
      break;
    case 4:
    case 5:
    case 6:
    case 7:
      keyPrefix = StringDecoder.decode(new byte[] {}, 100);
    }

    SM sm = GDTADManager.getInstance().getSM();
    String value = null;
    // The key is the type prefix plus a shared suffix; with no SM the value stays null and the
    // fallback below applies.
    if (sm != null)
      value = sm.getString(keyPrefix + StringDecoder.decode(new byte[] {}, 156));
    // The fallback uses the same case grouping as the key prefix.
    if (TextUtils.isEmpty(value))
      switch (TypeSwitchMap.$SwitchMap$com$qq$e$comm$plugin$model$AdPlacementType[placementType.ordinal()])
      {
      default:
        value = StringDecoder.decode(new byte[] {}, 58);
        break;
      case 1:
      case 2:
        value = StringDecoder.decode(new byte[] {}, 8);
        break;
      case 4:
      case 5:
      case 6:
      case 7:
        value = StringDecoder.decode(new byte[] {}, 76);
      }

    return value;
  }

  public static void loadDefaultImage(ImageView imageView)
  {
    // Loads a fixed image regardless of placement type.
    ImageLoader.getInstance().loadImage(StringDecoder2.decode(new byte[] {}, 161), imageView);
  }

  public static void showTypeImage(ImageView imageView, AdPlacementType placementType)
  {
    String value = getTypeLabel(placementType);
    // Nothing is loaded for a null view or an empty address.
    if ((imageView != null) && (!TextUtils.isEmpty(value)))
      ImageLoader.getInstance().loadImage(value, imageView);
  }
}
