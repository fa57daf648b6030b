package com.bumptech.glide.load;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

/**
 * Utility functions for parsing image headers.
 */
public abstract class a_2 {

  /**
   * One parser attempt; returning -1 tells d to try the next parser.
   */
  private interface g_2 {
    int a(ImageHeaderParser imageHeaderParser) throws IOException;
  }

  /**
   * One parser attempt; returning UNKNOWN tells h to try the next parser.
   */
  private interface h_2 {
    ImageType a(ImageHeaderParser imageHeaderParser) throws IOException;
  }

  /**
   * Returns the orientation for the image header parsed by the first parser in the list able to
   * successfully parse the orientation, or -1 if none can.
   *
   * @param parsers The list of parsers containing parsers to try.
   */
  public static int c(
      List<ImageHeaderParser> parsers, final ByteBuffer byteBuffer, final ArrayPool options)
      throws IOException {
    // A null buffer gives -1 without consulting any parser.
    if (byteBuffer == null) {
      return -1;
    }

    return d(
        parsers,
        new g_2() {
          @Override
          public int a(ImageHeaderParser imageHeaderParser) throws IOException {
            return imageHeaderParser.getOrientation(byteBuffer, options);
          }
        });
  }

  /**
   * Returns the orientation for the image header parsed by the first parser in the list able to
   * successfully parse the orientation, or -1 if none can.
   *
   * @param parsers The list of parsers containing parsers to try.
   */
  public static int b(
      List<ImageHeaderParser> parsers,
      final InputStream inputStream,
      final ArrayPool options)
      throws IOException {
    if (inputStream == null) {
      return -1;
    }

    // Streams without mark support are wrapped so each parser can be rewound to the same start.
    final InputStream markedStream =
        inputStream.markSupported()
            ? inputStream
            : new RecyclableBufferedInputStream(inputStream, options);
    // Mark the stream so we can rewind it for each parser.
    markedStream.mark(5242880);
    return d(
        parsers,
        new g_2() {
          @Override
          public int a(ImageHeaderParser imageHeaderParser) throws IOException {
            try {
              return imageHeaderParser.getOrientation(markedStream, options);
            } finally {
              // In finally so the next parser starts at the mark even if this one throws; the
              // exception still ends the search.
              markedStream.reset();
            }
          }
        });
  }

  /**
   * Returns the orientation for the image header parsed by the first parser in the list able to
   * successfully parse the orientation, or -1 if none can.
   *
   * @param parsers The list of parsers containing parsers to try.
   */
  public static int a(
      List<ImageHeaderParser> parsers,
      ParcelFileDescriptorRewinder parcelFileDescriptorRewinder,
      final ArrayPool options)
      throws IOException {
    final ParcelFileDescriptorRewinder rewinder = parcelFileDescriptorRewinder;
    return d(
        parsers,
        new g_2() {
          @Override
          public int a(ImageHeaderParser imageHeaderParser) throws IOException {
            InputStream is = null;
            // Each parser reads a new buffered stream over the rewound descriptor.
            try {
              is =
                  new RecyclableBufferedInputStream(
                      new FileInputStream(
                          rewinder.rewindAndGet().getFileDescriptor()), options);
                  return imageHeaderParser.getOrientation(is, options);
            } finally {
              if (is != null) {
                try {
                  // A close failure is ignored so it can't replace the parser's result.
                  is.close();
                } catch (IOException e) {
                  // NO-OP
                }
              }
              // Rewinds again so the descriptor is back at its start for later readers.
              rewinder.rewindAndGet();
            }
          }
        });
  }

  /**
   * Parsers are tried in list order and the first value other than -1 wins; an empty list gives
   * -1, and an exception stops the search.
   */
  private static int d(
      List<ImageHeaderParser> parsers, g_2 operation) throws IOException {
    //noinspection ForLoopReplaceableByForEach
    for (int i = 0, size = parsers.size(); i < size; i++) {
      ImageHeaderParser parser = parsers.get(i);
      int orientation = operation.a(parser);
      if (orientation != -1) {
        return orientation;
      }
    }
    return -1;
  }

  public static ImageType g(List<ImageHeaderParser> parsers, final ByteBuffer byteBuffer)
      throws IOException {
    // A null buffer gives UNKNOWN without consulting any parser.
    if (byteBuffer == null) {
      return ImageType.UNKNOWN;
    }

    return h(
        parsers,
        new h_2() {
          @Override
          public ImageType a(ImageHeaderParser imageHeaderParser) throws IOException {
            return imageHeaderParser.getType(byteBuffer);
          }
        });
  }

  public static ImageType f(
      List<ImageHeaderParser> parsers, final InputStream inputStream, final ArrayPool options)
      throws IOException {
    if (inputStream == null) {
      return ImageType.UNKNOWN;
    }
    final InputStream markedStream =
        inputStream.markSupported()
            ? inputStream
            : new RecyclableBufferedInputStream(inputStream, options);

    // Read limit of 5,242,880 bytes (5 × 1024 × 1024); a parser that reads further past the mark
    // may leave reset unable to return.
    markedStream.mark(5242880);
    return h(
        parsers,
        new h_2() {
          @Override
          public ImageType a(ImageHeaderParser imageHeaderParser) throws IOException {
            try {
              return imageHeaderParser.getType(markedStream);
            } finally {
              markedStream.reset();
            }
          }
        });
  }

  public static ImageType e(
      List<ImageHeaderParser> parsers,
      final ParcelFileDescriptorRewinder rewinder,
      final ArrayPool options) throws IOException {
    return h(
        parsers,
        new h_2() {
          @Override
          public ImageType a(ImageHeaderParser imageHeaderParser) throws IOException {
            InputStream is = null;
            try {
              is =
                  new RecyclableBufferedInputStream(
                      new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), options);
              return imageHeaderParser.getType(is);
            } finally {
              if (is != null) {
                try {
                  is.close();
                } catch (IOException e) {
                  // NO-OP
                }
              }
              // Same rewind as the orientation path, leaving the descriptor at its start.
              rewinder.rewindAndGet();
            }
          }
        });
  }

  /**
   * Same rules as d, with UNKNOWN in place of -1.
   */
  private static ImageType h(
      List<ImageHeaderParser> parsers, h_2 typeOperation) throws IOException {
    //noinspection ForLoopReplaceableByForEach
    for (int i = 0, size = parsers.size(); i < size; i++) {
      ImageHeaderParser parser = parsers.get(i);
      ImageType type = typeOperation.a(parser);
      if (type != ImageType.UNKNOWN) {
        return type;
      }
    }
    return ImageType.UNKNOWN;
  }
}
