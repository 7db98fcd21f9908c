/*
 * Groups the objects used when reading image headers, namely the header parsers, a type cache, a
 * bitmap pool and a content resolver, all set once by the constructor, plus one static helper
 * shared by every caller.
 */
package app.velmelix;

import android.content.ContentResolver;

import com.bumptech.glide.load.ImageHeaderParser;

import java.util.List;

import pool.BitmapPool;

public final class ImageParserRegistry {
  public static final RegistryHelper DEFAULT_HELPER;

  public final BitmapPool bitmapPool;
  public final ContentResolver contentResolver;
  public final List<ImageHeaderParser> parsers;
  public final ImageTypeCache typeCache;

 static {
      DEFAULT_HELPER = new RegistryHelper();
  }

  public ImageParserRegistry(List<ImageHeaderParser> list, ImageTypeCache imageTypeCache, BitmapPool bitmapPool, ContentResolver contentResolver) {
     this.typeCache = imageTypeCache;
     this.bitmapPool = bitmapPool;
     this.contentResolver = contentResolver;
     // The list is stored by reference, not copied, so later changes the caller makes to it show
     // up here.
     this.parsers = list;
  }
}
